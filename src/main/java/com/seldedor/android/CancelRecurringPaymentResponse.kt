/*
 * Serializable class with no properties or members.
 */
package com.seldedor.android

import kotlinx.serialization.Serializable

@Serializable
class CancelRecurringPaymentResponse
