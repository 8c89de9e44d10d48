/*
 * Lets kotlinx.serialization store a java.util.Date as one long of milliseconds since the epoch.
 * Decoding never throws: any failure is logged and replaced by Date(0), the epoch. A failed encode
 * writes 0 instead of the time.
 */
package com.seldedor.android.util.json

import android.util.Log
import java.util.Date
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DateAsLongSerializer : KSerializer<Date> {
    override val descriptor = PrimitiveSerialDescriptor("Date", PrimitiveKind.LONG)
    override fun serialize(encoder: Encoder, value: Date) {
        try {
            encoder.encodeLong(value.time)
        } catch (e: Exception) {
            Log.d("Error", "⚠️ Unable to serialize date, setting to 0 –– $e")
            encoder.encodeLong(0)
        }
    }
    override fun deserialize(decoder: Decoder): Date {
        var date: Date
        // A value that cannot be read as a long therefore comes back as a 1970 date rather than an
        // error.
        try {
            date = Date(decoder.decodeLong())
        } catch (e: Exception) {
            Log.d("Error", "⚠️ Unable to deserialize date, setting to 0 –– $e")
            date = Date(0)
        }
        return date
    }
}
