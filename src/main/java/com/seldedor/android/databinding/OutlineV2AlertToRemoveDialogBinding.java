/*
 * Wraps the views of the outline_v2_alert_to_remove_dialog layout in typed final fields, so
 * callers reach the cancel row, the remove row and its text without repeated lookups. Either
 * inflate overload loads the layout and hands the root to bind. bind resolves each child by ID in
 * a fixed order and builds the instance only when all of them are found; otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package com.seldedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.android.R;

/**
 * This class is an auto-generated view binding, specifically generated using a layout xml file
 * - name: outline_v2_alert_to_remove_dialog
 * */
public final class OutlineV2AlertToRemoveDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cancelButton;

  /**
   * Holds the root view itself, not a child: bind casts rootView instead of searching, so this
   * field and rootView refer to the same object.
   */
  @NonNull
  public final LinearLayout fragmentHistoryMenuBottom;

  @NonNull
  public final LinearLayout removeItem;

  @NonNull
  public final TextView removeTextView;

  private OutlineV2AlertToRemoveDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cancelButton, @NonNull LinearLayout fragmentHistoryMenuBottom,
      @NonNull LinearLayout removeItem, @NonNull TextView removeTextView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.fragmentHistoryMenuBottom = fragmentHistoryMenuBottom;
    this.removeItem = removeItem;
    this.removeTextView = removeTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OutlineV2AlertToRemoveDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is called with false, so parent only supplies layout parameters and the attach
   * happens afterwards through addView; attachToParent true with a null parent therefore fails at
   * parent.addView.
   */
  @NonNull
  public static OutlineV2AlertToRemoveDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.outline_v2_alert_to_remove_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OutlineV2AlertToRemoveDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the view that
    // was not found; for example, if removeItem is absent, id holds R.id.removeItem when the block
    // exits.
    missingId: {
      id = R.id.cancelButton;
      LinearLayout cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      LinearLayout fragmentHistoryMenuBottom = (LinearLayout) rootView;

      id = R.id.removeItem;
      LinearLayout removeItem = ViewBindings.findChildViewById(rootView, id);
      if (removeItem == null) {
        break missingId;
      }

      id = R.id.removeTextView;
      TextView removeTextView = ViewBindings.findChildViewById(rootView, id);
      if (removeTextView == null) {
        break missingId;
      }

      return new OutlineV2AlertToRemoveDialogBinding((LinearLayout) rootView, cancelButton,
          fragmentHistoryMenuBottom, removeItem, removeTextView);
    }
    // Reached only through a break; the resource name of the stored id becomes the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
