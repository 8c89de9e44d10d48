/*
 * Serializable login reply carrying only the token string.
 */
package com.seldedor.android

import kotlinx.serialization.Serializable

@Serializable class LoginResponse (val token: String)
