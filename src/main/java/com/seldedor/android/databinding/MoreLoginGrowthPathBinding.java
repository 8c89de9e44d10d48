/*
 * Binds the more_login_growth_path layout, whose root is a ScrollView. inflate builds the view
 * tree and passes it to bind, which looks up ten child views by ID, including a ConstraintLayout,
 * a video frame with a StyledPlayerView and play button, and the submit view. The submit view is
 * wrapped in a LoadingButtonBinding before the constructor stores everything. Unlike the other
 * login bindings, the named layout field is a separate child found by ID, not the root. Any
 * missing view makes bind throw with that view's resource name.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.seldedor.android.R;

public final class MoreLoginGrowthPathBinding implements ViewBinding {
  /**
   * The ScrollView root that getRoot returns; it is a different object from loginGrowthPathView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView aboveVideoContent;

  @NonNull
  public final TextView belowVideoContent;

  @NonNull
  public final ImageView gpBrandImage;

  @NonNull
  public final LinearLayout growthPathItemList;

  /**
   * Binding of the included submit layout, made from the view with ID growthPathSubmit.
   */
  @NonNull
  public final LoadingButtonBinding growthPathSubmit;

  /**
   * A child of the scroll root found by ID, so this field is not the root, and a layout without
   * this ID fails bind.
   */
  @NonNull
  public final ConstraintLayout loginGrowthPathView;

  @NonNull
  public final TextView participateText;

  @NonNull
  public final FrameLayout videoFrame;

  @NonNull
  public final Button videoPlayButton;

  /**
   * The ExoPlayer UI view found by ID; bind only looks it up and sets no player on it.
   */
  @NonNull
  public final StyledPlayerView videoPlayer;

  private MoreLoginGrowthPathBinding(@NonNull ScrollView rootView,
      @NonNull TextView aboveVideoContent, @NonNull TextView belowVideoContent,
      @NonNull ImageView gpBrandImage, @NonNull LinearLayout growthPathItemList,
      @NonNull LoadingButtonBinding growthPathSubmit,
      @NonNull ConstraintLayout loginGrowthPathView, @NonNull TextView participateText,
      @NonNull FrameLayout videoFrame, @NonNull Button videoPlayButton,
      @NonNull StyledPlayerView videoPlayer) {
    this.rootView = rootView;
    this.aboveVideoContent = aboveVideoContent;
    this.belowVideoContent = belowVideoContent;
    this.gpBrandImage = gpBrandImage;
    this.growthPathItemList = growthPathItemList;
    this.growthPathSubmit = growthPathSubmit;
    this.loginGrowthPathView = loginGrowthPathView;
    this.participateText = participateText;
    this.videoFrame = videoFrame;
    this.videoPlayButton = videoPlayButton;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreLoginGrowthPathBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument form with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreLoginGrowthPathBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so parent only provides layout params; addView below attaches instead. A
    // true attachToParent with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.more_login_growth_path, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return MoreLoginGrowthPathBinding.bind(root);
  }

  @NonNull
  public static MoreLoginGrowthPathBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so breaking out leaves the missing view's ID for the
    // message after the block; the first absent view in this order is reported.
    missingId: {
      id = R.id.aboveVideoContent;
      TextView aboveVideoContent = ViewBindings.findChildViewById(rootView, id);
      if (aboveVideoContent == null) {
        break missingId;
      }

      id = R.id.belowVideoContent;
      TextView belowVideoContent = ViewBindings.findChildViewById(rootView, id);
      if (belowVideoContent == null) {
        break missingId;
      }

      id = R.id.gpBrandImage;
      ImageView gpBrandImage = ViewBindings.findChildViewById(rootView, id);
      if (gpBrandImage == null) {
        break missingId;
      }

      id = R.id.growthPathItemList;
      LinearLayout growthPathItemList = ViewBindings.findChildViewById(rootView, id);
      if (growthPathItemList == null) {
        break missingId;
      }

      id = R.id.growthPathSubmit;
      View growthPathSubmit = ViewBindings.findChildViewById(rootView, id);
      if (growthPathSubmit == null) {
        break missingId;
      }
      // Built before the later lookups run, so it exists even if a later view is missing and bind
      // then throws.
      LoadingButtonBinding binding_growthPathSubmit = LoadingButtonBinding.bind(growthPathSubmit);

      id = R.id.loginGrowthPathView;
      // Looked up like any other child instead of being taken from the root, because the root here
      // is the ScrollView.
      ConstraintLayout loginGrowthPathView = ViewBindings.findChildViewById(rootView, id);
      if (loginGrowthPathView == null) {
        break missingId;
      }

      id = R.id.participateText;
      TextView participateText = ViewBindings.findChildViewById(rootView, id);
      if (participateText == null) {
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
      StyledPlayerView videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      // The cast to ScrollView is unchecked; any other root type throws a ClassCastException here,
      // after all lookups have passed.
      return new MoreLoginGrowthPathBinding((ScrollView) rootView, aboveVideoContent,
          belowVideoContent, gpBrandImage, growthPathItemList, binding_growthPathSubmit,
          loginGrowthPathView, participateText, videoFrame, videoPlayButton, videoPlayer);
    }
    // Reports a name such as com.seldedor.android:id/videoPlayer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
