/*
 * Binds the outline_video_item layout: a ConstraintLayout root with a FrameLayout and an ExoPlayer
 * StyledPlayerView. Callers can inflate it directly, or OutlineV2VideoItemBinding.bind reuses it
 * for a nested include. bind checks both children in order and throws with the name of the first
 * missing id.
 */
package com.seldedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.seldedor.android.R;

public final class OutlineVideoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout aspectFrameLayout;

  /**
   * Player view from the ExoPlayer UI library; this class only binds it and leaves player setup to
   * its users.
   */
  @NonNull
  public final StyledPlayerView sermonVideo;

  private OutlineVideoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout aspectFrameLayout, @NonNull StyledPlayerView sermonVideo) {
    this.rootView = rootView;
    this.aspectFrameLayout = aspectFrameLayout;
    this.sermonVideo = sermonVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OutlineVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OutlineVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.outline_video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OutlineVideoItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Only two lookups; if aspectFrameLayout is absent, sermonVideo is never searched for.
    missingId: {
      id = R.id.aspectFrameLayout;
      FrameLayout aspectFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (aspectFrameLayout == null) {
        break missingId;
      }

      id = R.id.sermonVideo;
      StyledPlayerView sermonVideo = ViewBindings.findChildViewById(rootView, id);
      if (sermonVideo == null) {
        break missingId;
      }

      // Casting to ConstraintLayout means a view passed in from an enclosing binding must also
      // have that root type.
      return new OutlineVideoItemBinding((ConstraintLayout) rootView, aspectFrameLayout,
          sermonVideo);
    }
    // A failed lookup leads here; the exception carries the full resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
