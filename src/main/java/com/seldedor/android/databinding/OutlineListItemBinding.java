/*
 * Binds the outline_list_item layout, a FrameLayout row with date, series and title labels and a
 * bottom border view. bind searches the four ids in the order bottomBorderView, dateLabel,
 * seriesLabel, titleLabel and returns a binding only if all are present. The first missing one is
 * named in a NullPointerException. The inflate overloads inflate the layout and pass it to bind.
 */
package com.seldedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.android.R;

public final class OutlineListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Held as a plain View, so the lookup accepts any view class with this id.
   */
  @NonNull
  public final View bottomBorderView;

  @NonNull
  public final TextView dateLabel;

  @NonNull
  public final TextView seriesLabel;

  @NonNull
  public final TextView titleLabel;

  private OutlineListItemBinding(@NonNull FrameLayout rootView, @NonNull View bottomBorderView,
      @NonNull TextView dateLabel, @NonNull TextView seriesLabel, @NonNull TextView titleLabel) {
    this.rootView = rootView;
    this.bottomBorderView = bottomBorderView;
    this.dateLabel = dateLabel;
    this.seriesLabel = seriesLabel;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OutlineListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OutlineListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; attaching happens via addView afterwards and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.outline_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OutlineListItemBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the id of the first view not found.
    int id;
    // For example, a row lacking seriesLabel breaks out after the third lookup with id set to
    // R.id.seriesLabel, and titleLabel is never searched.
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

      id = R.id.seriesLabel;
      TextView seriesLabel = ViewBindings.findChildViewById(rootView, id);
      if (seriesLabel == null) {
        break missingId;
      }

      id = R.id.titleLabel;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new OutlineListItemBinding((FrameLayout) rootView, bottomBorderView, dateLabel,
          seriesLabel, titleLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
