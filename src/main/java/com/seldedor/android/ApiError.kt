/*
 * Describes an API error payload decoded with kotlinx.serialization, and is also a throwable
 * exception. The JSON key "error" maps to ErrorDetails, whose enums turn snake_case wire strings
 * into Kotlin constants. Every field has a default, so a payload that leaves out "error" or any of
 * its members still decodes.
 */
package com.seldedor.android

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ApiError(@SerialName("error") val details:ErrorDetails = ErrorDetails()): Exception()
{
    @Serializable
    enum class ErrorType{
        @SerialName("login_failed") LoginFailed,
        @SerialName("bad_request") BadRequest,
        @SerialName("internal_error") InternalError,
        @SerialName("not_found") NotFound,
        @SerialName("token_rejected") TokenRejected,
        @SerialName("unauthorized") NotAuthorized,
        @SerialName("parse_error") ParseError,
        @SerialName("giving_error") GivingError,
        /**
         * This is the fallback type when a payload has no "type".
         */
        @SerialName("unknown_error") Unknown
    }

    @Serializable
    enum class ErrorCategory{
        @SerialName("card_declined") CardDeclined,
        @SerialName("invalid_card") InvalidCard,
        @SerialName("expired_card") CardExpired,
        @SerialName("incorrect_cvc") CardCvc,
        @SerialName("processing_error") ProcessingError,
        @SerialName("unknown") Unknown
    }

    /**
     * This enum holds the same "error" key that the SerialName on details uses.
     */
    @Serializable
    enum class CodingKeys(val type:String){
        Details("error")
    }

    /**
     * A null category means the payload gave none, code 0 means no code, and an empty message
     * means no message.
     */
    @Serializable
    data class ErrorDetails(val code: Int = 0, val type: ErrorType = ErrorType.Unknown, val category: ErrorCategory? = null, val message:String = "")
    
}
