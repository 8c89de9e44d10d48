/*
 * Binds the more_login_photo layout, whose root is a LinearLayout. inflate builds the view tree
 * and passes it to bind, which finds the prompt, two buttons, their wrapper, a card, an image
 * placeholder and the submit view by ID. The submit view is wrapped in a LoadingButtonBinding, and
 * the root is stored both as rootView and as loginPhotoView. If any required view is absent, bind
 * throws with that view's resource name instead of returning.
 */
package com.seldedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.android.R;

public final class MoreLoginPhotoBinding implements ViewBinding {
  /**
   * A LinearLayout root here, unlike the RelativeLayout roots of the other login bindings, so
   * getRoot returns this type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView loginPhotoPrompt;

  /**
   * Points at the root; bind passes the same cast reference as rootView.
   */
  @NonNull
  public final LinearLayout loginPhotoView;

  @NonNull
  public final Button photoButton;

  @NonNull
  public final LinearLayout photoButtonsWrapper;

  /**
   * Binding for the included submit layout, created from the view with ID photoSubmit.
   */
  @NonNull
  public final LoadingButtonBinding photoSubmit;

  @NonNull
  public final CardView profileCardView;

  @NonNull
  public final ImageView profileImagePlaceholder;

  @NonNull
  public final Button skipPhotoButton;

  /**
   * Three parameters are LinearLayouts and two are Buttons, so bind must pass arguments in exactly
   * this order; a swap compiles but binds the wrong views.
   */
  private MoreLoginPhotoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView loginPhotoPrompt, @NonNull LinearLayout loginPhotoView,
      @NonNull Button photoButton, @NonNull LinearLayout photoButtonsWrapper,
      @NonNull LoadingButtonBinding photoSubmit, @NonNull CardView profileCardView,
      @NonNull ImageView profileImagePlaceholder, @NonNull Button skipPhotoButton) {
    this.rootView = rootView;
    this.loginPhotoPrompt = loginPhotoPrompt;
    this.loginPhotoView = loginPhotoView;
    this.photoButton = photoButton;
    this.photoButtonsWrapper = photoButtonsWrapper;
    this.photoSubmit = photoSubmit;
    this.profileCardView = profileCardView;
    this.profileImagePlaceholder = profileImagePlaceholder;
    this.skipPhotoButton = skipPhotoButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreLoginPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attach, so the root has no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreLoginPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so parent only supplies layout params; the addView below attaches once and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.more_login_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return MoreLoginPhotoBinding.bind(root);
  }

  @NonNull
  public static MoreLoginPhotoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so breaking out leaves id naming the missing view for the
    // exception below.
    missingId: {
      id = R.id.loginPhotoPrompt;
      TextView loginPhotoPrompt = ViewBindings.findChildViewById(rootView, id);
      if (loginPhotoPrompt == null) {
        break missingId;
      }

      // An unchecked cast: a root that is not a LinearLayout throws a ClassCastException here,
      // after only the prompt lookup has run.
      LinearLayout loginPhotoView = (LinearLayout) rootView;

      id = R.id.photoButton;
      Button photoButton = ViewBindings.findChildViewById(rootView, id);
      if (photoButton == null) {
        break missingId;
      }

      id = R.id.photoButtonsWrapper;
      LinearLayout photoButtonsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (photoButtonsWrapper == null) {
        break missingId;
      }

      id = R.id.photoSubmit;
      View photoSubmit = ViewBindings.findChildViewById(rootView, id);
      if (photoSubmit == null) {
        break missingId;
      }
      // Built as soon as its view is found, so it is created even when a later lookup fails and
      // bind throws.
      LoadingButtonBinding binding_photoSubmit = LoadingButtonBinding.bind(photoSubmit);

      id = R.id.profileCardView;
      CardView profileCardView = ViewBindings.findChildViewById(rootView, id);
      if (profileCardView == null) {
        break missingId;
      }

      id = R.id.profileImagePlaceholder;
      ImageView profileImagePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (profileImagePlaceholder == null) {
        break missingId;
      }

      id = R.id.skipPhotoButton;
      // The last lookup; reaching the constructor means all seven child IDs resolved.
      Button skipPhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (skipPhotoButton == null) {
        break missingId;
      }

      return new MoreLoginPhotoBinding((LinearLayout) rootView, loginPhotoPrompt, loginPhotoView,
          photoButton, photoButtonsWrapper, binding_photoSubmit, profileCardView,
          profileImagePlaceholder, skipPhotoButton);
    }
    // Names the view as, for example, com.seldedor.android:id/skipPhotoButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
