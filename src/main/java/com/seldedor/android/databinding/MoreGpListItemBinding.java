/*
 * Binds the more_gp_list_item layout, a LinearLayout root with one ImageView and one TextView.
 * inflate creates the view tree and passes it to bind, which resolves both children or throws,
 * naming the first missing id.
 */
package com.seldedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.android.R;

public final class MoreGpListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView gpItemImage;

  @NonNull
  public final TextView gpItemText;

  private MoreGpListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView gpItemImage,
      @NonNull TextView gpItemText) {
    this.rootView = rootView;
    this.gpItemImage = gpItemImage;
    this.gpItemText = gpItemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreGpListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreGpListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.more_gp_list_item, parent, false);
    if (attachToParent) {
      // This line runs only when attachToParent is true, so a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreGpListItemBinding bind(@NonNull View rootView) {
    int id;
    // gpItemImage is checked before gpItemText, so if both are missing, only gpItemImage's id
    // appears in the exception.
    missingId: {
      id = R.id.gpItemImage;
      ImageView gpItemImage = ViewBindings.findChildViewById(rootView, id);
      if (gpItemImage == null) {
        break missingId;
      }

      id = R.id.gpItemText;
      TextView gpItemText = ViewBindings.findChildViewById(rootView, id);
      if (gpItemText == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new MoreGpListItemBinding((LinearLayout) rootView, gpItemImage, gpItemText);
    }
    // The message carries the resource name rather than the raw integer, so the missing view can
    // be identified from logs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
