/*
 * Binds the library_podcast_list_header layout to typed fields: a RelativeLayout root with a
 * LinearLayout content area, two ImageViews and a TextView. The inflate overloads inflate the
 * layout and pass its root to bind. bind looks up each child in a fixed order, throws for the
 * first absent one, and otherwise returns the filled holder. headerItem is not a child but the
 * root itself, so getRoot() and headerItem return the same view.
 */
package com.seldedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.android.R;

public final class LibraryPodcastListHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final RelativeLayout headerItem;

  @NonNull
  public final ImageView podcastBackgroundImage;

  @NonNull
  public final ImageView podcastForegroundImage;

  @NonNull
  public final TextView podcastIntroBlurb;

  private LibraryPodcastListHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout content, @NonNull RelativeLayout headerItem,
      @NonNull ImageView podcastBackgroundImage, @NonNull ImageView podcastForegroundImage,
      @NonNull TextView podcastIntroBlurb) {
    this.rootView = rootView;
    this.content = content;
    this.headerItem = headerItem;
    this.podcastBackgroundImage = podcastBackgroundImage;
    this.podcastForegroundImage = podcastForegroundImage;
    this.podcastIntroBlurb = podcastIntroBlurb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryPodcastListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibraryPodcastListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred, so the parent only shapes the layout params. addView then runs when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.library_podcast_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibraryPodcastListHeaderBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The cast runs after content is found and before the images are looked up, so a root of
      // another type throws ClassCastException even when later views are missing.
      RelativeLayout headerItem = (RelativeLayout) rootView;

      id = R.id.podcastBackgroundImage;
      ImageView podcastBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (podcastBackgroundImage == null) {
        break missingId;
      }

      id = R.id.podcastForegroundImage;
      ImageView podcastForegroundImage = ViewBindings.findChildViewById(rootView, id);
      if (podcastForegroundImage == null) {
        break missingId;
      }

      id = R.id.podcastIntroBlurb;
      TextView podcastIntroBlurb = ViewBindings.findChildViewById(rootView, id);
      if (podcastIntroBlurb == null) {
        break missingId;
      }

      return new LibraryPodcastListHeaderBinding((RelativeLayout) rootView, content, headerItem,
          podcastBackgroundImage, podcastForegroundImage, podcastIntroBlurb);
    }
    // id still holds the id whose lookup failed. With content present but podcastForegroundImage
    // and podcastIntroBlurb both absent, the message names podcastForegroundImage, as in "Missing
    // required view with ID: com.seldedor.android:id/podcastForegroundImage".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
