/*
 * Holds typed references into the live_service_fullscreen layout: a LinearLayout root, an
 * ExoPlayer StyledPlayerView and a FrameLayout. inflate builds the tree and passes its root to
 * bind, which looks up both children by id. bind either builds the holder or throws a
 * NullPointerException naming the missing id.
 */
package com.seldedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.seldedor.android.R;

public final class LiveServiceFullscreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StyledPlayerView liveServiceVideo;

  @NonNull
  public final FrameLayout liveServiceVideoFrame;

  private LiveServiceFullscreenBinding(@NonNull LinearLayout rootView,
      @NonNull StyledPlayerView liveServiceVideo, @NonNull FrameLayout liveServiceVideoFrame) {
    this.rootView = rootView;
    this.liveServiceVideo = liveServiceVideo;
    this.liveServiceVideoFrame = liveServiceVideoFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveServiceFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveServiceFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns this layout's root; the parent only lends layout
    // params, and a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.live_service_fullscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveServiceFullscreenBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // liveServiceVideo is checked before liveServiceVideoFrame, so when both are absent the error
    // names liveServiceVideo.
    missingId: {
      id = R.id.liveServiceVideo;
      // The generic lookup casts to StyledPlayerView on assignment, so a different view class
      // under this id throws ClassCastException.
      StyledPlayerView liveServiceVideo = ViewBindings.findChildViewById(rootView, id);
      if (liveServiceVideo == null) {
        break missingId;
      }

      id = R.id.liveServiceVideoFrame;
      FrameLayout liveServiceVideoFrame = ViewBindings.findChildViewById(rootView, id);
      if (liveServiceVideoFrame == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after both lookups succeed, so a root of another class
      // fails here instead of in the lookups.
      return new LiveServiceFullscreenBinding((LinearLayout) rootView, liveServiceVideo,
          liveServiceVideoFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
