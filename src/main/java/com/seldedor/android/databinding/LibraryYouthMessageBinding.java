/*
 * Holds typed references into the library_youth_message layout, a ScrollView root with eight
 * required descendants: three TextViews, an ImageView, a StyledPlayerView from the ExoPlayer UI
 * library, a FrameLayout, a Button and a LinearLayout. Inflation goes through inflate, which hands
 * the root to bind. bind resolves the eight ids one after another and either builds the holder or
 * throws a NullPointerException naming the first id it could not find. The references are final,
 * so one holder always points at the same views for as long as it is kept.
 */
package com.seldedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.seldedor.android.R;

public final class LibraryYouthMessageBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView messageContent;

  @NonNull
  public final TextView messageDate;

  @NonNull
  public final ImageView messageImage;

  @NonNull
  public final TextView messageTitle;

  @NonNull
  public final StyledPlayerView messageVideo;

  @NonNull
  public final FrameLayout messageVideoFrame;

  @NonNull
  public final Button videoPlayButton;

  @NonNull
  public final LinearLayout youthMessageQuestionsWrapper;

  /**
   * Parameter order must match the call at the end of bind, since neighbouring parameters such as
   * messageContent and messageDate share a type and a swap would still compile.
   */
  private LibraryYouthMessageBinding(@NonNull ScrollView rootView,
      @NonNull TextView messageContent, @NonNull TextView messageDate,
      @NonNull ImageView messageImage, @NonNull TextView messageTitle,
      @NonNull StyledPlayerView messageVideo, @NonNull FrameLayout messageVideoFrame,
      @NonNull Button videoPlayButton, @NonNull LinearLayout youthMessageQuestionsWrapper) {
    this.rootView = rootView;
    this.messageContent = messageContent;
    this.messageDate = messageDate;
    this.messageImage = messageImage;
    this.messageTitle = messageTitle;
    this.messageVideo = messageVideo;
    this.messageVideoFrame = messageVideoFrame;
    this.videoPlayButton = videoPlayButton;
    this.youthMessageQuestionsWrapper = youthMessageQuestionsWrapper;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryYouthMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibraryYouthMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that bind receives the layout root; with
    // attachToParent true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.library_youth_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibraryYouthMessageBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Lookups stop at the first miss, in order from messageContent through
    // youthMessageQuestionsWrapper. If messageVideo and videoPlayButton were both absent, only
    // messageVideo would be reported.
    missingId: {
      id = R.id.messageContent;
      TextView messageContent = ViewBindings.findChildViewById(rootView, id);
      if (messageContent == null) {
        break missingId;
      }

      id = R.id.messageDate;
      TextView messageDate = ViewBindings.findChildViewById(rootView, id);
      if (messageDate == null) {
        break missingId;
      }

      id = R.id.messageImage;
      ImageView messageImage = ViewBindings.findChildViewById(rootView, id);
      if (messageImage == null) {
        break missingId;
      }

      id = R.id.messageTitle;
      TextView messageTitle = ViewBindings.findChildViewById(rootView, id);
      if (messageTitle == null) {
        break missingId;
      }

      id = R.id.messageVideo;
      // findChildViewById is generic, so the StyledPlayerView type comes from this variable; a
      // view of another class under this id fails with ClassCastException here, not with the
      // missing-view error.
      StyledPlayerView messageVideo = ViewBindings.findChildViewById(rootView, id);
      if (messageVideo == null) {
        break missingId;
      }

      id = R.id.messageVideoFrame;
      FrameLayout messageVideoFrame = ViewBindings.findChildViewById(rootView, id);
      if (messageVideoFrame == null) {
        break missingId;
      }

      id = R.id.videoPlayButton;
      Button videoPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayButton == null) {
        break missingId;
      }

      id = R.id.youthMessageQuestionsWrapper;
      LinearLayout youthMessageQuestionsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (youthMessageQuestionsWrapper == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the root must also be a ScrollView or the
      // cast throws.
      return new LibraryYouthMessageBinding((ScrollView) rootView, messageContent, messageDate,
          messageImage, messageTitle, messageVideo, messageVideoFrame, videoPlayButton,
          youthMessageQuestionsWrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
