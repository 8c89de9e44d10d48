/*
 * Wraps the googlepay_button_black layout and exposes only its RelativeLayout root through
 * getRoot. Unlike the other button binding, it has no named field for the wrapper. bind
 * null-checks and casts the root without looking up any child view.
 */
package com.seldedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.seldedor.android.R;

public final class GooglepayButtonBlackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private GooglepayButtonBlackBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GooglepayButtonBlackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent only supplies layout params, because attachToRoot is false. The view joins
   * parent through addView when attachToParent is true.
   */
  @NonNull
  public static GooglepayButtonBlackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.googlepay_button_black, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GooglepayButtonBlackBinding bind(@NonNull View rootView) {
    // A null root is rejected here, with the parameter name as the message, because the @NonNull
    // annotation alone does not stop it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new GooglepayButtonBlackBinding((RelativeLayout) rootView);
  }
}
