/*
 * Binds the outline_give_button layout, a LinearLayout with an action button plus title and
 * description text. bind finds actionButton, giveDesc and giveTitle by id in that order and stops
 * at the first one missing, reporting its resource name in a NullPointerException. Otherwise it
 * returns a binding holding the root and the three views. Both inflate overloads end in bind.
 */
package com.seldedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.android.R;

public final class OutlineGiveButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView giveDesc;

  @NonNull
  public final TextView giveTitle;

  private OutlineGiveButtonBinding(@NonNull LinearLayout rootView, @NonNull Button actionButton,
      @NonNull TextView giveDesc, @NonNull TextView giveTitle) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.giveDesc = giveDesc;
    this.giveTitle = giveTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OutlineGiveButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OutlineGiveButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the parent's layout params; attachment, if
    // asked for, is a separate addView that needs parent to be non-null.
    View root = inflater.inflate(R.layout.outline_give_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OutlineGiveButtonBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the id of the first view not found.
    int id;
    missingId: {
      id = R.id.actionButton;
      // The found view is assigned to a Button, so a view with this id of another type fails with
      // ClassCastException.
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.giveDesc;
      TextView giveDesc = ViewBindings.findChildViewById(rootView, id);
      if (giveDesc == null) {
        break missingId;
      }

      id = R.id.giveTitle;
      TextView giveTitle = ViewBindings.findChildViewById(rootView, id);
      if (giveTitle == null) {
        break missingId;
      }

      return new OutlineGiveButtonBinding((LinearLayout) rootView, actionButton, giveDesc,
          giveTitle);
    }
    // For example, a layout lacking giveDesc reaches here with id equal to R.id.giveDesc, and
    // giveTitle is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
