/*
 * Binds the outline_v2_loading_icon layout, a ConstraintLayout root containing one ProgressBar, to
 * a typed holder. The inflate overloads create the view tree and call bind. bind checks that the
 * progress bar exists before building the object.
 */
package com.seldedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.android.R;

public final class OutlineV2LoadingIconBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar outlineLoadingIcon;

  private OutlineV2LoadingIconBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar outlineLoadingIcon) {
    this.rootView = rootView;
    this.outlineLoadingIcon = outlineLoadingIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OutlineV2LoadingIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OutlineV2LoadingIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root get layout params from that parent,
    // and attachment below stays optional.
    View root = inflater.inflate(R.layout.outline_v2_loading_icon, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OutlineV2LoadingIconBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // With only one required view, any failure of bind reports outlineLoadingIcon.
      id = R.id.outlineLoadingIcon;
      ProgressBar outlineLoadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (outlineLoadingIcon == null) {
        break missingId;
      }

      // ClassCastException results if the root view is not a ConstraintLayout.
      return new OutlineV2LoadingIconBinding((ConstraintLayout) rootView, outlineLoadingIcon);
    }
    // Converts the numeric id into its resource name so the exception message names the view
    // instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
