/*
 * Holds typed references into the loading_button layout: a Button and a ProgressBar found by id,
 * plus the RelativeLayout root, which is exposed both through getRoot and as loadingButton. bind
 * builds the holder from a root made by inflate or from any view passed in, or throws a
 * NullPointerException naming the missing id.
 */
package com.seldedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.android.R;

public final class LoadingButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final RelativeLayout loadingButton;

  @NonNull
  public final ProgressBar loadingIcon;

  private LoadingButtonBinding(@NonNull RelativeLayout rootView, @NonNull Button button,
      @NonNull RelativeLayout loadingButton, @NonNull ProgressBar loadingIcon) {
    this.rootView = rootView;
    this.button = button;
    this.loadingButton = loadingButton;
    this.loadingIcon = loadingIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind receives the layout root; attaching is done below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.loading_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingButtonBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // loadingButton is the root itself, taken by a cast rather than a lookup, so it has no null
      // check and leaves id still set to button.
      RelativeLayout loadingButton = (RelativeLayout) rootView;

      id = R.id.loadingIcon;
      ProgressBar loadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (loadingIcon == null) {
        break missingId;
      }

      // The same RelativeLayout is passed twice, once as the private root and once as the public
      // loadingButton field.
      return new LoadingButtonBinding((RelativeLayout) rootView, button, loadingButton,
          loadingIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
