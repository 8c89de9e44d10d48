/*
 * Binds the more_gp_step_item layout, whose LinearLayout root contains seven required children: a
 * ConstraintLayout gpStepItem, a CardView, two ImageViews, two TextViews for title and subtitle,
 * and a LinearLayout. Both inflate variants produce the root and delegate to bind. bind finds each
 * child by id and builds the binding only when all seven exist.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.android.R;

public final class MoreGpStepItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView gpImageWrapper;

  @NonNull
  public final ImageView gpStepImage;

  @NonNull
  public final ConstraintLayout gpStepItem;

  @NonNull
  public final TextView gpStepSubtitle;

  @NonNull
  public final TextView gpStepTitle;

  @NonNull
  public final ImageView icon;

  /**
   * Despite its name, text is a LinearLayout, not a TextView. Like icon, the field name simply
   * mirrors its id.
   */
  @NonNull
  public final LinearLayout text;

  private MoreGpStepItemBinding(@NonNull LinearLayout rootView,
      @NonNull CardView gpImageWrapper, @NonNull ImageView gpStepImage,
      @NonNull ConstraintLayout gpStepItem, @NonNull TextView gpStepSubtitle,
      @NonNull TextView gpStepTitle, @NonNull ImageView icon, @NonNull LinearLayout text) {
    this.rootView = rootView;
    this.gpImageWrapper = gpImageWrapper;
    this.gpStepImage = gpStepImage;
    this.gpStepItem = gpStepItem;
    this.gpStepSubtitle = gpStepSubtitle;
    this.gpStepTitle = gpStepTitle;
    this.icon = icon;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreGpStepItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreGpStepItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from parent
    // while still returning the root itself, which is what bind must receive.
    View root = inflater.inflate(R.layout.more_gp_step_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreGpStepItemBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup, so a break leaves id pointing at the child that was
    // not found. The order is gpImageWrapper, gpStepImage, gpStepItem, gpStepSubtitle,
    // gpStepTitle, icon, then text.
    missingId: {
      id = R.id.gpImageWrapper;
      CardView gpImageWrapper = ViewBindings.findChildViewById(rootView, id);
      if (gpImageWrapper == null) {
        break missingId;
      }

      id = R.id.gpStepImage;
      ImageView gpStepImage = ViewBindings.findChildViewById(rootView, id);
      if (gpStepImage == null) {
        break missingId;
      }

      // gpStepItem is found below the LinearLayout root like the others. The lookup searches the
      // subtree under the root, so a child nested at any depth is still found.
      id = R.id.gpStepItem;
      ConstraintLayout gpStepItem = ViewBindings.findChildViewById(rootView, id);
      if (gpStepItem == null) {
        break missingId;
      }

      id = R.id.gpStepSubtitle;
      TextView gpStepSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (gpStepSubtitle == null) {
        break missingId;
      }

      id = R.id.gpStepTitle;
      TextView gpStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (gpStepTitle == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.text;
      LinearLayout text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Casting the root to LinearLayout matches the getRoot return type; any other root type
      // throws ClassCastException here.
      return new MoreGpStepItemBinding((LinearLayout) rootView, gpImageWrapper, gpStepImage,
          gpStepItem, gpStepSubtitle, gpStepTitle, icon, text);
    }
    // Converts the int id to its resource name. For example, when icon is missing, the message
    // ends with the full resource name of R.id.icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
