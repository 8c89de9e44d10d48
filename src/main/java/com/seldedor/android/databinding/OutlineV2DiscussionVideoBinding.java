/*
 * Wraps the outline_v2_discussion_video layout in a typed holder for its LinearLayout root, a
 * StyledPlayerView and the FrameLayout that contains it. Both inflate overloads end in bind. bind
 * looks up each required id under the root, stops at the first one that is absent, and casts the
 * root to LinearLayout. Callers then reach the views through the public final fields instead of
 * repeated findViewById calls.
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

public final class OutlineV2DiscussionVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StyledPlayerView discussionGuideVideo;

  @NonNull
  public final FrameLayout discussionGuideVideoFrame;

  private OutlineV2DiscussionVideoBinding(@NonNull LinearLayout rootView,
      @NonNull StyledPlayerView discussionGuideVideo,
      @NonNull FrameLayout discussionGuideVideoFrame) {
    this.rootView = rootView;
    this.discussionGuideVideo = discussionGuideVideo;
    this.discussionGuideVideoFrame = discussionGuideVideoFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OutlineV2DiscussionVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OutlineV2DiscussionVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the new root, while false keeps it
    // detached; it is added by hand below only when requested.
    View root = inflater.inflate(R.layout.outline_v2_discussion_video, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, because the
      // one-argument inflate passes null together with false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OutlineV2DiscussionVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order, so if both views were absent the error would name
      // discussionGuideVideo and never reach the frame.
      id = R.id.discussionGuideVideo;
      StyledPlayerView discussionGuideVideo = ViewBindings.findChildViewById(rootView, id);
      if (discussionGuideVideo == null) {
        break missingId;
      }

      id = R.id.discussionGuideVideoFrame;
      FrameLayout discussionGuideVideoFrame = ViewBindings.findChildViewById(rootView, id);
      if (discussionGuideVideoFrame == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the inflated or supplied view is not a
      // LinearLayout.
      return new OutlineV2DiscussionVideoBinding((LinearLayout) rootView, discussionGuideVideo,
          discussionGuideVideoFrame);
    }
    // Only a break reaches this point, so id still holds the failed lookup and getResourceName
    // turns it into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
