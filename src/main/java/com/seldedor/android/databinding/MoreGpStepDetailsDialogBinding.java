/*
 * Binds the more_gp_step_details_dialog layout: a ConstraintLayout root with fourteen required
 * children. Among them are title, meta-label, content and completion TextViews, three Buttons plus
 * a close ImageButton, an ImageView, a CardView, two LinearLayouts, a FrameLayout and an ExoPlayer
 * StyledPlayerView. inflate builds the tree and hands its root to bind. bind resolves all fourteen
 * children in a fixed order and only then calls the private constructor, so every field of a
 * returned binding refers to a view from that one tree. If any child is missing, bind throws
 * instead of returning a partial binding.
 */
package com.seldedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.seldedor.android.R;

public final class MoreGpStepDetailsDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView completedText;

  @NonNull
  public final TextView dialogContent;

  @NonNull
  public final TextView dialogMetaLabel;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final CardView gpImageWrapper;

  @NonNull
  public final ImageView gpStepImage;

  @NonNull
  public final Button learnMoreButton;

  @NonNull
  public final Button stepActionButton;

  @NonNull
  public final LinearLayout textContent;

  @NonNull
  public final LinearLayout titleBlock;

  @NonNull
  public final FrameLayout videoFrame;

  @NonNull
  public final Button videoPlayButton;

  /**
   * Typed as ExoPlayer's StyledPlayerView. The binding holds only the view and never creates or
   * attaches a player to it.
   */
  @NonNull
  public final StyledPlayerView videoPlayer;

  /**
   * Takes the views in the same order bind resolves them. The root comes first and stays private,
   * reachable only through getRoot.
   */
  private MoreGpStepDetailsDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton closeButton, @NonNull TextView completedText,
      @NonNull TextView dialogContent, @NonNull TextView dialogMetaLabel,
      @NonNull TextView dialogTitle, @NonNull CardView gpImageWrapper,
      @NonNull ImageView gpStepImage, @NonNull Button learnMoreButton,
      @NonNull Button stepActionButton, @NonNull LinearLayout textContent,
      @NonNull LinearLayout titleBlock, @NonNull FrameLayout videoFrame,
      @NonNull Button videoPlayButton, @NonNull StyledPlayerView videoPlayer) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.completedText = completedText;
    this.dialogContent = dialogContent;
    this.dialogMetaLabel = dialogMetaLabel;
    this.dialogTitle = dialogTitle;
    this.gpImageWrapper = gpImageWrapper;
    this.gpStepImage = gpStepImage;
    this.learnMoreButton = learnMoreButton;
    this.stepActionButton = stepActionButton;
    this.textContent = textContent;
    this.titleBlock = titleBlock;
    this.videoFrame = videoFrame;
    this.videoPlayButton = videoPlayButton;
    this.videoPlayer = videoPlayer;
  }

  /**
   * Returns ConstraintLayout, which is narrower than the View declared by the ViewBinding
   * interface, so callers can use layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreGpStepDetailsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreGpStepDetailsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot true would return parent instead of the layout root, and bind
    // needs the root. Attaching manually below avoids that, while passing parent still lets the
    // root's layout params be resolved against it.
    View root = inflater.inflate(R.layout.more_gp_step_details_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreGpStepDetailsDialogBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, and each null result breaks out with id still holding that
    // view's id. The first of the fourteen ids to miss, in the order written, is the one reported,
    // and the ids after it are never looked up.
    missingId: {
      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.completedText;
      TextView completedText = ViewBindings.findChildViewById(rootView, id);
      if (completedText == null) {
        break missingId;
      }

      id = R.id.dialogContent;
      TextView dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.dialogMetaLabel;
      TextView dialogMetaLabel = ViewBindings.findChildViewById(rootView, id);
      if (dialogMetaLabel == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.gpImageWrapper;
      // findChildViewById is generic, so its result is assigned here without an explicit cast. A
      // view of some other type under gpImageWrapper's id therefore fails at this assignment with
      // ClassCastException.
      CardView gpImageWrapper = ViewBindings.findChildViewById(rootView, id);
      if (gpImageWrapper == null) {
        break missingId;
      }

      id = R.id.gpStepImage;
      ImageView gpStepImage = ViewBindings.findChildViewById(rootView, id);
      if (gpStepImage == null) {
        break missingId;
      }

      id = R.id.learnMoreButton;
      Button learnMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreButton == null) {
        break missingId;
      }

      id = R.id.stepActionButton;
      Button stepActionButton = ViewBindings.findChildViewById(rootView, id);
      if (stepActionButton == null) {
        break missingId;
      }

      id = R.id.textContent;
      LinearLayout textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.titleBlock;
      LinearLayout titleBlock = ViewBindings.findChildViewById(rootView, id);
      if (titleBlock == null) {
        break missingId;
      }

      id = R.id.videoFrame;
      FrameLayout videoFrame = ViewBindings.findChildViewById(rootView, id);
      if (videoFrame == null) {
        break missingId;
      }

      id = R.id.videoPlayButton;
      Button videoPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayButton == null) {
        break missingId;
      }

      id = R.id.videoPlayer;
      // This is the last lookup; reaching the constructor below means all fourteen children were
      // found.
      StyledPlayerView videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      return new MoreGpStepDetailsDialogBinding((ConstraintLayout) rootView, closeButton,
          completedText, dialogContent, dialogMetaLabel, dialogTitle, gpImageWrapper, gpStepImage,
          learnMoreButton, stepActionButton, textContent, titleBlock, videoFrame, videoPlayButton,
          videoPlayer);
    }
    // Reachable only through a break, so id is always assigned here and names the first absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
