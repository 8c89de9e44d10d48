/*
 * Binds the more_login_complete layout. Both inflate overloads build the view tree and pass it to
 * bind, which looks up six child views by ID, wraps the submit view in a LoadingButtonBinding and
 * returns them in one instance. The root RelativeLayout serves both as getRoot's result and as
 * loginCompleteView. If a lookup comes back empty, bind stops at that view and throws with its
 * resource name, so callers never get a binding with null fields.
 */
package com.seldedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.android.R;

public final class MoreLoginCompleteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView completeImage;

  @NonNull
  public final LinearLayout confirmationEmailItem;

  @NonNull
  public final TextView loginCompletePrompt;

  /**
   * Built by LoadingButtonBinding.bind from the view with ID loginCompleteSubmit, so the included
   * layout's inner views are reached through this object.
   */
  @NonNull
  public final LoadingButtonBinding loginCompleteSubmit;

  /**
   * Holds the root itself, the same reference that getRoot returns.
   */
  @NonNull
  public final RelativeLayout loginCompleteView;

  @NonNull
  public final Button shareAppButton;

  @NonNull
  public final LinearLayout shareItem;

  private MoreLoginCompleteBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView completeImage, @NonNull LinearLayout confirmationEmailItem,
      @NonNull TextView loginCompletePrompt, @NonNull LoadingButtonBinding loginCompleteSubmit,
      @NonNull RelativeLayout loginCompleteView, @NonNull Button shareAppButton,
      @NonNull LinearLayout shareItem) {
    this.rootView = rootView;
    this.completeImage = completeImage;
    this.confirmationEmailItem = confirmationEmailItem;
    this.loginCompletePrompt = loginCompletePrompt;
    this.loginCompleteSubmit = loginCompleteSubmit;
    this.loginCompleteView = loginCompleteView;
    this.shareAppButton = shareAppButton;
    this.shareItem = shareItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreLoginCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreLoginCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false here and done by addView below, so the root is added at most once.
    // Passing true with a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.more_login_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return MoreLoginCompleteBinding.bind(root);
  }

  @NonNull
  public static MoreLoginCompleteBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so on a break it holds the ID of the missing view that the
    // exception message reports.
    missingId: {
      id = R.id.completeImage;
      ImageView completeImage = ViewBindings.findChildViewById(rootView, id);
      if (completeImage == null) {
        break missingId;
      }

      id = R.id.confirmationEmailItem;
      LinearLayout confirmationEmailItem = ViewBindings.findChildViewById(rootView, id);
      if (confirmationEmailItem == null) {
        break missingId;
      }

      id = R.id.loginCompletePrompt;
      TextView loginCompletePrompt = ViewBindings.findChildViewById(rootView, id);
      if (loginCompletePrompt == null) {
        break missingId;
      }

      id = R.id.loginCompleteSubmit;
      View loginCompleteSubmit = ViewBindings.findChildViewById(rootView, id);
      if (loginCompleteSubmit == null) {
        break missingId;
      }
      // The nested binding is made as soon as its view is found, before the later lookups, so it
      // is built even when a later view is missing and bind then throws.
      LoadingButtonBinding binding_loginCompleteSubmit
          = LoadingButtonBinding.bind(loginCompleteSubmit);

      // An unchecked cast; the layout root must be a RelativeLayout or this throws a
      // ClassCastException.
      RelativeLayout loginCompleteView = (RelativeLayout) rootView;

      id = R.id.shareAppButton;
      Button shareAppButton = ViewBindings.findChildViewById(rootView, id);
      if (shareAppButton == null) {
        break missingId;
      }

      id = R.id.shareItem;
      LinearLayout shareItem = ViewBindings.findChildViewById(rootView, id);
      if (shareItem == null) {
        break missingId;
      }

      return new MoreLoginCompleteBinding((RelativeLayout) rootView, completeImage,
          confirmationEmailItem, loginCompletePrompt, binding_loginCompleteSubmit, loginCompleteView,
          shareAppButton, shareItem);
    }
    // Converts the recorded int ID into its resource name, so the message shows which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
