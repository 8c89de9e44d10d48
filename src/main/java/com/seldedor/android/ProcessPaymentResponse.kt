/*
 * Serializable response type for processing a payment, with no fields.
 */
package com.seldedor.android

import kotlinx.serialization.Serializable

@Serializable
class ProcessPaymentResponse
