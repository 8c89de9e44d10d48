/*
 * Holds a single token string, decoded and encoded through kotlinx.serialization.
 */
package com.seldedor.android

import kotlinx.serialization.Serializable

@Serializable
class TokenExchangeResponse(val token: String)
