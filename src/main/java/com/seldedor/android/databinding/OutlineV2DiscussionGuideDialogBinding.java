/*
 * Binds the views of outline_v2_discussion_guide_dialog, whose root is a LinearLayout, to typed
 * final fields such as the card, the close button and the watch-video button. It is used on its
 * own through inflate and also as the nested discussionGuideWrapper of OutlineV2Binding, which
 * calls bind on the included view. bind checks each child by ID and either returns a fully
 * populated instance or throws a NullPointerException naming the first missing ID.
 */
package com.seldedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.android.R;

/**
 * This class is an auto-generated view binding, specifically generated using a layout xml file
 * - name: outline_v2_discussion_guide_dialog
 * */
public final class OutlineV2DiscussionGuideDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout constraintContainer;

  @NonNull
  public final ImageButton discussionCloseButton;

  @NonNull
  public final LinearLayout discussionContentWrapper;

  @NonNull
  public final TextView discussionGuideIntroText;

  @NonNull
  public final Button discussionGuideWatchVideo;

  private OutlineV2DiscussionGuideDialogBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardView, @NonNull ConstraintLayout constraintContainer,
      @NonNull ImageButton discussionCloseButton, @NonNull LinearLayout discussionContentWrapper,
      @NonNull TextView discussionGuideIntroText, @NonNull Button discussionGuideWatchVideo) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.constraintContainer = constraintContainer;
    this.discussionCloseButton = discussionCloseButton;
    this.discussionContentWrapper = discussionContentWrapper;
    this.discussionGuideIntroText = discussionGuideIntroText;
    this.discussionGuideWatchVideo = discussionGuideWatchVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OutlineV2DiscussionGuideDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only lends layout parameters during inflation; attaching is done by addView afterwards,
   * which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static OutlineV2DiscussionGuideDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.outline_v2_discussion_guide_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OutlineV2DiscussionGuideDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. If both cardView and discussionGuideWatchVideo are missing, only
    // cardView is reported, because the first break ends the block.
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.constraintContainer;
      ConstraintLayout constraintContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintContainer == null) {
        break missingId;
      }

      // This is the only ID here written with underscores, so it does not match its field name
      // discussionCloseButton; renaming either side means editing this lookup by hand.
      id = R.id.discussion_close_button;
      ImageButton discussionCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (discussionCloseButton == null) {
        break missingId;
      }

      id = R.id.discussionContentWrapper;
      LinearLayout discussionContentWrapper = ViewBindings.findChildViewById(rootView, id);
      if (discussionContentWrapper == null) {
        break missingId;
      }

      id = R.id.discussionGuideIntroText;
      TextView discussionGuideIntroText = ViewBindings.findChildViewById(rootView, id);
      if (discussionGuideIntroText == null) {
        break missingId;
      }

      id = R.id.discussionGuideWatchVideo;
      Button discussionGuideWatchVideo = ViewBindings.findChildViewById(rootView, id);
      if (discussionGuideWatchVideo == null) {
        break missingId;
      }

      // Every field here comes from a lookup beneath the root, and none of them is the root
      // itself, so the root's only use is this cast to LinearLayout, which throws
      // ClassCastException for any other root type.
      return new OutlineV2DiscussionGuideDialogBinding((LinearLayout) rootView, cardView,
          constraintContainer, discussionCloseButton, discussionContentWrapper,
          discussionGuideIntroText, discussionGuideWatchVideo);
    }
    // Reached only through a break, so id is the last ID assigned, which is the one that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
