/*
 * Binds the outline layout, a ConstraintLayout containing a scroll view, a content column, a video
 * container and two included item layouts for the title and the video. bind looks up children by
 * id in field order and converts the two included roots into OutlineTitleItemBinding and
 * OutlineVideoItemBinding. It throws on the first id it cannot find. The inflate overloads only
 * inflate the layout and delegate to bind. The root is stored twice, as rootView and as
 * outlineV1Wrapper.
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
import com.seldedor.android.util.NonFocusingScrollView;

public final class OutlineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout content;

  /**
   * If the view with this id is not a NonFocusingScrollView, the assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final NonFocusingScrollView outlineScrollView;

  @NonNull
  public final ConstraintLayout outlineV1Wrapper;

  @NonNull
  public final FrameLayout outlineVideoWrapper;

  /**
   * Nested binding over the included title layout; its bars, labels and button are accessed
   * through it.
   */
  @NonNull
  public final OutlineTitleItemBinding titleWrapper;

  @NonNull
  public final OutlineVideoItemBinding videoWrapper;

  private OutlineBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout content,
      @NonNull NonFocusingScrollView outlineScrollView,
      @NonNull ConstraintLayout outlineV1Wrapper, @NonNull FrameLayout outlineVideoWrapper,
      @NonNull OutlineTitleItemBinding titleWrapper,
      @NonNull OutlineVideoItemBinding videoWrapper) {
    this.rootView = rootView;
    this.content = content;
    this.outlineScrollView = outlineScrollView;
    this.outlineV1Wrapper = outlineV1Wrapper;
    this.outlineVideoWrapper = outlineVideoWrapper;
    this.titleWrapper = titleWrapper;
    this.videoWrapper = videoWrapper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OutlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OutlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching happens in the addView below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.outline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OutlineBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the id of the first view not found.
    int id;
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.outlineScrollView;
      NonFocusingScrollView outlineScrollView = ViewBindings.findChildViewById(rootView, id);
      if (outlineScrollView == null) {
        break missingId;
      }

      // The root itself is outlineV1Wrapper; findChildViewById does not match the root, so it is
      // cast directly and needs no missing-id check.
      ConstraintLayout outlineV1Wrapper = (ConstraintLayout) rootView;

      id = R.id.outlineVideoWrapper;
      FrameLayout outlineVideoWrapper = ViewBindings.findChildViewById(rootView, id);
      if (outlineVideoWrapper == null) {
        break missingId;
      }

      id = R.id.titleWrapper;
      View titleWrapper = ViewBindings.findChildViewById(rootView, id);
      if (titleWrapper == null) {
        break missingId;
      }
      // Binding the included title layout here means a missing view inside it is reported by
      // OutlineTitleItemBinding.bind with its own id, not by this method.
      OutlineTitleItemBinding binding_titleWrapper = OutlineTitleItemBinding.bind(titleWrapper);

      id = R.id.videoWrapper;
      View videoWrapper = ViewBindings.findChildViewById(rootView, id);
      if (videoWrapper == null) {
        break missingId;
      }
      OutlineVideoItemBinding binding_videoWrapper = OutlineVideoItemBinding.bind(videoWrapper);

      return new OutlineBinding((ConstraintLayout) rootView, content, outlineScrollView,
          outlineV1Wrapper, outlineVideoWrapper, binding_titleWrapper, binding_videoWrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
