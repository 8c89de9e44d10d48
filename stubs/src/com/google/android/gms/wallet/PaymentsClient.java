// Stand-in for Google Pay's com.google.android.gms.wallet.PaymentsClient (play-services-wallet is not
// served by Maven Central). Written from the app's call sites in give/GiveNowActivity.kt.
// A billing service: it answers unpaid (the payment sheet comes back cancelled). Only code among the
// tests may set paidTokenJson, which makes the sheet come back paid with that gateway token.
package com.google.android.gms.wallet;

import android.app.Activity;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.math.BigDecimal;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Checks Google Pay requests and answers them as the payment sheet would. */
public final class PaymentsClient {

  /**
   * Test-only hook: null (the default) means the user closes the payment sheet without paying.
   * Set by tests to a payment gateway token (for this app a Stripe card token JSON, see
   * com.stripe.android.Stripe.tokenJsonForTests) to make the sheet answer paid with it. No app code
   * may set it.
   */
  public static volatile String paidTokenJson;

  PaymentsClient(Activity activity, Wallet.WalletOptions options) {
  }

  /**
   * Answers true when the request asks for a CARD method with auth methods and card networks,
   * false when it has no such method; a malformed request fails with DEVELOPER_ERROR.
   */
  public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
    try {
      JSONObject json = new JSONObject(request.json);
      checkVersion(json);
      return Tasks.forResult(cardMethod(json) != null);
    } catch (JSONException | IllegalArgumentException e) {
      return Tasks.forException(developerError(e));
    }
  }

  /**
   * The payment sheet: a malformed request fails with DEVELOPER_ERROR; otherwise the sheet is
   * closed unpaid (an ApiException with status CANCELED) unless a test set paidTokenJson.
   */
  public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
    JSONObject json;
    JSONObject tokenization;
    try {
      json = new JSONObject(request.json);
      checkVersion(json);
      JSONObject card = cardMethod(json);
      if (card == null) {
        throw new IllegalArgumentException("allowedPaymentMethods holds no usable CARD method");
      }
      tokenization = card.getJSONObject("tokenizationSpecification");
      tokenization.getString("type");
      JSONObject transaction = json.getJSONObject("transactionInfo");
      transaction.getString("currencyCode");
      if (!"NOT_CURRENTLY_KNOWN".equals(transaction.getString("totalPriceStatus"))
          && new BigDecimal(transaction.getString("totalPrice")).signum() < 0) {
        throw new IllegalArgumentException("totalPrice must not be negative");
      }
    } catch (JSONException | IllegalArgumentException e) {
      return Tasks.forException(developerError(e));
    }

    String token = paidTokenJson;
    if (token == null) {
      return Tasks.forException(new ApiException(new Status(CommonStatusCodes.CANCELED,
          "The payment sheet was closed without paying")));
    }
    try {
      return Tasks.forResult(new PaymentData(paymentDataJson(json, tokenization, token)));
    } catch (JSONException e) {
      return Tasks.forException(new ApiException(
          new Status(CommonStatusCodes.INTERNAL_ERROR, e.getMessage())));
    }
  }

  private static void checkVersion(JSONObject json) throws JSONException {
    if (json.getInt("apiVersion") != 2 || json.getInt("apiVersionMinor") != 0) {
      throw new IllegalArgumentException("Only apiVersion 2, apiVersionMinor 0 is supported");
    }
  }

  /** The CARD entry of allowedPaymentMethods that names auth methods and networks, or null. */
  private static JSONObject cardMethod(JSONObject json) throws JSONException {
    JSONArray methods = json.getJSONArray("allowedPaymentMethods");
    for (int i = 0; i < methods.length(); i++) {
      JSONObject method = methods.getJSONObject(i);
      JSONObject parameters = method.optJSONObject("parameters");
      if ("CARD".equals(method.optString("type")) && parameters != null
          && parameters.getJSONArray("allowedAuthMethods").length() > 0
          && parameters.getJSONArray("allowedCardNetworks").length() > 0) {
        return method;
      }
    }
    return null;
  }

  private static String paymentDataJson(JSONObject request, JSONObject tokenization, String token)
      throws JSONException {
    JSONObject method = new JSONObject()
        .put("type", "CARD")
        .put("tokenizationData", new JSONObject()
            .put("type", tokenization.getString("type"))
            .put("token", token));
    // A gateway token that names its card (as a Stripe card token does) also fills the card info.
    JSONObject card = tokenCard(token);
    if (card != null) {
      String brand = card.optString("brand");
      String network = "American Express".equals(brand)
          ? "AMEX" : brand.replace(" ", "").toUpperCase(Locale.US);
      method.put("description", brand + " \u2022\u2022\u2022\u2022 " + card.optString("last4"))
          .put("info", new JSONObject()
              .put("cardNetwork", network)
              .put("cardDetails", card.optString("last4")));
    }
    return new JSONObject()
        .put("apiVersion", request.getInt("apiVersion"))
        .put("apiVersionMinor", request.getInt("apiVersionMinor"))
        .put("paymentMethodData", method)
        .toString();
  }

  private static JSONObject tokenCard(String token) {
    try {
      return new JSONObject(token).optJSONObject("card");
    } catch (JSONException e) {
      return null;
    }
  }

  private static ApiException developerError(Exception e) {
    return new ApiException(new Status(CommonStatusCodes.DEVELOPER_ERROR,
        "Invalid Google Pay request: " + e.getMessage()));
  }
}
