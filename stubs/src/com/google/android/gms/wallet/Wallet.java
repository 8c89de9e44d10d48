// Stand-in for Google Pay's com.google.android.gms.wallet.Wallet (play-services-wallet is not served
// by Maven Central). Written from the app's call sites in give/GiveNowActivity.kt.
package com.google.android.gms.wallet;

import android.app.Activity;

/** Entry point: hands out the PaymentsClient of an activity. */
public final class Wallet {

  private Wallet() {
  }

  public static PaymentsClient getPaymentsClient(Activity activity, WalletOptions options) {
    return new PaymentsClient(activity, options);
  }

  /** Client options; only the environment (test or production) is held. */
  public static final class WalletOptions {
    final int environment;

    private WalletOptions(int environment) {
      this.environment = environment;
    }

    public static final class Builder {
      private int environment = WalletConstants.ENVIRONMENT_PRODUCTION;

      public Builder setEnvironment(int environment) {
        if (environment != WalletConstants.ENVIRONMENT_PRODUCTION
            && environment != WalletConstants.ENVIRONMENT_TEST) {
          throw new IllegalArgumentException("Invalid environment value " + environment);
        }
        this.environment = environment;
        return this;
      }

      public WalletOptions build() {
        return new WalletOptions(environment);
      }
    }
  }
}
