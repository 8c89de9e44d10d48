/*
 * Splits a dot-separated token into three parts, turns the first two from URL-safe base64 into
 * UTF-8 text, and parses them as JSON into a header and a payload of the caller's chosen type. The
 * companion's create passes that parse result to the constructor. If the token does not have
 * exactly three parts, or JSON parsing fails, every field is null. The third part is kept as raw
 * text and is not decoded.
 */
package com.seldedor.android.util

import android.util.Base64
import android.util.Log
import com.seldedor.android.SCCommon
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString

class JWT<PayloadType>(decodedResults: Triple<Header, PayloadType, String>?)
{
    var header: Header? = decodedResults?.first
    var payload: PayloadType? = decodedResults?.second
    var signature: String? = decodedResults?.third

    @Serializable
    class Header(val typ: String = "", val alg: String = "")

    companion object {
        /**
         * Reified T lets the payload type reach decodeFromString at the call site.
         */
        inline fun <reified T: Any> create(token: String): JWT<T> {
            return JWT(initializeDecoding<T>(token))
        }
        inline fun <reified T: Any>initializeDecoding(token: String): Triple<Header, T, String>? {
            val parts = token.split(".")
            // Any other count, such as a two-part token, skips decoding and returns null.
            if (parts.size == 3) {
                // Both decode calls run before the try block, so only the JSON parsing errors
                // below are caught and logged.
                val headerString = decode(parts[0])
                val payloadString = decode(parts[1])
                val signatureBase64 = parts[2]
                try {
                    val header = SCCommon.jsonFormat.decodeFromString<Header>(headerString)
                    val payload = SCCommon.jsonFormat.decodeFromString<T>(payloadString)
                    return Triple(header, payload, signatureBase64)
                } catch (e: Exception) {
                    Log.d("JWT","Unable to decode JSON.")
                }
            }
            return null
        }

        fun decode(base64UrlEncoded: String): String {
            val base64Standard = base64UrlEncoded.replace("-", "+")
                .replace("_", "/")
            // Base64 text comes in groups of four characters, so a 10-character input has
            // remainder 2 and gets two "=" to reach 12.
            val padding = base64Standard.length % 4
            val paddedBase64 = if (padding != 0) {
                base64Standard + "=".repeat(4 - padding)
            } else {
                base64Standard
            }
            val decodedBytes = Base64.decode(paddedBase64, Base64.DEFAULT)
            return String(decodedBytes, Charsets.UTF_8)
        }

    }
}
