/*
 * Binds the outline_v2_print_dialog layout, a LinearLayout root with cancel, print-with-notes and
 * print-without-notes rows, to typed fields. The inflate overloads create the view tree and call
 * bind. bind looks up three child ids in order and reuses the root as fragmentHistoryMenuBottom.
 * It throws, naming the first absent id, if any lookup fails.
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

public final class OutlineV2PrintDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cancelButton;

  @NonNull
  public final LinearLayout fragmentHistoryMenuBottom;

  @NonNull
  public final LinearLayout printWithNotes;

  @NonNull
  public final LinearLayout printWithoutNotes;

  private OutlineV2PrintDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cancelButton, @NonNull LinearLayout fragmentHistoryMenuBottom,
      @NonNull LinearLayout printWithNotes, @NonNull LinearLayout printWithoutNotes) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.fragmentHistoryMenuBottom = fragmentHistoryMenuBottom;
    this.printWithNotes = printWithNotes;
    this.printWithoutNotes = printWithoutNotes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OutlineV2PrintDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OutlineV2PrintDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; the root stays detached until the explicit addView
    // below, if that runs at all.
    View root = inflater.inflate(R.layout.outline_v2_print_dialog, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or NullPointerException is thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OutlineV2PrintDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Checked first, so when cancelButton and printWithoutNotes are both missing the error names
      // cancelButton.
      id = R.id.cancelButton;
      LinearLayout cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // No lookup is needed because the root is this view; id keeps the cancelButton value and the
      // field equals what getRoot() returns.
      LinearLayout fragmentHistoryMenuBottom = (LinearLayout) rootView;

      // printWithNotes is resolved before printWithoutNotes, so when both are missing the error
      // names printWithNotes.
      id = R.id.printWithNotes;
      LinearLayout printWithNotes = ViewBindings.findChildViewById(rootView, id);
      if (printWithNotes == null) {
        break missingId;
      }

      id = R.id.printWithoutNotes;
      LinearLayout printWithoutNotes = ViewBindings.findChildViewById(rootView, id);
      if (printWithoutNotes == null) {
        break missingId;
      }

      // ClassCastException results here, and already in the cast above, if the root is not a
      // LinearLayout.
      return new OutlineV2PrintDialogBinding((LinearLayout) rootView, cancelButton,
          fragmentHistoryMenuBottom, printWithNotes, printWithoutNotes);
    }
    // Turns the id of the failed lookup into its resource name so the thrown message identifies
    // the missing row.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
