/*
 * Binds the outline_title_item layout, a ConstraintLayout with top and bottom bars, date and title
 * labels and a watch-now text view; OutlineBinding uses it for its titleWrapper. bind looks up the
 * five children by id in field order and stops at the first missing one, throwing a
 * NullPointerException that carries its resource name. Otherwise it returns the filled binding.
 * The inflate overloads inflate the layout and delegate to bind.
 */
package com.seldedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.android.R;

public final class OutlineTitleItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomBar;

  @NonNull
  public final TextView dateLabel;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final View topBar;

  /**
   * Held as a TextView, so a view with this id of another type makes bind fail with
   * ClassCastException.
   */
  @NonNull
  public final TextView watchNowButton;

  private OutlineTitleItemBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomBar,
      @NonNull TextView dateLabel, @NonNull TextView titleLabel, @NonNull View topBar,
      @NonNull TextView watchNowButton) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.dateLabel = dateLabel;
    this.titleLabel = titleLabel;
    this.topBar = topBar;
    this.watchNowButton = watchNowButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OutlineTitleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OutlineTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only; a true attachToParent adds the root afterwards and
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.outline_title_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OutlineTitleItemBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the id of the first view not found.
    int id;
    // For example, if topBar is absent, the fourth lookup breaks out with id set to R.id.topBar
    // and watchNowButton is not searched.
    missingId: {
      id = R.id.bottomBar;
      View bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.dateLabel;
      TextView dateLabel = ViewBindings.findChildViewById(rootView, id);
      if (dateLabel == null) {
        break missingId;
      }

      id = R.id.titleLabel;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.topBar;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.watchNowButton;
      TextView watchNowButton = ViewBindings.findChildViewById(rootView, id);
      if (watchNowButton == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, which fails with ClassCastException for any other
      // root type.
      return new OutlineTitleItemBinding((ConstraintLayout) rootView, bottomBar, dateLabel,
          titleLabel, topBar, watchNowButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
