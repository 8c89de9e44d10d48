/*
 * Binds the views of the more_change_email layout, whose root is a NonFocusingScrollView, to typed
 * fields. Both inflate methods end in bind, which looks up the three required children in order
 * and either builds the binding or throws, naming the first missing ID.
 */
package com.seldedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.seldedor.android.R;
import com.seldedor.android.util.NonFocusingScrollView;

public final class MoreChangeEmailBinding implements ViewBinding {
  @NonNull
  private final NonFocusingScrollView rootView;

  @NonNull
  public final TextInputEditText codeInput;

  @NonNull
  public final TextView promptTextView;

  @NonNull
  public final Button submitButton;

  private MoreChangeEmailBinding(@NonNull NonFocusingScrollView rootView,
      @NonNull TextInputEditText codeInput, @NonNull TextView promptTextView,
      @NonNull Button submitButton) {
    this.rootView = rootView;
    this.codeInput = codeInput;
    this.promptTextView = promptTextView;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public NonFocusingScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreChangeEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreChangeEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the layout's own scroll view rather than parent, so the cast in
    // bind applies to the right object; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.more_change_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreChangeEmailBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the failing lookup: if codeInput is found but promptTextView is not,
    // the message names promptTextView and submitButton is never searched.
    missingId: {
      id = R.id.codeInput;
      TextInputEditText codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = R.id.promptTextView;
      TextView promptTextView = ViewBindings.findChildViewById(rootView, id);
      if (promptTextView == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a NonFocusingScrollView; any other root class
      // fails here with ClassCastException after all children were found.
      return new MoreChangeEmailBinding((NonFocusingScrollView) rootView, codeInput, promptTextView,
          submitButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
