/*
 * Wraps the view tree from the feed_location_prompt layout, with a RelativeLayout as its root, in
 * an object whose public final fields hold seven named child views. Callers either call inflate,
 * which inflates the layout and passes the new root to bind, or call bind directly on a tree they
 * already hold. bind resolves every child by id once, so after construction the fields are fixed
 * and reading them does no further lookups. If the layout lacks any listed id, or its root is not
 * a RelativeLayout, bind throws instead of returning a partly filled binding.
 */
package com.seldedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.android.R;

/**
 * rootView stays private and is reached only through getRoot, unlike the child views, which are
 * public fields.
 */
public final class FeedLocationPromptBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomBorderView;

  @NonNull
  public final ImageButton campusDialogCloseButton;

  @NonNull
  public final TextView dialogDescription;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final LinearLayout locationItems;

  @NonNull
  public final ScrollView locationScrollview;

  @NonNull
  public final RelativeLayout title;

  /**
   * The constructor is private, so every instance comes from bind, which has already checked each
   * argument against null.
   */
  private FeedLocationPromptBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomBorderView, @NonNull ImageButton campusDialogCloseButton,
      @NonNull TextView dialogDescription, @NonNull TextView dialogTitle,
      @NonNull LinearLayout locationItems, @NonNull ScrollView locationScrollview,
      @NonNull RelativeLayout title) {
    this.rootView = rootView;
    this.bottomBorderView = bottomBorderView;
    this.campusDialogCloseButton = campusDialogCloseButton;
    this.dialogDescription = dialogDescription;
    this.dialogTitle = dialogTitle;
    this.locationItems = locationItems;
    this.locationScrollview = locationScrollview;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedLocationPromptBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes no parent, so the root gets no layout params from a parent and
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedLocationPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than parent, and bind
    // needs that root; a non-null parent still supplies the layout params.
    View root = inflater.inflate(R.layout.feed_location_prompt, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedLocationPromptBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so a null result breaks out with id naming that
    // view, and the code below reports it. Lookups stop at the first missing view: if dialogTitle
    // and title were both absent, only dialogTitle would be reported.
    missingId: {
      id = R.id.bottomBorderView;
      View bottomBorderView = ViewBindings.findChildViewById(rootView, id);
      if (bottomBorderView == null) {
        break missingId;
      }

      id = R.id.campusDialogCloseButton;
      ImageButton campusDialogCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (campusDialogCloseButton == null) {
        break missingId;
      }

      id = R.id.dialogDescription;
      TextView dialogDescription = ViewBindings.findChildViewById(rootView, id);
      if (dialogDescription == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.locationItems;
      LinearLayout locationItems = ViewBindings.findChildViewById(rootView, id);
      if (locationItems == null) {
        break missingId;
      }

      id = R.id.locationScrollview;
      ScrollView locationScrollview = ViewBindings.findChildViewById(rootView, id);
      if (locationScrollview == null) {
        break missingId;
      }

      id = R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException here, even after every child was found.
      return new FeedLocationPromptBinding((RelativeLayout) rootView, bottomBorderView,
          campusDialogCloseButton, dialogDescription, dialogTitle, locationItems,
          locationScrollview, title);
    }
    // getResourceName gives "package:id/name", for example
    // "com.seldedor.android:id/dialogTitle" when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, so a caller never holds a
    // binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
