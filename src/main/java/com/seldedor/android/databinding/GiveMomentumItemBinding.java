/*
 * Gives typed access to the views of the give_momentum_item layout: a background image, title,
 * progress bar and progress text inside a RelativeLayout root. Inflation and binding are split.
 * inflate creates the view tree, and bind finds the five required children by ID and takes the
 * root itself as momentumLayout. An instance exists only when every lookup succeeds. Otherwise
 * bind throws, naming the first ID in its lookup order that was not found.
 */
package com.seldedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.android.R;

public final class GiveMomentumItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView momentumBackground;

  /**
   * This is the root view itself, not a separate child, so bind never looks it up or checks it for
   * null.
   */
  @NonNull
  public final RelativeLayout momentumLayout;

  @NonNull
  public final ProgressBar momentumProgressBar;

  @NonNull
  public final TextView momentumProgressText;

  @NonNull
  public final TextView momentumTitle;

  private GiveMomentumItemBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout content,
      @NonNull ImageView momentumBackground, @NonNull RelativeLayout momentumLayout,
      @NonNull ProgressBar momentumProgressBar, @NonNull TextView momentumProgressText,
      @NonNull TextView momentumTitle) {
    this.rootView = rootView;
    this.content = content;
    this.momentumBackground = momentumBackground;
    this.momentumLayout = momentumLayout;
    this.momentumProgressBar = momentumProgressBar;
    this.momentumProgressText = momentumProgressText;
    this.momentumTitle = momentumTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiveMomentumItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout params come from a container and the view stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiveMomentumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater only borrows the parent's layout params. Attachment happens
    // just below, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.give_momentum_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiveMomentumItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step records its ID in id before the lookup. That lets the shared error path after
      // the block report exactly which child was absent.
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.momentumBackground;
      ImageView momentumBackground = ViewBindings.findChildViewById(rootView, id);
      if (momentumBackground == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or a ClassCastException is thrown at this step. That
      // happens only after content and momentumBackground were found.
      RelativeLayout momentumLayout = (RelativeLayout) rootView;

      id = R.id.momentumProgressBar;
      ProgressBar momentumProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (momentumProgressBar == null) {
        break missingId;
      }

      id = R.id.momentumProgressText;
      TextView momentumProgressText = ViewBindings.findChildViewById(rootView, id);
      if (momentumProgressText == null) {
        break missingId;
      }

      id = R.id.momentumTitle;
      TextView momentumTitle = ViewBindings.findChildViewById(rootView, id);
      if (momentumTitle == null) {
        break missingId;
      }

      // The root is cast again for the rootView field, so momentumLayout and getRoot return the
      // same object.
      return new GiveMomentumItemBinding((RelativeLayout) rootView, content, momentumBackground,
          momentumLayout, momentumProgressBar, momentumProgressText, momentumTitle);
    }
    // This is reached only through a break. The message carries the full resource name of the
    // first missing child, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
