// Stand-in for Google Pay's com.google.android.gms.wallet.PaymentDataRequest (play-services-wallet is
// not served by Maven Central). Holds the request JSON that PaymentsClient.loadPaymentData reads.
package com.google.android.gms.wallet;

public final class PaymentDataRequest {
  final String json;

  private PaymentDataRequest(String json) {
    this.json = json;
  }

  public static PaymentDataRequest fromJson(String paymentDataRequestJson) {
    if (paymentDataRequestJson == null) {
      throw new NullPointerException("paymentDataRequestJson cannot be null!");
    }
    return new PaymentDataRequest(paymentDataRequestJson);
  }
}
