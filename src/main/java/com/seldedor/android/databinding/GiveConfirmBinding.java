/*
 * Binds the give_confirm layout, whose ConstraintLayout root holds labels, three RelativeLayout
 * rows (fund, giving method, interval) each paired with a TextView, a process button, a progress
 * bar and an included Google Pay sub-layout. bind looks up fourteen children by id in a fixed
 * order, wraps the included one in GooglepayButtonBinding, and takes giveConfirmWrapper from the
 * root itself. GiveActivityBinding.bind calls this method on its giveConfirm include, so any
 * failure here surfaces while the activity binding is being built. The first missing id stops the
 * lookups and is named in a NullPointerException, so no binding is returned with a null field.
 */
package com.seldedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.android.R;

public final class GiveConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout amountBarContainer;

  @NonNull
  public final TextView amountConfirmLabel;

  /**
   * content is a ConstraintLayout found by id below the root, so it is a different object from
   * giveConfirmWrapper, which is the root itself.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final LinearLayout controlsContainer;

  @NonNull
  public final RelativeLayout fundButton;

  @NonNull
  public final TextView fundText;

  @NonNull
  public final ConstraintLayout giveConfirmWrapper;

  /**
   * This field holds the binding built from the included view, not the view itself.
   */
  @NonNull
  public final GooglepayButtonBinding giveGooglePay;

  @NonNull
  public final RelativeLayout givingMethodButton;

  @NonNull
  public final TextView givingMethodText;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final RelativeLayout intervalButton;

  @NonNull
  public final TextView intervalText;

  @NonNull
  public final Button processButton;

  @NonNull
  public final ProgressBar progressBarCyclic;

  private GiveConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout amountBarContainer, @NonNull TextView amountConfirmLabel,
      @NonNull ConstraintLayout content, @NonNull LinearLayout controlsContainer,
      @NonNull RelativeLayout fundButton, @NonNull TextView fundText,
      @NonNull ConstraintLayout giveConfirmWrapper, @NonNull GooglepayButtonBinding giveGooglePay,
      @NonNull RelativeLayout givingMethodButton, @NonNull TextView givingMethodText,
      @NonNull LinearLayout headerContainer, @NonNull RelativeLayout intervalButton,
      @NonNull TextView intervalText, @NonNull Button processButton,
      @NonNull ProgressBar progressBarCyclic) {
    this.rootView = rootView;
    this.amountBarContainer = amountBarContainer;
    this.amountConfirmLabel = amountConfirmLabel;
    this.content = content;
    this.controlsContainer = controlsContainer;
    this.fundButton = fundButton;
    this.fundText = fundText;
    this.giveConfirmWrapper = giveConfirmWrapper;
    this.giveGooglePay = giveGooglePay;
    this.givingMethodButton = givingMethodButton;
    this.givingMethodText = givingMethodText;
    this.headerContainer = headerContainer;
    this.intervalButton = intervalButton;
    this.intervalText = intervalText;
    this.processButton = processButton;
    this.progressBarCyclic = progressBarCyclic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiveConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiveConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's own root for bind even when a parent is given. The
    // root is attached below only on request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.give_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiveConfirmBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so on a break it names the first view that was not found.
    missingId: {
      id = R.id.amountBarContainer;
      FrameLayout amountBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (amountBarContainer == null) {
        break missingId;
      }

      id = R.id.amountConfirmLabel;
      TextView amountConfirmLabel = ViewBindings.findChildViewById(rootView, id);
      if (amountConfirmLabel == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.controlsContainer;
      LinearLayout controlsContainer = ViewBindings.findChildViewById(rootView, id);
      if (controlsContainer == null) {
        break missingId;
      }

      id = R.id.fundButton;
      RelativeLayout fundButton = ViewBindings.findChildViewById(rootView, id);
      if (fundButton == null) {
        break missingId;
      }

      id = R.id.fundText;
      TextView fundText = ViewBindings.findChildViewById(rootView, id);
      if (fundText == null) {
        break missingId;
      }

      // The root is cast with no lookup, so this field is the same object as rootView. A root that
      // is not a ConstraintLayout throws ClassCastException here, before the remaining lookups
      // run.
      ConstraintLayout giveConfirmWrapper = (ConstraintLayout) rootView;

      id = R.id.giveGooglePay;
      View giveGooglePay = ViewBindings.findChildViewById(rootView, id);
      if (giveGooglePay == null) {
        break missingId;
      }
      // The included view is found by id first and then passed to GooglepayButtonBinding.bind; any
      // exception that call throws propagates out of this method.
      GooglepayButtonBinding binding_giveGooglePay = GooglepayButtonBinding.bind(giveGooglePay);

      id = R.id.givingMethodButton;
      RelativeLayout givingMethodButton = ViewBindings.findChildViewById(rootView, id);
      if (givingMethodButton == null) {
        break missingId;
      }

      id = R.id.givingMethodText;
      TextView givingMethodText = ViewBindings.findChildViewById(rootView, id);
      if (givingMethodText == null) {
        break missingId;
      }

      id = R.id.headerContainer;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.intervalButton;
      RelativeLayout intervalButton = ViewBindings.findChildViewById(rootView, id);
      if (intervalButton == null) {
        break missingId;
      }

      id = R.id.intervalText;
      TextView intervalText = ViewBindings.findChildViewById(rootView, id);
      if (intervalText == null) {
        break missingId;
      }

      id = R.id.processButton;
      Button processButton = ViewBindings.findChildViewById(rootView, id);
      if (processButton == null) {
        break missingId;
      }

      // progressBar_cyclic is exposed as progressBarCyclic. The same id appears in give_add_card,
      // but each binding searches only under its own root.
      id = R.id.progressBar_cyclic;
      ProgressBar progressBarCyclic = ViewBindings.findChildViewById(rootView, id);
      if (progressBarCyclic == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order. rootView and
      // giveConfirmWrapper are passed the same object.
      return new GiveConfirmBinding((ConstraintLayout) rootView, amountBarContainer,
          amountConfirmLabel, content, controlsContainer, fundButton, fundText,
          giveConfirmWrapper, binding_giveGooglePay, givingMethodButton, givingMethodText,
          headerContainer, intervalButton, intervalText, processButton, progressBarCyclic);
    }
    // If intervalButton and processButton were both absent, id would name intervalButton, because
    // it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
