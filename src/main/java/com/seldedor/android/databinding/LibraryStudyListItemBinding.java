/*
 * Binds library_study_list_item, a LinearLayout root with two included study items. bind finds
 * each included view by id and hands it to LibraryStudyItemBinding.bind, so the result exposes two
 * nested bindings with their own views. bind throws a NullPointerException if an include is
 * missing or a view inside one is missing.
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

public final class LibraryStudyListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LibraryStudyItemBinding studyItem1;

  @NonNull
  public final LibraryStudyItemBinding studyItem2;

  private LibraryStudyListItemBinding(@NonNull LinearLayout rootView,
      @NonNull LibraryStudyItemBinding studyItem1, @NonNull LibraryStudyItemBinding studyItem2) {
    this.rootView = rootView;
    this.studyItem1 = studyItem1;
    this.studyItem2 = studyItem2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryStudyListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibraryStudyListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached only by the explicit addView, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.library_study_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibraryStudyListItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set for the error below.
    int id;
    missingId: {
      id = R.id.studyItem1;
      // The include is fetched as a plain View, and the nested bind casts it to RelativeLayout.
      View studyItem1 = ViewBindings.findChildViewById(rootView, id);
      if (studyItem1 == null) {
        break missingId;
      }
      // The nested bind runs before studyItem2 is looked up and throws its own
      // NullPointerException. For example, if studyItem1 lacks studyProgressBar, the message names
      // studyProgressBar rather than studyItem1, and studyItem2 is never checked.
      LibraryStudyItemBinding binding_studyItem1 = LibraryStudyItemBinding.bind(studyItem1);

      id = R.id.studyItem2;
      View studyItem2 = ViewBindings.findChildViewById(rootView, id);
      if (studyItem2 == null) {
        break missingId;
      }
      LibraryStudyItemBinding binding_studyItem2 = LibraryStudyItemBinding.bind(studyItem2);

      // The cast requires the list layout's root to be a LinearLayout.
      return new LibraryStudyListItemBinding((LinearLayout) rootView, binding_studyItem1,
          binding_studyItem2);
    }
    // This line is reached only when an include id itself is absent. studyItem1 is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
