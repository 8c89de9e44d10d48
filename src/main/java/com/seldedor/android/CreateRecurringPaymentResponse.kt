/*
 * Empty reply type for creating a recurring payment; it declares no properties.
 */
package com.seldedor.android

import kotlinx.serialization.Serializable

@Serializable
class CreateRecurringPaymentResponse()
