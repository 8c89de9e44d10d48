/*
 * Holds typed references to the four named child views of a badge dialog layout whose root is a
 * LinearLayout. A caller either inflates the layout through one of the inflate overloads, which
 * both end in bind, or passes an existing view straight to bind. bind looks up each child by
 * resource ID in a fixed order and stops at the first one that is missing, throwing a
 * NullPointerException that names that ID. Only when every lookup succeeds is an instance built,
 * and its fields are final from then on.
 */
package com.seldedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.android.R;

public final class GsetBadgeEarnedDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView badgeDescription;

  @NonNull
  public final TextView badgeTitle;

  @NonNull
  public final ImageView dialogBadgeImage;

  @NonNull
  public final Button finishButton;

  private GsetBadgeEarnedDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView badgeDescription, @NonNull TextView badgeTitle,
      @NonNull ImageView dialogBadgeImage, @NonNull Button finishButton) {
    this.rootView = rootView;
    this.badgeDescription = badgeDescription;
    this.badgeTitle = badgeTitle;
    this.dialogBadgeImage = dialogBadgeImage;
    this.finishButton = finishButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GsetBadgeEarnedDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the view is built without a parent's layout params and is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GsetBadgeEarnedDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the view to the parent afterwards, so bind still receives
    // the layout root and not the parent; attachToParent true with a null parent fails at addView
    // with a NullPointerException.
    View root = inflater.inflate(R.layout.gset_badge_earned_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GsetBadgeEarnedDialogBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its ID kept for the error message.
    int id;
    missingId: {
      id = R.id.badgeDescription;
      TextView badgeDescription = ViewBindings.findChildViewById(rootView, id);
      if (badgeDescription == null) {
        break missingId;
      }

      id = R.id.badgeTitle;
      TextView badgeTitle = ViewBindings.findChildViewById(rootView, id);
      if (badgeTitle == null) {
        break missingId;
      }

      id = R.id.dialogBadgeImage;
      ImageView dialogBadgeImage = ViewBindings.findChildViewById(rootView, id);
      if (dialogBadgeImage == null) {
        break missingId;
      }

      id = R.id.finishButton;
      Button finishButton = ViewBindings.findChildViewById(rootView, id);
      if (finishButton == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type raises a
      // ClassCastException here, after all four lookups have passed.
      return new GsetBadgeEarnedDialogBinding((LinearLayout) rootView, badgeDescription, badgeTitle,
          dialogBadgeImage, finishButton);
    }
    // id still holds the value set just before the failed lookup, so the message names the first
    // missing view; with the title absent, for example, it ends with the title's resource name and
    // the image and button are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
