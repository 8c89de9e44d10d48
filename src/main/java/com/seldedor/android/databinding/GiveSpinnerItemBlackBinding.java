/*
 * Wraps the give_spinner_item_black layout, whose root is a TextView exposed both through getRoot
 * and as text1, which are one object. bind checks for null and casts. It never searches children,
 * so editing this layout to wrap the text in a container would make that cast fail.
 */
package com.seldedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.seldedor.android.R;

public final class GiveSpinnerItemBlackBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  private GiveSpinnerItemBlackBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static GiveSpinnerItemBlackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only for layout params, since attachToRoot is false. The
   * actual attach happens through addView when attachToParent is true.
   */
  @NonNull
  public static GiveSpinnerItemBlackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.give_spinner_item_black, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiveSpinnerItemBlackBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This is the same cast as the one in the constructor call below, so both fields always hold
    // one and the same view.
    TextView text1 = (TextView) rootView;

    return new GiveSpinnerItemBlackBinding((TextView) rootView, text1);
  }
}
