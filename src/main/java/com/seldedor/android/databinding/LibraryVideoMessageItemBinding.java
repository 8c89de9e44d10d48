/*
 * Holds typed references into the library_video_message_item layout: four children found by id,
 * plus the RelativeLayout root, which is exposed both through getRoot and as messageItemWrapper.
 * inflate builds the tree and hands its root to bind. bind either returns a complete holder or
 * throws a NullPointerException naming the first id it failed to find.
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

public final class LibraryVideoMessageItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout imageWrapper;

  @NonNull
  public final ImageView messageImage;

  @NonNull
  public final RelativeLayout messageItemWrapper;

  @NonNull
  public final TextView messageSubtitle;

  @NonNull
  public final TextView messageTitle;

  private LibraryVideoMessageItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout imageWrapper, @NonNull ImageView messageImage,
      @NonNull RelativeLayout messageItemWrapper, @NonNull TextView messageSubtitle,
      @NonNull TextView messageTitle) {
    this.rootView = rootView;
    this.imageWrapper = imageWrapper;
    this.messageImage = messageImage;
    this.messageItemWrapper = messageItemWrapper;
    this.messageSubtitle = messageSubtitle;
    this.messageTitle = messageTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryVideoMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibraryVideoMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind always sees the layout root; when attachToParent is
    // true the root is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.library_video_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibraryVideoMessageItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Children are checked in the order imageWrapper, messageImage, messageSubtitle, messageTitle;
    // with both titles missing, only messageSubtitle appears in the error.
    missingId: {
      id = R.id.imageWrapper;
      ConstraintLayout imageWrapper = ViewBindings.findChildViewById(rootView, id);
      if (imageWrapper == null) {
        break missingId;
      }

      id = R.id.messageImage;
      ImageView messageImage = ViewBindings.findChildViewById(rootView, id);
      if (messageImage == null) {
        break missingId;
      }

      // messageItemWrapper is the root itself, taken by a cast rather than a lookup, so it needs
      // no null check and leaves id untouched.
      RelativeLayout messageItemWrapper = (RelativeLayout) rootView;

      id = R.id.messageSubtitle;
      TextView messageSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (messageSubtitle == null) {
        break missingId;
      }

      id = R.id.messageTitle;
      TextView messageTitle = ViewBindings.findChildViewById(rootView, id);
      if (messageTitle == null) {
        break missingId;
      }

      // The same RelativeLayout is passed twice, once as the private root and once as the public
      // messageItemWrapper field.
      return new LibraryVideoMessageItemBinding((RelativeLayout) rootView, imageWrapper, messageImage,
          messageItemWrapper, messageSubtitle, messageTitle);
    }
    // getResourceName turns the numeric id back into its package-qualified name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
