/*
 * Binds the more_update_profile layout, a RelativeLayout holding a close button, a page container
 * and three included sub-layouts, and exposes each as a final field. The inflate overloads inflate
 * the layout and hand the root to bind. bind looks up each child by id in a fixed order, wraps
 * each included root in its own binding class, and builds the instance only if every lookup
 * succeeds. The root serves both as rootView and as updateInfoRootView.
 */
package com.seldedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.android.R;

public final class MoreUpdateProfileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final LinearLayout pageContent;

  /**
   * Wraps the included confirmation-code layout, so its views are reached through this nested
   * binding rather than directly.
   */
  @NonNull
  public final MoreLoginCodeBinding updateConfirmationCodeRootView;

  @NonNull
  public final MoreLoginContactBinding updateContactRootView;

  /**
   * Same object as rootView; see bind.
   */
  @NonNull
  public final RelativeLayout updateInfoRootView;

  @NonNull
  public final MoreLoginPhotoBinding updatePhotoRootView;

  private MoreUpdateProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton closeButton, @NonNull LinearLayout pageContent,
      @NonNull MoreLoginCodeBinding updateConfirmationCodeRootView,
      @NonNull MoreLoginContactBinding updateContactRootView,
      @NonNull RelativeLayout updateInfoRootView,
      @NonNull MoreLoginPhotoBinding updatePhotoRootView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.pageContent = pageContent;
    this.updateConfirmationCodeRootView = updateConfirmationCodeRootView;
    this.updateContactRootView = updateContactRootView;
    this.updateInfoRootView = updateInfoRootView;
    this.updatePhotoRootView = updatePhotoRootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreUpdateProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreUpdateProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent but attach false so the parent's layout params apply to the root; the
    // optional attach follows as a separate addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.more_update_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreUpdateProfileBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the id of the first view not found.
    int id;
    // For example, if closeButton is found but pageContent is not, the break leaves id equal to
    // R.id.pageContent and the remaining lookups are skipped.
    missingId: {
      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.pageContent;
      LinearLayout pageContent = ViewBindings.findChildViewById(rootView, id);
      if (pageContent == null) {
        break missingId;
      }

      id = R.id.updateConfirmationCodeRootView;
      View updateConfirmationCodeRootView = ViewBindings.findChildViewById(rootView, id);
      if (updateConfirmationCodeRootView == null) {
        break missingId;
      }
      MoreLoginCodeBinding binding_updateConfirmationCodeRootView = MoreLoginCodeBinding.bind(updateConfirmationCodeRootView);

      id = R.id.updateContactRootView;
      View updateContactRootView = ViewBindings.findChildViewById(rootView, id);
      if (updateContactRootView == null) {
        break missingId;
      }
      MoreLoginContactBinding binding_updateContactRootView = MoreLoginContactBinding.bind(updateContactRootView);

      // No lookup here: the root itself is this view, and findChildViewById searches only below
      // the root, so the root is cast instead.
      RelativeLayout updateInfoRootView = (RelativeLayout) rootView;

      id = R.id.updatePhotoRootView;
      View updatePhotoRootView = ViewBindings.findChildViewById(rootView, id);
      if (updatePhotoRootView == null) {
        break missingId;
      }
      MoreLoginPhotoBinding binding_updatePhotoRootView = MoreLoginPhotoBinding.bind(updatePhotoRootView);

      return new MoreUpdateProfileBinding((RelativeLayout) rootView, closeButton, pageContent,
          binding_updateConfirmationCodeRootView, binding_updateContactRootView, updateInfoRootView,
          binding_updatePhotoRootView);
    }
    // getResourceName yields the full package:id/name form, for example ending in id/pageContent,
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
