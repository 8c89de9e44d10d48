/*
 * Binds a dialog layout with a LinearLayout root to its cancel and delete-outline views, both
 * typed as LinearLayout. bind looks up only those two children by ID; the third field is filled
 * from the root itself. fragmentHistoryMenuBottom and getRoot therefore return the same object,
 * and a missing view can only ever be one of the two looked-up children.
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

public final class LibraryDeleteOutlineDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cancelButton;

  @NonNull
  public final LinearLayout deleteOutline;

  /**
   * Same object as rootView, set from the root in bind and not found by an ID lookup.
   */
  @NonNull
  public final LinearLayout fragmentHistoryMenuBottom;

  private LibraryDeleteOutlineDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cancelButton, @NonNull LinearLayout deleteOutline,
      @NonNull LinearLayout fragmentHistoryMenuBottom) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.deleteOutline = deleteOutline;
    this.fragmentHistoryMenuBottom = fragmentHistoryMenuBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryDeleteOutlineDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibraryDeleteOutlineDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root to the parent only on request; attachToParent true with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.library_delete_outline_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibraryDeleteOutlineDialogBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its ID kept for the error message.
    int id;
    missingId: {
      id = R.id.cancelButton;
      LinearLayout cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.deleteOutline;
      LinearLayout deleteOutline = ViewBindings.findChildViewById(rootView, id);
      if (deleteOutline == null) {
        break missingId;
      }

      // No lookup is done and id is unchanged here; a root that is not a LinearLayout fails at
      // this cast with a ClassCastException before the instance is built.
      LinearLayout fragmentHistoryMenuBottom = (LinearLayout) rootView;

      return new LibraryDeleteOutlineDialogBinding((LinearLayout) rootView, cancelButton, deleteOutline,
          fragmentHistoryMenuBottom);
    }
    // id holds the cancel or delete-outline ID, whichever lookup failed first; with cancelButton
    // missing, deleteOutline is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
