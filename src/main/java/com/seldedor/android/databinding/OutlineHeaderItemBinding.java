/*
 * Binds the outline_header_item layout, a ConstraintLayout with a cover image in a picture frame,
 * title, date and description labels, a details container, a previousWeekText row and a bottom
 * border. bind checks eight child ids one after another in field order, and every one is required.
 * The first absent id ends the search and is reported by name in a NullPointerException. The
 * inflate overloads only inflate the layout, optionally attach it and delegate to bind.
 */
package com.seldedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.android.R;

public final class OutlineHeaderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View bottomBorderView;

  @NonNull
  public final TextView dateLabel;

  @NonNull
  public final TextView descLabel;

  @NonNull
  public final ImageView outlineCoverImage;

  @NonNull
  public final RelativeLayout outlineDetails;

  @NonNull
  public final RelativeLayout pictureFrame;

  /**
   * Held as a LinearLayout; a view of another type with this id makes bind fail with
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout previousWeekText;

  @NonNull
  public final TextView titleLabel;

  private OutlineHeaderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomBorderView, @NonNull TextView dateLabel, @NonNull TextView descLabel,
      @NonNull ImageView outlineCoverImage, @NonNull RelativeLayout outlineDetails,
      @NonNull RelativeLayout pictureFrame, @NonNull LinearLayout previousWeekText,
      @NonNull TextView titleLabel) {
    this.rootView = rootView;
    this.bottomBorderView = bottomBorderView;
    this.dateLabel = dateLabel;
    this.descLabel = descLabel;
    this.outlineCoverImage = outlineCoverImage;
    this.outlineDetails = outlineDetails;
    this.pictureFrame = pictureFrame;
    this.previousWeekText = previousWeekText;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OutlineHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OutlineHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params without attaching it; a true attachToParent then
    // calls addView, so a null parent is allowed only when attachToParent is false.
    View root = inflater.inflate(R.layout.outline_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OutlineHeaderItemBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the id of the first view not found.
    int id;
    // With eight lookups, a layout missing both outlineDetails and titleLabel reports only
    // outlineDetails, since the break happens at the fifth check and titleLabel, the eighth, is
    // never searched.
    missingId: {
      id = R.id.bottomBorderView;
      View bottomBorderView = ViewBindings.findChildViewById(rootView, id);
      if (bottomBorderView == null) {
        break missingId;
      }

      id = R.id.dateLabel;
      TextView dateLabel = ViewBindings.findChildViewById(rootView, id);
      if (dateLabel == null) {
        break missingId;
      }

      id = R.id.descLabel;
      TextView descLabel = ViewBindings.findChildViewById(rootView, id);
      if (descLabel == null) {
        break missingId;
      }

      id = R.id.outlineCoverImage;
      ImageView outlineCoverImage = ViewBindings.findChildViewById(rootView, id);
      if (outlineCoverImage == null) {
        break missingId;
      }

      id = R.id.outlineDetails;
      RelativeLayout outlineDetails = ViewBindings.findChildViewById(rootView, id);
      if (outlineDetails == null) {
        break missingId;
      }

      id = R.id.pictureFrame;
      RelativeLayout pictureFrame = ViewBindings.findChildViewById(rootView, id);
      if (pictureFrame == null) {
        break missingId;
      }

      id = R.id.previousWeekText;
      LinearLayout previousWeekText = ViewBindings.findChildViewById(rootView, id);
      if (previousWeekText == null) {
        break missingId;
      }

      id = R.id.titleLabel;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      // Each argument is non-null here because every null lookup breaks out before this line.
      return new OutlineHeaderItemBinding((ConstraintLayout) rootView, bottomBorderView, dateLabel,
          descLabel, outlineCoverImage, outlineDetails, pictureFrame, previousWeekText, titleLabel);
    }
    // getResourceName turns the int id back into its package:id/name string for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
