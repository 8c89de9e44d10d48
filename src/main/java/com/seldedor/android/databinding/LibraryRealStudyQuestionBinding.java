/*
 * Binds the children of the library_real_study_question layout, whose root is a LinearLayout, to
 * typed fields, and turns the included horizontalBar subtree into a WidgetHorizontalBarBinding.
 * Lookups run in order, and the first missing child stops binding with a NullPointerException
 * naming its ID.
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
import com.seldedor.android.SermonOutlineNotesEditText;

public final class LibraryRealStudyQuestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Binding of the included bar subtree, not a view; its own fields give access to its children.
   */
  @NonNull
  public final WidgetHorizontalBarBinding horizontalBar;

  @NonNull
  public final SermonOutlineNotesEditText questionNote;

  @NonNull
  public final TextView questionText;

  @NonNull
  public final TextView questionTitle;

  /**
   * Private; only bind calls it, once the nested bind and all three remaining lookups have
   * succeeded.
   */
  private LibraryRealStudyQuestionBinding(@NonNull LinearLayout rootView,
      @NonNull WidgetHorizontalBarBinding horizontalBar,
      @NonNull SermonOutlineNotesEditText questionNote, @NonNull TextView questionText,
      @NonNull TextView questionTitle) {
    this.rootView = rootView;
    this.horizontalBar = horizontalBar;
    this.questionNote = questionNote;
    this.questionText = questionText;
    this.questionTitle = questionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryRealStudyQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibraryRealStudyQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout's root. Attaching is done by addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.library_real_study_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibraryRealStudyQuestionBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.horizontalBar;
      // Fetched as a plain View and bound by WidgetHorizontalBarBinding.bind; any exception that
      // nested bind throws propagates out of this method.
      View horizontalBar = ViewBindings.findChildViewById(rootView, id);
      if (horizontalBar == null) {
        break missingId;
      }
      WidgetHorizontalBarBinding binding_horizontalBar = WidgetHorizontalBarBinding.bind(horizontalBar);

      id = R.id.questionNote;
      SermonOutlineNotesEditText questionNote = ViewBindings.findChildViewById(rootView, id);
      if (questionNote == null) {
        break missingId;
      }

      id = R.id.questionText;
      TextView questionText = ViewBindings.findChildViewById(rootView, id);
      if (questionText == null) {
        break missingId;
      }

      id = R.id.questionTitle;
      TextView questionTitle = ViewBindings.findChildViewById(rootView, id);
      if (questionTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after every lookup, so a root of another type
      // fails with ClassCastException rather than a missing-view error.
      return new LibraryRealStudyQuestionBinding((LinearLayout) rootView, binding_horizontalBar,
          questionNote, questionText, questionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
