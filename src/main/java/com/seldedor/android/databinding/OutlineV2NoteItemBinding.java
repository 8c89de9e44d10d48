/*
 * Binds the outline_v2_note_item layout, a LinearLayout root with a RelativeLayout block, a
 * SermonOutlineNotesEditText and a TextView, to typed fields. The inflate overloads create the
 * view tree and delegate to bind. bind resolves the three ids in order and throws on the first
 * absent one. Otherwise it casts the root and returns a holder that keeps these views for its
 * lifetime.
 */
package com.seldedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.android.R;
import com.seldedor.android.SermonOutlineNotesEditText;

public final class OutlineV2NoteItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout noteBlock;

  @NonNull
  public final SermonOutlineNotesEditText noteEditText;

  @NonNull
  public final TextView notedText;

  private OutlineV2NoteItemBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout noteBlock, @NonNull SermonOutlineNotesEditText noteEditText,
      @NonNull TextView notedText) {
    this.rootView = rootView;
    this.noteBlock = noteBlock;
    this.noteEditText = noteEditText;
    this.notedText = notedText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OutlineV2NoteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OutlineV2NoteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the root detached but with layout params
    // suited to that parent.
    View root = inflater.inflate(R.layout.outline_v2_note_item, parent, false);
    if (attachToParent) {
      // Precondition: parent is non-null whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OutlineV2NoteItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Order matters only for the error: with noteEditText and notedText both missing, the
      // exception names noteEditText.
      id = R.id.noteBlock;
      RelativeLayout noteBlock = ViewBindings.findChildViewById(rootView, id);
      if (noteBlock == null) {
        break missingId;
      }

      id = R.id.noteEditText;
      // The inferred generic type means a view under this id that is not a
      // SermonOutlineNotesEditText fails with ClassCastException, not with the missing-view error.
      SermonOutlineNotesEditText noteEditText = ViewBindings.findChildViewById(rootView, id);
      if (noteEditText == null) {
        break missingId;
      }

      id = R.id.notedText;
      TextView notedText = ViewBindings.findChildViewById(rootView, id);
      if (notedText == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException.
      return new OutlineV2NoteItemBinding((LinearLayout) rootView, noteBlock, noteEditText,
          notedText);
    }
    // id keeps the value of the failed lookup, so getResourceName yields the name of exactly that
    // view for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
