/*
 * Binds the outline_content_item layout, a LinearLayout root holding an editable note field and a
 * label inside a label container. The inflate overloads inflate the layout and pass it to bind.
 * bind requires all three children by id, checked in the order editNote, label, labelContainer,
 * and throws a NullPointerException naming the first one absent.
 */
package com.seldedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.android.R;

public final class OutlineContentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editNote;

  @NonNull
  public final TextView label;

  @NonNull
  public final RelativeLayout labelContainer;

  private OutlineContentItemBinding(@NonNull LinearLayout rootView, @NonNull EditText editNote,
      @NonNull TextView label, @NonNull RelativeLayout labelContainer) {
    this.rootView = rootView;
    this.editNote = editNote;
    this.label = label;
    this.labelContainer = labelContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OutlineContentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OutlineContentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; a true attachToParent adds the root with addView and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.outline_content_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OutlineContentItemBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the id of the first view not found.
    int id;
    missingId: {
      id = R.id.editNote;
      EditText editNote = ViewBindings.findChildViewById(rootView, id);
      if (editNote == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.labelContainer;
      // labelContainer is checked last, so a layout lacking both label and labelContainer reports
      // label.
      RelativeLayout labelContainer = ViewBindings.findChildViewById(rootView, id);
      if (labelContainer == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if a view of another type is passed to
      // bind.
      return new OutlineContentItemBinding((LinearLayout) rootView, editNote, label,
          labelContainer);
    }
    // Reached only through a break, with id holding the last id assigned, which is the one not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
