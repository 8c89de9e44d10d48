/*
 * Binds the more_time_picker_header layout, whose root is a LinearLayout with no child views held.
 * The binding only stores and returns that root. Both inflate overloads inflate the layout and
 * pass the result to bind, which rejects null and casts the view.
 */
package com.seldedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.seldedor.android.R;

public final class MoreTimePickerHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private MoreTimePickerHeaderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreTimePickerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreTimePickerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater take the parent's layout params without
    // adding the view; a true attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.more_time_picker_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreTimePickerHeaderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout fails this cast with ClassCastException.
    return new MoreTimePickerHeaderBinding((LinearLayout) rootView);
  }
}
