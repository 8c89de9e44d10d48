/*
 * Binds the outline_v2_note_dialog layout to typed fields: a LinearLayout root, a CardView, a
 * ConstraintLayout container, a content wrapper, a SermonOutlineNotesEditText for notes and a
 * close ImageButton. The inflate overloads build the view tree and call bind. bind resolves five
 * ids in a fixed order and throws on the first one missing. When all are found, it casts the root
 * to LinearLayout and stores each view in its final field.
 */
package com.seldedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.android.R;
import com.seldedor.android.SermonOutlineNotesEditText;

public final class OutlineV2NoteDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout constraintContainer;

  @NonNull
  public final LinearLayout contentWrapper;

  @NonNull
  public final SermonOutlineNotesEditText generalNotes;

  @NonNull
  public final ImageButton notesCloseButton;

  private OutlineV2NoteDialogBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView,
      @NonNull ConstraintLayout constraintContainer, @NonNull LinearLayout contentWrapper,
      @NonNull SermonOutlineNotesEditText generalNotes, @NonNull ImageButton notesCloseButton) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.constraintContainer = constraintContainer;
    this.contentWrapper = contentWrapper;
    this.generalNotes = generalNotes;
    this.notesCloseButton = notesCloseButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OutlineV2NoteDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OutlineV2NoteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attachToRoot false lets the root take layout params from parent without
    // being added to it yet.
    View root = inflater.inflate(R.layout.outline_v2_note_dialog, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OutlineV2NoteDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The five lookups run from outer containers to inner controls; the first null stops the
      // search, so later ids are never checked. For example, a layout lacking both cardView and
      // notes_close_button reports only cardView.
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.constraintContainer;
      ConstraintLayout constraintContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintContainer == null) {
        break missingId;
      }

      id = R.id.contentWrapper;
      LinearLayout contentWrapper = ViewBindings.findChildViewById(rootView, id);
      if (contentWrapper == null) {
        break missingId;
      }

      id = R.id.generalNotes;
      // The found view must actually be a SermonOutlineNotesEditText; the generic lookup infers
      // that type, so a view of another class under this id fails with ClassCastException at this
      // assignment.
      SermonOutlineNotesEditText generalNotes = ViewBindings.findChildViewById(rootView, id);
      if (generalNotes == null) {
        break missingId;
      }

      // This resource id uses an underscore name while the field is camelCase, so the error
      // message would show notes_close_button.
      id = R.id.notes_close_button;
      ImageButton notesCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (notesCloseButton == null) {
        break missingId;
      }

      // ClassCastException results if the view given to bind does not have a LinearLayout at its
      // root.
      return new OutlineV2NoteDialogBinding((LinearLayout) rootView, cardView, constraintContainer,
          contentWrapper, generalNotes, notesCloseButton);
    }
    // The numeric id left by the break becomes its resource name, which identifies the missing
    // view in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
