/*
 * Binds the views of the library_podcast_item layout to typed fields, so callers reach them
 * without repeated lookups. Either inflate overload inflates the layout and hands its root to
 * bind. bind finds each required child by id, stops at the first one that is absent and throws,
 * and otherwise builds a holder whose fields are final. The root view doubles as
 * podcastItemWrapper, so both refer to one RelativeLayout.
 */
package com.seldedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.android.R;

public final class LibraryPodcastItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout imageWrapper;

  @NonNull
  public final ImageView podcastImageImage;

  @NonNull
  public final RelativeLayout podcastItemWrapper;

  @NonNull
  public final TextView podcastTitle;

  private LibraryPodcastItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout imageWrapper, @NonNull ImageView podcastImageImage,
      @NonNull RelativeLayout podcastItemWrapper, @NonNull TextView podcastTitle) {
    this.rootView = rootView;
    this.imageWrapper = imageWrapper;
    this.podcastImageImage = podcastImageImage;
    this.podcastItemWrapper = podcastItemWrapper;
    this.podcastTitle = podcastTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryPodcastItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibraryPodcastItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToParent false, so it only supplies layout params and
    // attaching is left to the next step. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.library_podcast_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibraryPodcastItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.imageWrapper;
      ConstraintLayout imageWrapper = ViewBindings.findChildViewById(rootView, id);
      if (imageWrapper == null) {
        break missingId;
      }

      id = R.id.podcastImageImage;
      ImageView podcastImageImage = ViewBindings.findChildViewById(rootView, id);
      if (podcastImageImage == null) {
        break missingId;
      }

      // No lookup happens here because the root itself is the wrapper. A root that is not a
      // RelativeLayout throws ClassCastException at this cast, after the two earlier lookups have
      // run.
      RelativeLayout podcastItemWrapper = (RelativeLayout) rootView;

      id = R.id.podcastTitle;
      TextView podcastTitle = ViewBindings.findChildViewById(rootView, id);
      if (podcastTitle == null) {
        break missingId;
      }

      return new LibraryPodcastItemBinding((RelativeLayout) rootView, imageWrapper,
          podcastImageImage, podcastItemWrapper, podcastTitle);
    }
    // Only the first absent id in lookup order is reported. If both podcastImageImage and
    // podcastTitle are missing, the message names podcastImageImage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
