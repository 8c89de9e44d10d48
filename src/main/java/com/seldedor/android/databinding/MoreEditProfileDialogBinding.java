/*
 * Binds the views of the more_edit_profile_dialog layout, a LinearLayout root holding three
 * required LinearLayout children, to typed fields. Both inflate methods end in bind, which
 * searches for those three IDs and throws on the first one that is absent; the fourth field is not
 * looked up at all but is the root itself.
 */
package com.seldedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.android.R;

public final class MoreEditProfileDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cancelButton;

  @NonNull
  public final LinearLayout editProfileButton;

  @NonNull
  public final LinearLayout fragmentHistoryMenuBottom;

  @NonNull
  public final LinearLayout logoutButton;

  private MoreEditProfileDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cancelButton, @NonNull LinearLayout editProfileButton,
      @NonNull LinearLayout fragmentHistoryMenuBottom, @NonNull LinearLayout logoutButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.editProfileButton = editProfileButton;
    this.fragmentHistoryMenuBottom = fragmentHistoryMenuBottom;
    this.logoutButton = logoutButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreEditProfileDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreEditProfileDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.more_edit_profile_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreEditProfileDialogBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the failing lookup, so if cancelButton is present but editProfileButton
    // is not, the message names editProfileButton.
    missingId: {
      id = R.id.cancelButton;
      LinearLayout cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.editProfileButton;
      LinearLayout editProfileButton = ViewBindings.findChildViewById(rootView, id);
      if (editProfileButton == null) {
        break missingId;
      }

      // No lookup and no null check: this field takes the root view directly, so it and getRoot
      // return the same object. Because this cast runs before the logoutButton lookup, a root that
      // is not a LinearLayout throws ClassCastException here even when logoutButton is also
      // missing.
      LinearLayout fragmentHistoryMenuBottom = (LinearLayout) rootView;

      id = R.id.logoutButton;
      LinearLayout logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      return new MoreEditProfileDialogBinding((LinearLayout) rootView, cancelButton,
          editProfileButton, fragmentHistoryMenuBottom, logoutButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
