/*
 * Binds the views of the outline_v2_video_item layout to typed fields so callers can reach them
 * without repeated lookups. Both inflate overloads end in bind, which finds five required children
 * in a fixed order and then calls the private constructor. The videoWrapper child is passed on to
 * OutlineVideoItemBinding.bind, so this binding holds that one nested inside it. A missing view
 * stops construction with an exception naming the first id that was not found.
 */
package com.seldedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.android.R;

public final class OutlineV2VideoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomBar;

  @NonNull
  public final FrameLayout outlineVideoWrapper;

  @NonNull
  public final View topBar;

  /**
   * Nested binding for the videoWrapper child, giving typed access to that child's own views
   * instead of a plain View.
   */
  @NonNull
  public final OutlineVideoItemBinding videoWrapper;

  @NonNull
  public final LinearLayout watchNowButton;

  private OutlineV2VideoItemBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomBar,
      @NonNull FrameLayout outlineVideoWrapper, @NonNull View topBar,
      @NonNull OutlineVideoItemBinding videoWrapper, @NonNull LinearLayout watchNowButton) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.outlineVideoWrapper = outlineVideoWrapper;
    this.topBar = topBar;
    this.videoWrapper = videoWrapper;
    this.watchNowButton = watchNowButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OutlineV2VideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, so the parent only supplies layout params, then adds the
   * root by hand when asked; attachToParent true with a null parent throws from addView.
   */
  @NonNull
  public static OutlineV2VideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.outline_v2_video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OutlineV2VideoItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // A successful bind returns from inside this block, so the code after it runs only when a
    // lookup failed.
    missingId: {
      id = R.id.bottomBar;
      View bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.outlineVideoWrapper;
      FrameLayout outlineVideoWrapper = ViewBindings.findChildViewById(rootView, id);
      if (outlineVideoWrapper == null) {
        break missingId;
      }

      id = R.id.topBar;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.videoWrapper;
      View videoWrapper = ViewBindings.findChildViewById(rootView, id);
      if (videoWrapper == null) {
        break missingId;
      }
      // The inner bind throws its own exception, naming an inner id, if videoWrapper lacks
      // aspectFrameLayout or sermonVideo; that happens before watchNowButton is checked.
      OutlineVideoItemBinding binding_videoWrapper = OutlineVideoItemBinding.bind(videoWrapper);

      id = R.id.watchNowButton;
      LinearLayout watchNowButton = ViewBindings.findChildViewById(rootView, id);
      if (watchNowButton == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new OutlineV2VideoItemBinding((ConstraintLayout) rootView, bottomBar,
          outlineVideoWrapper, topBar, binding_videoWrapper, watchNowButton);
    }
    // Turns the numeric id into its full resource name for the message. The String missingId is
    // unrelated to the block label of the same name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
