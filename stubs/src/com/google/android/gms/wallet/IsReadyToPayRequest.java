// Stand-in for Google Pay's com.google.android.gms.wallet.IsReadyToPayRequest (play-services-wallet
// is not served by Maven Central). Holds the request JSON that PaymentsClient.isReadyToPay reads.
package com.google.android.gms.wallet;

public final class IsReadyToPayRequest {
  final String json;

  private IsReadyToPayRequest(String json) {
    this.json = json;
  }

  public static IsReadyToPayRequest fromJson(String isReadyToPayRequestJson) {
    if (isReadyToPayRequestJson == null) {
      throw new NullPointerException("isReadyToPayRequestJson cannot be null!");
    }
    return new IsReadyToPayRequest(isReadyToPayRequestJson);
  }
}
