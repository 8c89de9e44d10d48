/*
 * Binds the more_login_code layout: inflate builds the view tree and passes it to bind, which
 * finds the code input, prompt text, phone info text and submit view by ID and returns an instance
 * holding them. The submit view is wrapped in its own LoadingButtonBinding. The root
 * RelativeLayout is exposed both through getRoot and as loginConfirmationCodeView. If any required
 * view is absent, bind throws rather than returning a partly filled binding.
 */
package com.seldedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.android.R;

public final class MoreLoginCodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText confirmationCodeInput;

  @NonNull
  public final TextView confirmationCodePrompt;

  /**
   * A binding for the included submit layout, not a bare view; bind builds it from the view found
   * under R.id.confirmationCodeSubmit.
   */
  @NonNull
  public final LoadingButtonBinding confirmationCodeSubmit;

  /**
   * The same object as rootView, because bind assigns the cast root to both fields.
   */
  @NonNull
  public final RelativeLayout loginConfirmationCodeView;

  @NonNull
  public final TextView phoneInfo;

  private MoreLoginCodeBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText confirmationCodeInput, @NonNull TextView confirmationCodePrompt,
      @NonNull LoadingButtonBinding confirmationCodeSubmit,
      @NonNull RelativeLayout loginConfirmationCodeView, @NonNull TextView phoneInfo) {
    this.rootView = rootView;
    this.confirmationCodeInput = confirmationCodeInput;
    this.confirmationCodePrompt = confirmationCodePrompt;
    this.confirmationCodeSubmit = confirmationCodeSubmit;
    this.loginConfirmationCodeView = loginConfirmationCodeView;
    this.phoneInfo = phoneInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreLoginCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreLoginCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so parent only supplies layout params, then attaches once
    // through addView. When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.more_login_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return MoreLoginCodeBinding.bind(root);
  }

  @NonNull
  public static MoreLoginCodeBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the first view,
    // in this order, that was not found.
    missingId: {
      id = R.id.confirmationCodeInput;
      EditText confirmationCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (confirmationCodeInput == null) {
        break missingId;
      }

      id = R.id.confirmationCodePrompt;
      TextView confirmationCodePrompt = ViewBindings.findChildViewById(rootView, id);
      if (confirmationCodePrompt == null) {
        break missingId;
      }

      id = R.id.confirmationCodeSubmit;
      View confirmationCodeSubmit = ViewBindings.findChildViewById(rootView, id);
      if (confirmationCodeSubmit == null) {
        break missingId;
      }
      LoadingButtonBinding binding_confirmationCodeSubmit
          = LoadingButtonBinding.bind(confirmationCodeSubmit);

      // This cast is unchecked: a root that is not a RelativeLayout fails here with a
      // ClassCastException.
      RelativeLayout loginConfirmationCodeView = (RelativeLayout) rootView;

      id = R.id.phoneInfo;
      TextView phoneInfo = ViewBindings.findChildViewById(rootView, id);
      if (phoneInfo == null) {
        break missingId;
      }

      return new MoreLoginCodeBinding((RelativeLayout) rootView, confirmationCodeInput,
          confirmationCodePrompt, binding_confirmationCodeSubmit, loginConfirmationCodeView,
          phoneInfo);
    }
    // Gives a name such as com.seldedor.android:id/phoneInfo for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
