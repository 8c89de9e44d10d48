/*
 * Declares a serializable response type that carries no fields.
 */
package com.seldedor.android

import kotlinx.serialization.Serializable

@Serializable
class UpdateRecurringPaymentResponse (

)
