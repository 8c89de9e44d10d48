/*
 * Gives typed access to the eleven views of the give_recurring_edit_form layout. These are an
 * amount field, fund, interval and description texts, a payment-method button and message, a
 * progress bar, and save and cancel buttons, all under a RelativeLayout root. Callers either
 * inflate the layout, which passes the new tree to bind, or call bind on a tree they already have.
 * bind looks up ten children by ID in a fixed order and builds the binding only when all are
 * present. Otherwise it throws an exception naming the first ID not found.
 */
package com.seldedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.android.R;

public final class GiveRecurringEditFormBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText amountToDonate;

  @NonNull
  public final Button cancelRecurringPaymentButton;

  @NonNull
  public final Button choosePaymentMethod;

  @NonNull
  public final TextView fundText;

  @NonNull
  public final TextView intervalText;

  @NonNull
  public final TextView paymentMethodUpdateMessage;

  @NonNull
  public final ProgressBar progressBarCyclic;

  @NonNull
  public final TextView recurringGivingDescription;

  @NonNull
  public final TextView recurringTitle;

  @NonNull
  public final Button saveRecurringButton;

  /**
   * This is private, so instances only come from bind, which passes a non-null value for each
   * argument.
   */
  private GiveRecurringEditFormBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText amountToDonate, @NonNull Button cancelRecurringPaymentButton,
      @NonNull Button choosePaymentMethod, @NonNull TextView fundText,
      @NonNull TextView intervalText, @NonNull TextView paymentMethodUpdateMessage,
      @NonNull ProgressBar progressBarCyclic, @NonNull TextView recurringGivingDescription,
      @NonNull TextView recurringTitle, @NonNull Button saveRecurringButton) {
    this.rootView = rootView;
    this.amountToDonate = amountToDonate;
    this.cancelRecurringPaymentButton = cancelRecurringPaymentButton;
    this.choosePaymentMethod = choosePaymentMethod;
    this.fundText = fundText;
    this.intervalText = intervalText;
    this.paymentMethodUpdateMessage = paymentMethodUpdateMessage;
    this.progressBarCyclic = progressBarCyclic;
    this.recurringGivingDescription = recurringGivingDescription;
    this.recurringTitle = recurringTitle;
    this.saveRecurringButton = saveRecurringButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiveRecurringEditFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: there is no parent to supply layout params, and the view is not added
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiveRecurringEditFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but false lets the parent shape the layout params. The flag alone
    // decides whether addView runs, and when it is true parent must not be null.
    View root = inflater.inflate(R.layout.give_recurring_edit_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiveRecurringEditFormBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup, and the first null jumps past the return. The lookups
    // run in alphabetical order of the IDs. So if both choosePaymentMethod and saveRecurringButton
    // are absent, the exception names choosePaymentMethod.
    missingId: {
      id = R.id.amountToDonate;
      EditText amountToDonate = ViewBindings.findChildViewById(rootView, id);
      if (amountToDonate == null) {
        break missingId;
      }

      id = R.id.cancelRecurringPaymentButton;
      Button cancelRecurringPaymentButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelRecurringPaymentButton == null) {
        break missingId;
      }

      id = R.id.choosePaymentMethod;
      Button choosePaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (choosePaymentMethod == null) {
        break missingId;
      }

      id = R.id.fundText;
      TextView fundText = ViewBindings.findChildViewById(rootView, id);
      if (fundText == null) {
        break missingId;
      }

      id = R.id.intervalText;
      TextView intervalText = ViewBindings.findChildViewById(rootView, id);
      if (intervalText == null) {
        break missingId;
      }

      id = R.id.paymentMethodUpdateMessage;
      TextView paymentMethodUpdateMessage = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodUpdateMessage == null) {
        break missingId;
      }

      // The resource ID keeps its underscore, but the field set from it is progressBarCyclic.
      id = R.id.progressBar_cyclic;
      ProgressBar progressBarCyclic = ViewBindings.findChildViewById(rootView, id);
      if (progressBarCyclic == null) {
        break missingId;
      }

      id = R.id.recurringGivingDescription;
      TextView recurringGivingDescription = ViewBindings.findChildViewById(rootView, id);
      if (recurringGivingDescription == null) {
        break missingId;
      }

      id = R.id.recurringTitle;
      TextView recurringTitle = ViewBindings.findChildViewById(rootView, id);
      if (recurringTitle == null) {
        break missingId;
      }

      id = R.id.saveRecurringButton;
      Button saveRecurringButton = ViewBindings.findChildViewById(rootView, id);
      if (saveRecurringButton == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout. Because it comes after all ten
      // lookups, a missing child is reported before a wrong root type.
      return new GiveRecurringEditFormBinding((RelativeLayout) rootView, amountToDonate,
          cancelRecurringPaymentButton, choosePaymentMethod, fundText, intervalText,
          paymentMethodUpdateMessage, progressBarCyclic, recurringGivingDescription, recurringTitle,
          saveRecurringButton);
    }
    // Reached only when a lookup returned null. getResourceName gives the full name, in
    // package:type/entry form, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
