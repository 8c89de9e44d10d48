/*
 * Binds the outline_v2_more_dialog layout, a LinearLayout root with cancel and print-notes rows,
 * to typed fields. The inflate overloads create the tree and delegate to bind. bind looks up two
 * child ids in order and reuses the root itself for fragmentHistoryMenuBottom. It throws, naming
 * the first missing id, if either lookup fails.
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

public final class OutlineV2MoreDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cancelButton;

  @NonNull
  public final LinearLayout fragmentHistoryMenuBottom;

  @NonNull
  public final LinearLayout printNotes;

  private OutlineV2MoreDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cancelButton, @NonNull LinearLayout fragmentHistoryMenuBottom,
      @NonNull LinearLayout printNotes) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.fragmentHistoryMenuBottom = fragmentHistoryMenuBottom;
    this.printNotes = printNotes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OutlineV2MoreDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OutlineV2MoreDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment is left to the check below so it
    // cannot happen twice.
    View root = inflater.inflate(R.layout.outline_v2_more_dialog, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OutlineV2MoreDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // cancelButton is checked first, so if it and printNotes were both absent only cancelButton
      // appears in the error.
      id = R.id.cancelButton;
      LinearLayout cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // The root view itself serves as this field, so no lookup or null check is needed, and id is
      // not reassigned; fragmentHistoryMenuBottom and getRoot() return the same object.
      LinearLayout fragmentHistoryMenuBottom = (LinearLayout) rootView;

      id = R.id.printNotes;
      LinearLayout printNotes = ViewBindings.findChildViewById(rootView, id);
      if (printNotes == null) {
        break missingId;
      }

      // Both casts of rootView fail with ClassCastException if the root is not a LinearLayout.
      return new OutlineV2MoreDialogBinding((LinearLayout) rootView, cancelButton,
          fragmentHistoryMenuBottom, printNotes);
    }
    // id holds the lookup that broke out of the block, converted to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
