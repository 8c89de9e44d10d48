package com.seldedor.android

import kotlinx.serialization.Serializable

/**
 * Reply to a phone verification code. No field is read; any object decodes when the format
 * ignores unknown keys.
 */
@Serializable
class PhoneVerifyChangeResponse {
}
