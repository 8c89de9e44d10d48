/*
 * Binds the more_gset_badge_item layout, a LinearLayout root with a single required ImageView,
 * badgeImage. inflate builds the tree, and bind checks that this one child exists before
 * constructing the binding.
 */
package com.seldedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.android.R;

public final class MoreGsetBadgeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView badgeImage;

  private MoreGsetBadgeItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView badgeImage) {
    this.rootView = rootView;
    this.badgeImage = badgeImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreGsetBadgeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach, so the root gets no layout params
    // supplied by a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreGsetBadgeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.more_gset_badge_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreGsetBadgeItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one lookup, the thrown message can only ever name badgeImage.
      id = R.id.badgeImage;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; badgeImage is searched for beneath it, not on it.
      return new MoreGsetBadgeItemBinding((LinearLayout) rootView, badgeImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
