// Stand-in for Google Pay's com.google.android.gms.wallet.PaymentData (play-services-wallet is not
// served by Maven Central). The payment sheet's answer, carried as JSON in the result Intent.
package com.google.android.gms.wallet;

import android.content.Intent;

public final class PaymentData {
  static final String EXTRA_PAYMENT_DATA = "com.google.android.gms.wallet.PaymentData";

  private final String json;

  PaymentData(String json) {
    this.json = json;
  }

  public String toJson() {
    return json;
  }

  /** The PaymentData a RESULT_OK Intent from AutoResolveHelper carries, or null if it has none. */
  public static PaymentData getFromIntent(Intent data) {
    String json = data.getStringExtra(EXTRA_PAYMENT_DATA);
    return json == null ? null : new PaymentData(json);
  }

  void putInto(Intent data) {
    data.putExtra(EXTRA_PAYMENT_DATA, json);
  }
}
