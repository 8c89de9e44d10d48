/*
 * Empty serializable response type for an email-change request.
 */
package com.seldedor.android

import kotlinx.serialization.Serializable

@Serializable
class RequestEmailChangeResponse {
}
