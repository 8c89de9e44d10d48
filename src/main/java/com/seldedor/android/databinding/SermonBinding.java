/*
 * Binds the sermon layout, a ConstraintLayout root with ten required children: text views for
 * title, series, date and description, an image, a player view inside a frame, and three buttons.
 * inflate creates the view tree and hands it to bind. bind resolves the children one by one in
 * alphabetical field order and passes them all to the private constructor. If any is absent, it
 * stops at the first gap and throws a NullPointerException naming that id, so a partly matching
 * layout never yields a binding.
 */
package com.seldedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.seldedor.android.R;

public final class SermonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button openOutlineButton;

  @NonNull
  public final TextView sermonDate;

  @NonNull
  public final TextView sermonDescription;

  @NonNull
  public final ImageView sermonImage;

  @NonNull
  public final TextView sermonSeries;

  @NonNull
  public final TextView sermonTitle;

  /**
   * ExoPlayer UI view that shows the sermon video; sermonVideoFrame holds the FrameLayout that is
   * bound beside it.
   */
  @NonNull
  public final StyledPlayerView sermonVideo;

  @NonNull
  public final FrameLayout sermonVideoFrame;

  @NonNull
  public final Button shareSermonButton;

  @NonNull
  public final Button videoPlayButton;

  private SermonBinding(@NonNull ConstraintLayout rootView, @NonNull Button openOutlineButton,
      @NonNull TextView sermonDate, @NonNull TextView sermonDescription,
      @NonNull ImageView sermonImage, @NonNull TextView sermonSeries,
      @NonNull TextView sermonTitle, @NonNull StyledPlayerView sermonVideo,
      @NonNull FrameLayout sermonVideoFrame, @NonNull Button shareSermonButton,
      @NonNull Button videoPlayButton) {
    this.rootView = rootView;
    this.openOutlineButton = openOutlineButton;
    this.sermonDate = sermonDate;
    this.sermonDescription = sermonDescription;
    this.sermonImage = sermonImage;
    this.sermonSeries = sermonSeries;
    this.sermonTitle = sermonTitle;
    this.sermonVideo = sermonVideo;
    this.sermonVideoFrame = sermonVideoFrame;
    this.shareSermonButton = shareSermonButton;
    this.videoPlayButton = videoPlayButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no parent from which to derive layout params, and the root
   * stays detached until the caller adds it.
   */
  @NonNull
  public static SermonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SermonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here; attaching, when requested, happens below so bind always
    // receives the inflated root, not the parent.
    View root = inflater.inflate(R.layout.sermon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SermonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups follow alphabetical id order, so a layout missing both sermonTitle and
    // videoPlayButton reports sermonTitle, because the check stops at the first gap.
    missingId: {
      id = R.id.openOutlineButton;
      Button openOutlineButton = ViewBindings.findChildViewById(rootView, id);
      if (openOutlineButton == null) {
        break missingId;
      }

      id = R.id.sermonDate;
      TextView sermonDate = ViewBindings.findChildViewById(rootView, id);
      if (sermonDate == null) {
        break missingId;
      }

      id = R.id.sermonDescription;
      TextView sermonDescription = ViewBindings.findChildViewById(rootView, id);
      if (sermonDescription == null) {
        break missingId;
      }

      id = R.id.sermonImage;
      ImageView sermonImage = ViewBindings.findChildViewById(rootView, id);
      if (sermonImage == null) {
        break missingId;
      }

      id = R.id.sermonSeries;
      TextView sermonSeries = ViewBindings.findChildViewById(rootView, id);
      if (sermonSeries == null) {
        break missingId;
      }

      id = R.id.sermonTitle;
      TextView sermonTitle = ViewBindings.findChildViewById(rootView, id);
      if (sermonTitle == null) {
        break missingId;
      }

      id = R.id.sermonVideo;
      // Each lookup is checked by its declared type; a view with a matching id but an incompatible
      // class fails at assignment with ClassCastException, not with the missing-view message.
      StyledPlayerView sermonVideo = ViewBindings.findChildViewById(rootView, id);
      if (sermonVideo == null) {
        break missingId;
      }

      id = R.id.sermonVideoFrame;
      FrameLayout sermonVideoFrame = ViewBindings.findChildViewById(rootView, id);
      if (sermonVideoFrame == null) {
        break missingId;
      }

      id = R.id.shareSermonButton;
      Button shareSermonButton = ViewBindings.findChildViewById(rootView, id);
      if (shareSermonButton == null) {
        break missingId;
      }

      id = R.id.videoPlayButton;
      Button videoPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayButton == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the root itself must be a ConstraintLayout.
      return new SermonBinding((ConstraintLayout) rootView, openOutlineButton, sermonDate,
          sermonDescription, sermonImage, sermonSeries, sermonTitle, sermonVideo, sermonVideoFrame,
          shareSermonButton, videoPlayButton);
    }
    // id still holds the value from the failed step, so getResourceName gives the name of that
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
