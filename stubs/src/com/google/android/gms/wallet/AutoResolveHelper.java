// Stand-in for Google Pay's com.google.android.gms.wallet.AutoResolveHelper (play-services-wallet is
// not served by Maven Central). Written from the app's call sites in give/GiveNowActivity.kt: it
// hands a finished payment task to the activity's onActivityResult, as the payment sheet would.
package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class AutoResolveHelper {
  /** The result code of a payment that failed (not one the user closed). */
  public static final int RESULT_ERROR = 1;

  private static final String EXTRA_STATUS = "com.google.android.gms.wallet.AutoResolveHelper.status";

  private AutoResolveHelper() {
  }

  /**
   * When the task completes, calls activity.onActivityResult(requestCode, ...) on the main looper:
   * RESULT_OK with an Intent holding the PaymentData; Activity.RESULT_CANCELED with no Intent when
   * the sheet was closed; RESULT_ERROR with an Intent holding the Status otherwise. A finishing or
   * destroyed activity gets nothing.
   */
  public static <T> void resolveTask(Task<T> task, Activity activity, int requestCode) {
    Handler main = new Handler(Looper.getMainLooper());
    task.addOnCompleteListener(main::post, done -> deliver(done, activity, requestCode));
  }

  /** The Status a RESULT_ERROR Intent carries, or null. */
  public static Status getStatusFromIntent(Intent data) {
    return data == null ? null : (Status) data.getParcelableExtra(EXTRA_STATUS);
  }

  private static <T> void deliver(Task<T> task, Activity activity, int requestCode) {
    if (activity.isFinishing() || activity.isDestroyed()) {
      return;
    }
    int resultCode;
    Intent data = null;
    if (task.isSuccessful()) {
      resultCode = Activity.RESULT_OK;
      data = new Intent();
      if (task.getResult() instanceof PaymentData) {
        ((PaymentData) task.getResult()).putInto(data);
      }
    } else {
      Exception e = task.getException();
      Status status = task.isCanceled() ? new Status(CommonStatusCodes.CANCELED)
          : e instanceof ApiException ? ((ApiException) e).getStatus()
          : new Status(CommonStatusCodes.INTERNAL_ERROR, String.valueOf(e));
      if (status.isCanceled()) {
        resultCode = Activity.RESULT_CANCELED;
      } else {
        resultCode = RESULT_ERROR;
        data = new Intent().putExtra(EXTRA_STATUS, status);
      }
    }
    // onActivityResult is protected: it is reached the way the framework's result dispatch would.
    try {
      Method onActivityResult = Activity.class.getDeclaredMethod(
          "onActivityResult", int.class, int.class, Intent.class);
      onActivityResult.setAccessible(true);
      onActivityResult.invoke(activity, requestCode, resultCode, data);
    } catch (InvocationTargetException e) {
      Throwable cause = e.getCause();
      if (cause instanceof RuntimeException) {
        throw (RuntimeException) cause;
      }
      if (cause instanceof Error) {
        throw (Error) cause;
      }
      throw new IllegalStateException(cause);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }
}
