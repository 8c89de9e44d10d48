/*
 * Stores an IntRange as one string "first:last" for kotlinx.serialization, so 3..7 becomes "3:7"
 * and decodes back to 3..7. A failure in either direction is logged and replaced by 0..0, written
 * as "0:0".
 */
package com.seldedor.android.util.json

import android.util.Log
import kotlin.ranges.IntRange
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object IntRangeAsStringSerializer : KSerializer<IntRange> {
    override val descriptor = PrimitiveSerialDescriptor("IntRange", PrimitiveKind.STRING)
    override fun serialize(encoder: Encoder, value: IntRange) {
        try {
            encoder.encodeString("${value.first}:${value.last}")
        } catch (e: Exception) {
            Log.d("Error", "⚠️ Unable to serialize IntRange, setting to 0:0 –– $e")
            encoder.encodeString("0:0")
        }
    }

    override fun deserialize(decoder: Decoder): IntRange {
        var intrange: IntRange
        try {
            // Text without a colon fails on parts[1] and falls back to 0..0, as does a part that
            // is not an integer. Anything after a second colon is ignored, so "1:2:9" gives 1..2.
            val parts = decoder.decodeString().split(":")
            intrange = (parts[0].toInt()..parts[1].toInt())
        } catch (e: Exception) {
            Log.d("Error", "⚠️ Unable to deserialize IntRange, setting to 0:0 –– $e")
            intrange = (0..0)
        }
        return intrange
    }
}
