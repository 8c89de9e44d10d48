/*
 * kotlinx.serialization model wrapping one SCUser2.PaymentCardDetails, encoded under the property
 * name "card".
 */
package com.seldedor.android

import kotlinx.serialization.Serializable

@Serializable
class AddPaymentCardResponse (
    val card: SCUser2.PaymentCardDetails
) {}
