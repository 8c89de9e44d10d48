/*
 * Gives typed access to the views of the give_post_item layout: an image and a title inside a
 * RelativeLayout root. The inflate overloads build the tree and pass it to bind. bind finds both
 * children by ID and reuses the root as postWrapper. If either child is absent, bind throws an
 * exception naming that child's resource instead of returning.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.android.R;

public final class GivePostItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView postImage;

  @NonNull
  public final TextView postTitle;

  /**
   * This is the root view itself, so it is never looked up by ID or checked for null.
   */
  @NonNull
  public final RelativeLayout postWrapper;

  private GivePostItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView postImage,
      @NonNull TextView postTitle, @NonNull RelativeLayout postWrapper) {
    this.rootView = rootView;
    this.postImage = postImage;
    this.postTitle = postTitle;
    this.postWrapper = postWrapper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GivePostItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GivePostItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand, only when the flag is set, keeps the parent's layout params without
    // automatic attachment. A true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.give_post_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GivePostItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // postImage is checked before postTitle, so if both are absent the exception names
      // postImage.
      id = R.id.postImage;
      ImageView postImage = ViewBindings.findChildViewById(rootView, id);
      if (postImage == null) {
        break missingId;
      }

      id = R.id.postTitle;
      TextView postTitle = ViewBindings.findChildViewById(rootView, id);
      if (postTitle == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a RelativeLayout. It runs only
      // after both children were found.
      RelativeLayout postWrapper = (RelativeLayout) rootView;

      return new GivePostItemBinding((RelativeLayout) rootView, postImage, postTitle, postWrapper);
    }
    // Reached only through a break. id still holds the ID that was not found, and it is reported
    // by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
