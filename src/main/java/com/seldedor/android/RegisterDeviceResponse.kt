/*
 * Serializable response that maps the JSON key device_id onto deviceId.
 */
package com.seldedor.android

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class RegisterDeviceResponse(@SerialName("device_id") val deviceId: String)
