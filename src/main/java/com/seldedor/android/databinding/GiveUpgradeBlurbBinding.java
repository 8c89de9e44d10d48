/*
 * Wraps the give_upgrade_blurb layout and exposes only its LinearLayout root. This class binds no
 * children by id, so bind does no lookups. inflate builds the layout, and bind only null-checks
 * and casts the root.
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

public final class GiveUpgradeBlurbBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private GiveUpgradeBlurbBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiveUpgradeBlurbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Builds the layout without attaching it, then attaches it by addView only when attachToParent
   * is true, which then needs a non-null parent.
   */
  @NonNull
  public static GiveUpgradeBlurbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.give_upgrade_blurb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiveUpgradeBlurbBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayout. That is the only failure here
    // besides a null argument.
    return new GiveUpgradeBlurbBinding((LinearLayout) rootView);
  }
}
