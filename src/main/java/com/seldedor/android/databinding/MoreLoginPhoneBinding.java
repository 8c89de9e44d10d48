/*
 * Binds the more_login_phone layout. inflate builds the view tree and passes it to bind, which
 * finds the two international info texts, the number input, its prompt and the submit view by ID,
 * then stores them with the root. The submit view is wrapped in a LoadingButtonBinding. The root
 * RelativeLayout is both what getRoot returns and loginPhoneNumberView. A missing view makes bind
 * throw rather than return a binding with null fields.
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

public final class MoreLoginPhoneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView internationalInfo;

  /**
   * Typed as a TextView even though its name says button, so callers treat it as text that handles
   * clicks, not as a Button.
   */
  @NonNull
  public final TextView internationalInfoButton;

  /**
   * The same object as rootView; bind passes the cast root for both.
   */
  @NonNull
  public final RelativeLayout loginPhoneNumberView;

  @NonNull
  public final EditText phoneNumberInput;

  @NonNull
  public final TextView phoneNumberPrompt;

  /**
   * Binding of the included submit layout, built in bind from the view with ID phoneNumberSubmit.
   */
  @NonNull
  public final LoadingButtonBinding phoneNumberSubmit;

  private MoreLoginPhoneBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView internationalInfo, @NonNull TextView internationalInfoButton,
      @NonNull RelativeLayout loginPhoneNumberView, @NonNull EditText phoneNumberInput,
      @NonNull TextView phoneNumberPrompt, @NonNull LoadingButtonBinding phoneNumberSubmit) {
    this.rootView = rootView;
    this.internationalInfo = internationalInfo;
    this.internationalInfoButton = internationalInfoButton;
    this.loginPhoneNumberView = loginPhoneNumberView;
    this.phoneNumberInput = phoneNumberInput;
    this.phoneNumberPrompt = phoneNumberPrompt;
    this.phoneNumberSubmit = phoneNumberSubmit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreLoginPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreLoginPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView attaches the root once; attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.more_login_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return MoreLoginPhoneBinding.bind(root);
  }

  @NonNull
  public static MoreLoginPhoneBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup means a break leaves id as the first missing ID, in this
    // order, for the message below.
    missingId: {
      id = R.id.internationalInfo;
      TextView internationalInfo = ViewBindings.findChildViewById(rootView, id);
      if (internationalInfo == null) {
        break missingId;
      }

      id = R.id.internationalInfoButton;
      TextView internationalInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (internationalInfoButton == null) {
        break missingId;
      }

      // This cast has no check, so a root that is not a RelativeLayout throws a ClassCastException
      // here, after the two info lookups.
      RelativeLayout loginPhoneNumberView = (RelativeLayout) rootView;

      id = R.id.phoneNumberInput;
      EditText phoneNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberInput == null) {
        break missingId;
      }

      id = R.id.phoneNumberPrompt;
      TextView phoneNumberPrompt = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberPrompt == null) {
        break missingId;
      }

      id = R.id.phoneNumberSubmit;
      View phoneNumberSubmit = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberSubmit == null) {
        break missingId;
      }
      // Wraps the found view as the last step before construction, so no lookup can fail after
      // this binding is made.
      LoadingButtonBinding binding_phoneNumberSubmit = LoadingButtonBinding.bind(phoneNumberSubmit);

      return new MoreLoginPhoneBinding((RelativeLayout) rootView, internationalInfo,
          internationalInfoButton, loginPhoneNumberView, phoneNumberInput, phoneNumberPrompt,
          binding_phoneNumberSubmit);
    }
    // Builds the message from the resource name, for example
    // com.seldedor.android:id/phoneNumberInput.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
