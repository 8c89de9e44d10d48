/*
 * Binds the children of the library_real_info_activity layout to typed fields, following the same
 * inflate-then-bind path as the other bindings. bind first casts the root, then looks up each
 * child in a fixed order. It turns two included subtrees into their own bindings:
 * expandedBibleVerse into a LibraryRealBibleExpandedBinding and notificationDialog into a
 * LibraryNotificationDialogBinding. The constructor runs only after every lookup succeeds, and the
 * first missing child stops binding with a NullPointerException that names its resource ID.
 */
package com.seldedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.seldedor.android.R;
import com.seldedor.android.util.NonFocusingScrollView;

public final class LibraryRealInfoActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as the private root; bind takes it by casting the root rather than
   * by an ID lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView day;

  @NonNull
  public final TextView dayTitle;

  /**
   * Binding of an included subtree, the same type that LibraryRealActivityBinding uses; its views
   * are reached through its own fields.
   */
  @NonNull
  public final LibraryRealBibleExpandedBinding expandedBibleVerse;

  @NonNull
  public final ImageView headerBackgroundImage;

  @NonNull
  public final RelativeLayout imageWrapper;

  @NonNull
  public final RelativeLayout labelContainer;

  @NonNull
  public final Button markAsCompletedButton;

  @NonNull
  public final Button markAsIncompletedButton;

  /**
   * Binding of the included notification dialog subtree, built in bind from the view found under
   * the notificationDialog ID.
   */
  @NonNull
  public final LibraryNotificationDialogBinding notificationDialog;

  @NonNull
  public final TextView postVideoText;

  @NonNull
  public final TextView preVideoText;

  @NonNull
  public final LinearLayout responsePrompts;

  @NonNull
  public final NonFocusingScrollView scrollView;

  @NonNull
  public final FrameLayout videoFrame;

  @NonNull
  public final ImageView videoImage;

  @NonNull
  public final Button videoPlayButton;

  @NonNull
  public final StyledPlayerView videoPlayer;

  /**
   * Private, so the only path to an instance is bind, after all lookups and both nested binds have
   * completed.
   */
  private LibraryRealInfoActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView day, @NonNull TextView dayTitle,
      @NonNull LibraryRealBibleExpandedBinding expandedBibleVerse,
      @NonNull ImageView headerBackgroundImage, @NonNull RelativeLayout imageWrapper,
      @NonNull RelativeLayout labelContainer, @NonNull Button markAsCompletedButton,
      @NonNull Button markAsIncompletedButton,
      @NonNull LibraryNotificationDialogBinding notificationDialog,
      @NonNull TextView postVideoText, @NonNull TextView preVideoText,
      @NonNull LinearLayout responsePrompts, @NonNull NonFocusingScrollView scrollView,
      @NonNull FrameLayout videoFrame, @NonNull ImageView videoImage,
      @NonNull Button videoPlayButton, @NonNull StyledPlayerView videoPlayer) {
    this.rootView = rootView;
    this.container = container;
    this.day = day;
    this.dayTitle = dayTitle;
    this.expandedBibleVerse = expandedBibleVerse;
    this.headerBackgroundImage = headerBackgroundImage;
    this.imageWrapper = imageWrapper;
    this.labelContainer = labelContainer;
    this.markAsCompletedButton = markAsCompletedButton;
    this.markAsIncompletedButton = markAsIncompletedButton;
    this.notificationDialog = notificationDialog;
    this.postVideoText = postVideoText;
    this.preVideoText = preVideoText;
    this.responsePrompts = responsePrompts;
    this.scrollView = scrollView;
    this.videoFrame = videoFrame;
    this.videoImage = videoImage;
    this.videoPlayButton = videoPlayButton;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryRealInfoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root stays detached and its layout parameters are not resolved against a
    // container, so the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibraryRealInfoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's root instead of the parent, which is
    // what bind must receive. When attachToParent is true, the parent must be non-null for the
    // addView call.
    View root = inflater.inflate(R.layout.library_real_info_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a ConstraintLayout and every looked-up child to match its declared
   * type; a type mismatch surfaces as ClassCastException, not as the missing-view error.
   */
  @NonNull
  public static LibraryRealInfoActivityBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // Unlike the lookups below, this cast runs first and does not set id, so a root of the wrong
      // type fails here before any child is searched.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.day;
      TextView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.dayTitle;
      TextView dayTitle = ViewBindings.findChildViewById(rootView, id);
      if (dayTitle == null) {
        break missingId;
      }

      // The expanded-verse subtree is fetched as a plain View and bound on the next step; an error
      // inside that nested bind names the inner missing ID and propagates out of this method.
      id = R.id.expandedBibleVerse;
      View expandedBibleVerse = ViewBindings.findChildViewById(rootView, id);
      if (expandedBibleVerse == null) {
        break missingId;
      }
      LibraryRealBibleExpandedBinding binding_expandedBibleVerse = LibraryRealBibleExpandedBinding.bind(expandedBibleVerse);

      id = R.id.headerBackgroundImage;
      ImageView headerBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (headerBackgroundImage == null) {
        break missingId;
      }

      id = R.id.imageWrapper;
      RelativeLayout imageWrapper = ViewBindings.findChildViewById(rootView, id);
      if (imageWrapper == null) {
        break missingId;
      }

      id = R.id.labelContainer;
      RelativeLayout labelContainer = ViewBindings.findChildViewById(rootView, id);
      if (labelContainer == null) {
        break missingId;
      }

      id = R.id.markAsCompletedButton;
      Button markAsCompletedButton = ViewBindings.findChildViewById(rootView, id);
      if (markAsCompletedButton == null) {
        break missingId;
      }

      id = R.id.markAsIncompletedButton;
      Button markAsIncompletedButton = ViewBindings.findChildViewById(rootView, id);
      if (markAsIncompletedButton == null) {
        break missingId;
      }

      // Same two-step pattern for the notification dialog: any exception thrown by
      // LibraryNotificationDialogBinding.bind propagates unchanged, and this method's id is then
      // unused.
      id = R.id.notificationDialog;
      View notificationDialog = ViewBindings.findChildViewById(rootView, id);
      if (notificationDialog == null) {
        break missingId;
      }
      LibraryNotificationDialogBinding binding_notificationDialog = LibraryNotificationDialogBinding.bind(notificationDialog);

      id = R.id.postVideoText;
      TextView postVideoText = ViewBindings.findChildViewById(rootView, id);
      if (postVideoText == null) {
        break missingId;
      }

      id = R.id.preVideoText;
      TextView preVideoText = ViewBindings.findChildViewById(rootView, id);
      if (preVideoText == null) {
        break missingId;
      }

      id = R.id.responsePrompts;
      LinearLayout responsePrompts = ViewBindings.findChildViewById(rootView, id);
      if (responsePrompts == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NonFocusingScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.videoFrame;
      FrameLayout videoFrame = ViewBindings.findChildViewById(rootView, id);
      if (videoFrame == null) {
        break missingId;
      }

      id = R.id.videoImage;
      ImageView videoImage = ViewBindings.findChildViewById(rootView, id);
      if (videoImage == null) {
        break missingId;
      }

      id = R.id.videoPlayButton;
      Button videoPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayButton == null) {
        break missingId;
      }

      id = R.id.videoPlayer;
      StyledPlayerView videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      // The root is passed twice, once as the root and once as container, so both fields refer to
      // one view.
      return new LibraryRealInfoActivityBinding((ConstraintLayout) rootView, container, day, dayTitle,
          binding_expandedBibleVerse, headerBackgroundImage, imageWrapper, labelContainer,
          markAsCompletedButton, markAsIncompletedButton, binding_notificationDialog, postVideoText,
          preVideoText, responsePrompts, scrollView, videoFrame, videoImage, videoPlayButton,
          videoPlayer);
    }
    // Reached only after a break. getResourceName gives the ID in package:type/entry form, so a
    // missing videoPlayer produces a message ending in id/videoPlayer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
