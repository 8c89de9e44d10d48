/*
 * Gives typed access to the views of the give_payment_methods layout, whose root is a
 * NonFocusingScrollView. It holds a card container, an add-card item, and a Google Pay item with
 * its image. The inflate overloads build the tree and pass it to bind. bind resolves all four
 * children by ID before the private constructor runs. Unlike bindings with a wrapper view, no
 * public field here aliases the root; getRoot is the only way to reach it.
 */
package com.seldedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.android.R;
import com.seldedor.android.util.NonFocusingScrollView;

public final class GivePaymentMethodsBinding implements ViewBinding {
  @NonNull
  private final NonFocusingScrollView rootView;

  @NonNull
  public final FrameLayout addCardItem;

  @NonNull
  public final LinearLayout cardContainer;

  @NonNull
  public final ImageView googlePayImage;

  @NonNull
  public final RelativeLayout googlePayItem;

  private GivePaymentMethodsBinding(@NonNull NonFocusingScrollView rootView,
      @NonNull FrameLayout addCardItem, @NonNull LinearLayout cardContainer,
      @NonNull ImageView googlePayImage, @NonNull RelativeLayout googlePayItem) {
    this.rootView = rootView;
    this.addCardItem = addCardItem;
    this.cardContainer = cardContainer;
    this.googlePayImage = googlePayImage;
    this.googlePayItem = googlePayItem;
  }

  @Override
  @NonNull
  public NonFocusingScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static GivePaymentMethodsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent: no layout params come from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GivePaymentMethodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here. The view is added to it only when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.give_payment_methods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GivePaymentMethodsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in a fixed order, and the first null breaks to the error path. A tree missing
      // both cardContainer and googlePayItem therefore reports cardContainer.
      id = R.id.addCardItem;
      FrameLayout addCardItem = ViewBindings.findChildViewById(rootView, id);
      if (addCardItem == null) {
        break missingId;
      }

      id = R.id.cardContainer;
      LinearLayout cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.googlePayImage;
      ImageView googlePayImage = ViewBindings.findChildViewById(rootView, id);
      if (googlePayImage == null) {
        break missingId;
      }

      id = R.id.googlePayItem;
      RelativeLayout googlePayItem = ViewBindings.findChildViewById(rootView, id);
      if (googlePayItem == null) {
        break missingId;
      }

      // The root must be a NonFocusingScrollView or a subclass of it. Otherwise this cast throws,
      // even after all four children were found.
      return new GivePaymentMethodsBinding((NonFocusingScrollView) rootView, addCardItem,
          cardContainer, googlePayImage, googlePayItem);
    }
    // Converts the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
