/*
 * Gives typed access to the views of the outline_v2 layout, whose root is a RelativeLayout,
 * including eight included sub-layouts that are exposed as their own binding objects rather than
 * as plain views. inflate loads the layout, optionally adds it to a parent, and passes the root to
 * bind. bind looks up each required child by ID in field order, wraps the included ones by calling
 * the matching binding's bind, and constructs the instance only after every lookup succeeds. The
 * first missing view stops the chain and is reported by name in a NullPointerException, so it
 * hides any later ones. Instances hold nothing beyond the final view references fixed at
 * construction.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.android.R;
import com.seldedor.android.util.NonFocusingScrollView;

/**
 * This class is an auto-generated view binding, specifically generated using a layout xml file
 * - name: outline_v2
 * */
public final class OutlineV2Binding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as outlineWrapper, because bind passes the root for
   * both constructor parameters.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button addNoteButton;

  @NonNull
  public final View bottomBar;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final LinearLayout buttonWrapper;

  /**
   * Exposed as the binding of the included discussion guide dialog, so its children are reached
   * through fields such as discussionGuideWrapper.cardView rather than by searching this view.
   */
  @NonNull
  public final OutlineV2DiscussionGuideDialogBinding discussionGuideWrapper;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView headerBackgroundImage;

  @NonNull
  public final ImageView headerForegroundImage;

  /**
   * Same nested form as discussionGuideWrapper, built by WidgetHorizontalBarBinding.bind on the
   * view with ID horizontalBar.
   */
  @NonNull
  public final WidgetHorizontalBarBinding horizontalBar;

  @NonNull
  public final FrameLayout imageWrapper;

  @NonNull
  public final OutlineV2InstructionsBinding instructionDialog;

  @NonNull
  public final RelativeLayout labelContainer;

  @NonNull
  public final OutlineV2LoadingIconBinding loadingIcon;

  @NonNull
  public final TextView mainContent;

  @NonNull
  public final ImageButton moreButton;

  @NonNull
  public final OutlineV2NoteDialogBinding noteWrapper;

  @NonNull
  public final TextView outlineDate;

  @NonNull
  public final TextView outlineTitle;

  @NonNull
  public final FrameLayout outlineVideoWrapper;

  /**
   * No separate child: bind fills this with the root cast to RelativeLayout, so it duplicates
   * rootView.
   */
  @NonNull
  public final RelativeLayout outlineWrapper;

  @NonNull
  public final OutlineV2PersonalReflectionDialogBinding personalReflectionWrapper;

  @NonNull
  public final RelativeLayout postSermonContentWrapper;

  /**
   * Typed as NonFocusingScrollView, so the view with ID scrollView must be of that class; any
   * other class makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final NonFocusingScrollView scrollView;

  @NonNull
  public final ConstraintLayout secondaryWrapper;

  @NonNull
  public final View topBar;

  @NonNull
  public final Button topDiscussionGuideButton;

  @NonNull
  public final Button topPersonalReflectionButton;

  @NonNull
  public final OutlineVideoItemBinding videoWrapper;

  @NonNull
  public final Button watchNowButton;

  @NonNull
  public final OutlineV2WrapupSectionBinding wrapUpButtons;

  /**
   * Private, so instances come only from bind, which passes each argument only after checking that
   * it is non-null.
   */
  private OutlineV2Binding(@NonNull RelativeLayout rootView, @NonNull Button addNoteButton,
      @NonNull View bottomBar, @NonNull LinearLayout buttonLayout,
      @NonNull LinearLayout buttonWrapper,
      @NonNull OutlineV2DiscussionGuideDialogBinding discussionGuideWrapper, @NonNull View divider,
      @NonNull ImageView headerBackgroundImage, @NonNull ImageView headerForegroundImage,
      @NonNull WidgetHorizontalBarBinding horizontalBar, @NonNull FrameLayout imageWrapper,
      @NonNull OutlineV2InstructionsBinding instructionDialog,
      @NonNull RelativeLayout labelContainer, @NonNull OutlineV2LoadingIconBinding loadingIcon,
      @NonNull TextView mainContent, @NonNull ImageButton moreButton,
      @NonNull OutlineV2NoteDialogBinding noteWrapper, @NonNull TextView outlineDate,
      @NonNull TextView outlineTitle, @NonNull FrameLayout outlineVideoWrapper,
      @NonNull RelativeLayout outlineWrapper,
      @NonNull OutlineV2PersonalReflectionDialogBinding personalReflectionWrapper,
      @NonNull RelativeLayout postSermonContentWrapper, @NonNull NonFocusingScrollView scrollView,
      @NonNull ConstraintLayout secondaryWrapper, @NonNull View topBar,
      @NonNull Button topDiscussionGuideButton, @NonNull Button topPersonalReflectionButton,
      @NonNull OutlineVideoItemBinding videoWrapper, @NonNull Button watchNowButton,
      @NonNull OutlineV2WrapupSectionBinding wrapUpButtons) {
    this.rootView = rootView;
    this.addNoteButton = addNoteButton;
    this.bottomBar = bottomBar;
    this.buttonLayout = buttonLayout;
    this.buttonWrapper = buttonWrapper;
    this.discussionGuideWrapper = discussionGuideWrapper;
    this.divider = divider;
    this.headerBackgroundImage = headerBackgroundImage;
    this.headerForegroundImage = headerForegroundImage;
    this.horizontalBar = horizontalBar;
    this.imageWrapper = imageWrapper;
    this.instructionDialog = instructionDialog;
    this.labelContainer = labelContainer;
    this.loadingIcon = loadingIcon;
    this.mainContent = mainContent;
    this.moreButton = moreButton;
    this.noteWrapper = noteWrapper;
    this.outlineDate = outlineDate;
    this.outlineTitle = outlineTitle;
    this.outlineVideoWrapper = outlineVideoWrapper;
    this.outlineWrapper = outlineWrapper;
    this.personalReflectionWrapper = personalReflectionWrapper;
    this.postSermonContentWrapper = postSermonContentWrapper;
    this.scrollView = scrollView;
    this.secondaryWrapper = secondaryWrapper;
    this.topBar = topBar;
    this.topDiscussionGuideButton = topDiscussionGuideButton;
    this.topPersonalReflectionButton = topPersonalReflectionButton;
    this.videoWrapper = videoWrapper;
    this.watchNowButton = watchNowButton;
    this.wrapUpButtons = wrapUpButtons;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OutlineV2Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no ViewGroup to generate layout parameters from, so
    // the root's layout attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OutlineV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, which would make it return the parent
    // instead of the layout's root. bind therefore receives the outline_v2 root, while parent
    // still supplies that root's layout parameters.
    View root = inflater.inflate(R.layout.outline_v2, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OutlineV2Binding bind(@NonNull View rootView) {
    // Shared by every step and read only after a break, so at that point it holds the ID of the
    // lookup that just failed.
    int id;
    // Each of the 29 lookups breaks out to one error path after this block when its view is not
    // found.
    missingId: {
      id = R.id.addNoteButton;
      Button addNoteButton = ViewBindings.findChildViewById(rootView, id);
      if (addNoteButton == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      View bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.buttonLayout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.buttonWrapper;
      LinearLayout buttonWrapper = ViewBindings.findChildViewById(rootView, id);
      if (buttonWrapper == null) {
        break missingId;
      }

      id = R.id.discussionGuideWrapper;
      // Looked up as a plain View because only the included layout's root is needed here; the
      // child binding on the next step checks that layout's contents.
      View discussionGuideWrapper = ViewBindings.findChildViewById(rootView, id);
      if (discussionGuideWrapper == null) {
        break missingId;
      }
      // The nested bind runs its own ID checks and can throw its own NullPointerException for a
      // view missing inside the included layout, before any later lookup here is tried.
      OutlineV2DiscussionGuideDialogBinding binding_discussionGuideWrapper = OutlineV2DiscussionGuideDialogBinding.bind(discussionGuideWrapper);

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.headerBackgroundImage;
      ImageView headerBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (headerBackgroundImage == null) {
        break missingId;
      }

      id = R.id.headerForegroundImage;
      ImageView headerForegroundImage = ViewBindings.findChildViewById(rootView, id);
      if (headerForegroundImage == null) {
        break missingId;
      }

      id = R.id.horizontalBar;
      View horizontalBar = ViewBindings.findChildViewById(rootView, id);
      if (horizontalBar == null) {
        break missingId;
      }
      WidgetHorizontalBarBinding binding_horizontalBar = WidgetHorizontalBarBinding.bind(horizontalBar);

      id = R.id.imageWrapper;
      FrameLayout imageWrapper = ViewBindings.findChildViewById(rootView, id);
      if (imageWrapper == null) {
        break missingId;
      }

      id = R.id.instructionDialog;
      View instructionDialog = ViewBindings.findChildViewById(rootView, id);
      if (instructionDialog == null) {
        break missingId;
      }
      OutlineV2InstructionsBinding binding_instructionDialog = OutlineV2InstructionsBinding.bind(instructionDialog);

      id = R.id.labelContainer;
      RelativeLayout labelContainer = ViewBindings.findChildViewById(rootView, id);
      if (labelContainer == null) {
        break missingId;
      }

      id = R.id.loadingIcon;
      View loadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (loadingIcon == null) {
        break missingId;
      }
      OutlineV2LoadingIconBinding binding_loadingIcon = OutlineV2LoadingIconBinding.bind(loadingIcon);

      id = R.id.mainContent;
      TextView mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.moreButton;
      ImageButton moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.noteWrapper;
      View noteWrapper = ViewBindings.findChildViewById(rootView, id);
      if (noteWrapper == null) {
        break missingId;
      }
      OutlineV2NoteDialogBinding binding_noteWrapper = OutlineV2NoteDialogBinding.bind(noteWrapper);

      id = R.id.outlineDate;
      TextView outlineDate = ViewBindings.findChildViewById(rootView, id);
      if (outlineDate == null) {
        break missingId;
      }

      id = R.id.outlineTitle;
      TextView outlineTitle = ViewBindings.findChildViewById(rootView, id);
      if (outlineTitle == null) {
        break missingId;
      }

      id = R.id.outlineVideoWrapper;
      FrameLayout outlineVideoWrapper = ViewBindings.findChildViewById(rootView, id);
      if (outlineVideoWrapper == null) {
        break missingId;
      }

      // Not searched: the root itself is cast, throwing ClassCastException if it is not a
      // RelativeLayout; the constructor call below casts the same object again for rootView.
      RelativeLayout outlineWrapper = (RelativeLayout) rootView;

      id = R.id.personalReflectionWrapper;
      View personalReflectionWrapper = ViewBindings.findChildViewById(rootView, id);
      if (personalReflectionWrapper == null) {
        break missingId;
      }
      OutlineV2PersonalReflectionDialogBinding binding_personalReflectionWrapper = OutlineV2PersonalReflectionDialogBinding.bind(personalReflectionWrapper);

      id = R.id.postSermonContentWrapper;
      RelativeLayout postSermonContentWrapper = ViewBindings.findChildViewById(rootView, id);
      if (postSermonContentWrapper == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NonFocusingScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.secondaryWrapper;
      ConstraintLayout secondaryWrapper = ViewBindings.findChildViewById(rootView, id);
      if (secondaryWrapper == null) {
        break missingId;
      }

      id = R.id.topBar;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.topDiscussionGuideButton;
      Button topDiscussionGuideButton = ViewBindings.findChildViewById(rootView, id);
      if (topDiscussionGuideButton == null) {
        break missingId;
      }

      id = R.id.topPersonalReflectionButton;
      Button topPersonalReflectionButton = ViewBindings.findChildViewById(rootView, id);
      if (topPersonalReflectionButton == null) {
        break missingId;
      }

      id = R.id.videoWrapper;
      // Like the other included layouts, this lookup only proves the include's root exists;
      // OutlineVideoItemBinding.bind then validates its children.
      View videoWrapper = ViewBindings.findChildViewById(rootView, id);
      if (videoWrapper == null) {
        break missingId;
      }
      OutlineVideoItemBinding binding_videoWrapper = OutlineVideoItemBinding.bind(videoWrapper);

      id = R.id.watchNowButton;
      Button watchNowButton = ViewBindings.findChildViewById(rootView, id);
      if (watchNowButton == null) {
        break missingId;
      }

      id = R.id.wrapUpButtons;
      View wrapUpButtons = ViewBindings.findChildViewById(rootView, id);
      if (wrapUpButtons == null) {
        break missingId;
      }
      // This is the last lookup, so reaching the next statement means every argument is non-null.
      OutlineV2WrapupSectionBinding binding_wrapUpButtons = OutlineV2WrapupSectionBinding.bind(wrapUpButtons);

      // The argument order must match the constructor's parameter order. Several parameters share
      // a type, such as View or Button, so swapping two of them would still compile but assign the
      // wrong views.
      return new OutlineV2Binding((RelativeLayout) rootView, addNoteButton, bottomBar,
          buttonLayout, buttonWrapper, binding_discussionGuideWrapper, divider,
          headerBackgroundImage, headerForegroundImage, binding_horizontalBar, imageWrapper,
          binding_instructionDialog, labelContainer, binding_loadingIcon, mainContent, moreButton,
          binding_noteWrapper, outlineDate, outlineTitle, outlineVideoWrapper, outlineWrapper,
          binding_personalReflectionWrapper, postSermonContentWrapper, scrollView,
          secondaryWrapper, topBar, topDiscussionGuideButton, topPersonalReflectionButton,
          binding_videoWrapper, watchNowButton, binding_wrapUpButtons);
    }
    // For example, if divider is absent, the first five lookups pass, id holds R.id.divider, and
    // the message ends with that ID's resource name from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
