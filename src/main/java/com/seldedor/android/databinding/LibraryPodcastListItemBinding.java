/*
 * Binds the library_podcast_list_item layout, a LinearLayout root, to seven typed child fields: a
 * border view, an icon, title and meta labels, a ConstraintLayout, a ProgressBar and an inner
 * LinearLayout. The inflate overloads inflate the layout and pass its root to bind. bind looks up
 * every child in field order and either throws for the first absent id or returns the holder. All
 * seven children are required, and none is nullable.
 */
package com.seldedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.android.R;

public final class LibraryPodcastListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field is typed only as View, so callers get no subclass methods from it without a cast.
   */
  @NonNull
  public final View bottomBorderView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView metaLabel;

  @NonNull
  public final ConstraintLayout podcastItem;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout text;

  @NonNull
  public final TextView titleLabel;

  private LibraryPodcastListItemBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomBorderView, @NonNull ImageView icon, @NonNull TextView metaLabel,
      @NonNull ConstraintLayout podcastItem, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout text, @NonNull TextView titleLabel) {
    this.rootView = rootView;
    this.bottomBorderView = bottomBorderView;
    this.icon = icon;
    this.metaLabel = metaLabel;
    this.podcastItem = podcastItem;
    this.progressBar = progressBar;
    this.text = text;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryPodcastListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibraryPodcastListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, so the parent only supplies layout params.
    // The explicit addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.library_podcast_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibraryPodcastListItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      // Lookups run in the order of the fields, and the first null ends the block. Later ids are
      // not checked, so only one missing view is reported per call.
      id = R.id.bottomBorderView;
      View bottomBorderView = ViewBindings.findChildViewById(rootView, id);
      if (bottomBorderView == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.metaLabel;
      TextView metaLabel = ViewBindings.findChildViewById(rootView, id);
      if (metaLabel == null) {
        break missingId;
      }

      id = R.id.podcastItem;
      ConstraintLayout podcastItem = ViewBindings.findChildViewById(rootView, id);
      if (podcastItem == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.text;
      LinearLayout text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.titleLabel;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all seven lookups succeed, so a root of
      // another type throws ClassCastException here.
      return new LibraryPodcastListItemBinding((LinearLayout) rootView, bottomBorderView, icon,
          metaLabel, podcastItem, progressBar, text, titleLabel);
    }
    // For example, if text and titleLabel are both absent, id is R.id.text and the exception names
    // that entry alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
