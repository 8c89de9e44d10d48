/*
 * Binds library_study_item, a RelativeLayout root holding a ConstraintLayout image wrapper, an
 * ImageView, a ProgressBar inside a LinearLayout wrapper, and TextViews for progress, subtitle and
 * title. The inflate methods build the tree and pass it to bind, which checks seven child ids in a
 * fixed order. bind either returns a binding holding every view or throws a NullPointerException
 * naming the first id missing. The root is also exposed as studyItemWrapper.
 * LibraryStudyListItemBinding uses bind on each of its two included children.
 */
package com.seldedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.android.R;

public final class LibraryStudyItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout imageWrapper;

  @NonNull
  public final LinearLayout progressBarWrapper;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final ImageView studyImage;

  /**
   * Always the same object as rootView, because bind assigns it from the root without a lookup.
   */
  @NonNull
  public final RelativeLayout studyItemWrapper;

  /**
   * The layout must declare a ProgressBar, or a subclass, under this id, or the typed lookup
   * throws ClassCastException.
   */
  @NonNull
  public final ProgressBar studyProgressBar;

  @NonNull
  public final TextView studySubtitle;

  @NonNull
  public final TextView studyTitle;

  private LibraryStudyItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout imageWrapper, @NonNull LinearLayout progressBarWrapper,
      @NonNull TextView progressText, @NonNull ImageView studyImage,
      @NonNull RelativeLayout studyItemWrapper, @NonNull ProgressBar studyProgressBar,
      @NonNull TextView studySubtitle, @NonNull TextView studyTitle) {
    this.rootView = rootView;
    this.imageWrapper = imageWrapper;
    this.progressBarWrapper = progressBarWrapper;
    this.progressText = progressText;
    this.studyImage = studyImage;
    this.studyItemWrapper = studyItemWrapper;
    this.studyProgressBar = studyProgressBar;
    this.studySubtitle = studySubtitle;
    this.studyTitle = studyTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryStudyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibraryStudyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false keeps the returned view the item root and gives
    // it LayoutParams suited to parent. Attaching by hand needs a non-null parent.
    View root = inflater.inflate(R.layout.library_study_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibraryStudyItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set for the error below.
    int id;
    missingId: {
      id = R.id.imageWrapper;
      // The lookup searches below the root only, and returns null when rootView is not a
      // ViewGroup.
      ConstraintLayout imageWrapper = ViewBindings.findChildViewById(rootView, id);
      if (imageWrapper == null) {
        break missingId;
      }

      id = R.id.progressBarWrapper;
      LinearLayout progressBarWrapper = ViewBindings.findChildViewById(rootView, id);
      if (progressBarWrapper == null) {
        break missingId;
      }

      id = R.id.progressText;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.studyImage;
      ImageView studyImage = ViewBindings.findChildViewById(rootView, id);
      if (studyImage == null) {
        break missingId;
      }

      // The root is taken directly because the lookup never returns it, so no id or null check is
      // needed. id keeps studyImage until the next assignment, which is harmless because nothing
      // can break out in between.
      RelativeLayout studyItemWrapper = (RelativeLayout) rootView;

      id = R.id.studyProgressBar;
      ProgressBar studyProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (studyProgressBar == null) {
        break missingId;
      }

      id = R.id.studySubtitle;
      TextView studySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (studySubtitle == null) {
        break missingId;
      }

      id = R.id.studyTitle;
      TextView studyTitle = ViewBindings.findChildViewById(rootView, id);
      if (studyTitle == null) {
        break missingId;
      }

      // The arguments are positional, and three of them are TextViews. Swapping progressText,
      // studySubtitle or studyTitle would compile but bind the wrong views.
      return new LibraryStudyItemBinding((RelativeLayout) rootView, imageWrapper,
          progressBarWrapper, progressText, studyImage, studyItemWrapper, studyProgressBar,
          studySubtitle, studyTitle);
    }
    // The id here is the first missing one in the order imageWrapper, progressBarWrapper,
    // progressText, studyImage, studyProgressBar, studySubtitle, studyTitle. For example, if
    // progressText and studyTitle are both absent, the message names progressText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
