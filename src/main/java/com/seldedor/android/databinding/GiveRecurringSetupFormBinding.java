/*
 * Holds typed references to the views of the give_recurring_setup_form layout, so callers can
 * reach its amount field, spinners, buttons, progress bar and text views without repeated id
 * lookups. Both inflate methods build the view tree from that layout and pass its root to bind.
 * bind looks up each of the ten required children by id, and only when all ten are present does it
 * hand them to the private constructor. If any lookup returns null, bind stops at that id and
 * throws a NullPointerException naming it, so an instance is never built with a missing field. The
 * root must be a RelativeLayout, because bind casts it to one.
 */
package com.seldedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.android.R;

public final class GiveRecurringSetupFormBinding implements ViewBinding {
  /**
   * The root of the inflated layout. It is private and is reached only through getRoot, which the
   * ViewBinding interface requires.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is final and is set once, in the constructor, from a view that bind has
   * already checked for null, so callers need no null checks.
   */
  @NonNull
  public final EditText amountToDonate;

  @NonNull
  public final Button choosePaymentMethod;

  @NonNull
  public final Spinner daySpinner;

  @NonNull
  public final Spinner fundSpinner;

  @NonNull
  public final LinearLayout intervalLayout;

  @NonNull
  public final Spinner intervalSpinner;

  /**
   * This field is bound to the view whose id is progressBar_cyclic, so its name differs from the
   * id. When editing the layout, search for the id rather than the field name.
   */
  @NonNull
  public final ProgressBar progressBarCyclic;

  @NonNull
  public final TextView recurringGivingDescription;

  @NonNull
  public final TextView recurringTitle;

  @NonNull
  public final Button startGivingButton;

  /**
   * The constructor is private, so instances come only from bind, which checks every argument for
   * null before calling it.
   */
  private GiveRecurringSetupFormBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText amountToDonate, @NonNull Button choosePaymentMethod,
      @NonNull Spinner daySpinner, @NonNull Spinner fundSpinner,
      @NonNull LinearLayout intervalLayout, @NonNull Spinner intervalSpinner,
      @NonNull ProgressBar progressBarCyclic, @NonNull TextView recurringGivingDescription,
      @NonNull TextView recurringTitle, @NonNull Button startGivingButton) {
    this.rootView = rootView;
    this.amountToDonate = amountToDonate;
    this.choosePaymentMethod = choosePaymentMethod;
    this.daySpinner = daySpinner;
    this.fundSpinner = fundSpinner;
    this.intervalLayout = intervalLayout;
    this.intervalSpinner = intervalSpinner;
    this.progressBarCyclic = progressBarCyclic;
    this.recurringGivingDescription = recurringGivingDescription;
    this.recurringTitle = recurringTitle;
    this.startGivingButton = startGivingButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static GiveRecurringSetupFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false, so inflate returns the layout root rather than the parent, and
   * attaching is done by hand afterwards. Passing parent still lets the inflater build layout
   * params for that container even when the view is not attached. If attachToParent is true,
   * parent must be non-null, or addView throws a NullPointerException.
   */
  @NonNull
  public static GiveRecurringSetupFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.give_recurring_setup_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each child is looked up in a fixed order, and its id is written into id before the lookup. A
   * break out of the labeled block therefore leaves id holding the first view that is absent. For
   * example, if daySpinner and fundSpinner are both missing, the exception names only daySpinner,
   * because the block exits at the third lookup.
   */
  @NonNull
  public static GiveRecurringSetupFormBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.amountToDonate;
      // findChildViewById searches below the root by id. The result is cast to the variable's type
      // at assignment, so a view of another class throws ClassCastException instead of yielding
      // null.
      EditText amountToDonate = ViewBindings.findChildViewById(rootView, id);
      if (amountToDonate == null) {
        break missingId;
      }

      id = R.id.choosePaymentMethod;
      Button choosePaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (choosePaymentMethod == null) {
        break missingId;
      }

      id = R.id.daySpinner;
      Spinner daySpinner = ViewBindings.findChildViewById(rootView, id);
      if (daySpinner == null) {
        break missingId;
      }

      id = R.id.fundSpinner;
      Spinner fundSpinner = ViewBindings.findChildViewById(rootView, id);
      if (fundSpinner == null) {
        break missingId;
      }

      id = R.id.intervalLayout;
      LinearLayout intervalLayout = ViewBindings.findChildViewById(rootView, id);
      if (intervalLayout == null) {
        break missingId;
      }

      id = R.id.intervalSpinner;
      Spinner intervalSpinner = ViewBindings.findChildViewById(rootView, id);
      if (intervalSpinner == null) {
        break missingId;
      }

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

      id = R.id.startGivingButton;
      Button startGivingButton = ViewBindings.findChildViewById(rootView, id);
      if (startGivingButton == null) {
        break missingId;
      }

      return new GiveRecurringSetupFormBinding((RelativeLayout) rootView, amountToDonate,
          choosePaymentMethod, daySpinner, fundSpinner, intervalLayout, intervalSpinner,
          progressBarCyclic, recurringGivingDescription, recurringTitle, startGivingButton);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
