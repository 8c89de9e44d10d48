/*
 * Binds the library_podcast_playerview layout, a RelativeLayout root, to thirteen typed child
 * fields: a cover image, title and time labels, rewind, play, forward and share buttons, a seek
 * bar, a loading indicator and three container layouts. Either inflate overload inflates the
 * layout and passes its root to bind. bind looks up every child in alphabetical id order, throws
 * for the first absent one, and otherwise returns a holder whose fields are final. Callers read
 * the public fields directly, and the holder keeps no other state.
 */
package com.seldedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.android.R;

public final class LibraryPodcastPlayerviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView currentTimeLabel;

  @NonNull
  public final TextView durationLabel;

  @NonNull
  public final ImageButton forwardButton;

  /**
   * The ProgressBar widget in this layout is loadingIndicator; the field named progressBar below
   * is a FrameLayout.
   */
  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final FrameLayout mediaControl;

  @NonNull
  public final ImageButton playButton;

  /**
   * This field is a FrameLayout, so ProgressBar methods such as setProgress are not available on
   * it.
   */
  @NonNull
  public final FrameLayout progressBar;

  @NonNull
  public final ImageButton rewindButton;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final ImageButton shareButton;

  /**
   * This RelativeLayout is looked up separately from shareButton, so both must exist in the
   * layout.
   */
  @NonNull
  public final RelativeLayout shareButtonWrapper;

  @NonNull
  public final TextView titleView;

  private LibraryPodcastPlayerviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView coverImage, @NonNull TextView currentTimeLabel,
      @NonNull TextView durationLabel, @NonNull ImageButton forwardButton,
      @NonNull ProgressBar loadingIndicator, @NonNull FrameLayout mediaControl,
      @NonNull ImageButton playButton, @NonNull FrameLayout progressBar,
      @NonNull ImageButton rewindButton, @NonNull SeekBar seekBar, @NonNull ImageButton shareButton,
      @NonNull RelativeLayout shareButtonWrapper, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.currentTimeLabel = currentTimeLabel;
    this.durationLabel = durationLabel;
    this.forwardButton = forwardButton;
    this.loadingIndicator = loadingIndicator;
    this.mediaControl = mediaControl;
    this.playButton = playButton;
    this.progressBar = progressBar;
    this.rewindButton = rewindButton;
    this.seekBar = seekBar;
    this.shareButton = shareButton;
    this.shareButtonWrapper = shareButtonWrapper;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryPodcastPlayerviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibraryPodcastPlayerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the layout params only. Attaching happens through addView when
    // attachToParent is true, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.library_podcast_playerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibraryPodcastPlayerviewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      // Each lookup sets id first, so that when a view is absent and the block ends, id names
      // exactly that view for the message.
      id = R.id.coverImage;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.currentTimeLabel;
      TextView currentTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (currentTimeLabel == null) {
        break missingId;
      }

      id = R.id.durationLabel;
      TextView durationLabel = ViewBindings.findChildViewById(rootView, id);
      if (durationLabel == null) {
        break missingId;
      }

      id = R.id.forwardButton;
      ImageButton forwardButton = ViewBindings.findChildViewById(rootView, id);
      if (forwardButton == null) {
        break missingId;
      }

      id = R.id.loadingIndicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.mediaControl;
      FrameLayout mediaControl = ViewBindings.findChildViewById(rootView, id);
      if (mediaControl == null) {
        break missingId;
      }

      id = R.id.playButton;
      ImageButton playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // This view is read as a FrameLayout. If the view with this id is some other type, the
      // assignment fails with ClassCastException rather than the missing-view error.
      FrameLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rewindButton;
      ImageButton rewindButton = ViewBindings.findChildViewById(rootView, id);
      if (rewindButton == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.shareButton;
      ImageButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.shareButtonWrapper;
      RelativeLayout shareButtonWrapper = ViewBindings.findChildViewById(rootView, id);
      if (shareButtonWrapper == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all thirteen lookups succeed, and getRoot()
      // later returns that same object.
      return new LibraryPodcastPlayerviewBinding((RelativeLayout) rootView, coverImage,
          currentTimeLabel, durationLabel, forwardButton, loadingIndicator, mediaControl, playButton,
          progressBar, rewindButton, seekBar, shareButton, shareButtonWrapper, titleView);
    }
    // With coverImage present but seekBar and titleView both absent, id is R.id.seekBar and only
    // that view is named. getResourceName gives the name in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
