/*
 * Binds the library_series_item layout: a RelativeLayout root holding a ConstraintLayout image
 * wrapper, an ImageView and three TextViews for date, subtitle and title. The inflate methods
 * build the view tree and pass it to bind. bind checks five child ids in a fixed order, stops at
 * the first one missing, and throws a NullPointerException with that id's resource name. The root
 * is also exposed as sermonItemWrapper. LibrarySeriesListItemBinding calls bind once for each of
 * its two included children.
 */
package com.seldedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.android.R;

public final class LibrarySeriesItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout imageWrapper;

  @NonNull
  public final TextView seriesDate;

  @NonNull
  public final ImageView seriesImage;

  @NonNull
  public final TextView seriesSubtitle;

  @NonNull
  public final TextView seriesTitle;

  /**
   * Always the same object as rootView, because bind takes it from the root instead of looking it
   * up.
   */
  @NonNull
  public final RelativeLayout sermonItemWrapper;

  private LibrarySeriesItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout imageWrapper, @NonNull TextView seriesDate,
      @NonNull ImageView seriesImage, @NonNull TextView seriesSubtitle,
      @NonNull TextView seriesTitle, @NonNull RelativeLayout sermonItemWrapper) {
    this.rootView = rootView;
    this.imageWrapper = imageWrapper;
    this.seriesDate = seriesDate;
    this.seriesImage = seriesImage;
    this.seriesSubtitle = seriesSubtitle;
    this.seriesTitle = seriesTitle;
    this.sermonItemWrapper = sermonItemWrapper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibrarySeriesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibrarySeriesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens after inflation so the returned root is the item itself, not parent. When
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.library_series_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibrarySeriesItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set for the error below.
    int id;
    missingId: {
      id = R.id.imageWrapper;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // and returns null if rootView is not a ViewGroup. The result type is inferred from the
      // variable, so a view of another class under this id throws ClassCastException.
      ConstraintLayout imageWrapper = ViewBindings.findChildViewById(rootView, id);
      if (imageWrapper == null) {
        break missingId;
      }

      id = R.id.seriesDate;
      TextView seriesDate = ViewBindings.findChildViewById(rootView, id);
      if (seriesDate == null) {
        break missingId;
      }

      id = R.id.seriesImage;
      ImageView seriesImage = ViewBindings.findChildViewById(rootView, id);
      if (seriesImage == null) {
        break missingId;
      }

      id = R.id.seriesSubtitle;
      TextView seriesSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (seriesSubtitle == null) {
        break missingId;
      }

      id = R.id.seriesTitle;
      TextView seriesTitle = ViewBindings.findChildViewById(rootView, id);
      if (seriesTitle == null) {
        break missingId;
      }

      // There is no lookup here, because findChildViewById never returns the root. The root itself
      // serves as sermonItemWrapper and needs no null check.
      RelativeLayout sermonItemWrapper = (RelativeLayout) rootView;

      return new LibrarySeriesItemBinding((RelativeLayout) rootView, imageWrapper, seriesDate,
          seriesImage, seriesSubtitle, seriesTitle, sermonItemWrapper);
    }
    // The id that reaches this line is the first one missing, in the order imageWrapper,
    // seriesDate, seriesImage, seriesSubtitle, seriesTitle. For example, if seriesImage and
    // seriesTitle are both absent, the message names only seriesImage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
