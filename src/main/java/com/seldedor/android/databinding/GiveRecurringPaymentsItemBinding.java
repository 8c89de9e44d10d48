/*
 * Gives typed access to the views of the give_recurring_payments_item layout: a title and a
 * LinearLayout meant to hold item rows, under a RelativeLayout root. inflate creates the tree and
 * passes it to bind. bind finds both children by ID and builds the binding only if both exist. A
 * missing child makes bind throw with that child's resource name, and the root must be a
 * RelativeLayout for the final cast to succeed.
 */
package com.seldedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.android.R;

public final class GiveRecurringPaymentsItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout giveRecurringItemsLayout;

  @NonNull
  public final TextView recurringGivingTitle;

  private GiveRecurringPaymentsItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout giveRecurringItemsLayout, @NonNull TextView recurringGivingTitle) {
    this.rootView = rootView;
    this.giveRecurringItemsLayout = giveRecurringItemsLayout;
    this.recurringGivingTitle = recurringGivingTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiveRecurringPaymentsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiveRecurringPaymentsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater does not attach the view itself. It is added here only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.give_recurring_payments_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiveRecurringPaymentsItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // giveRecurringItemsLayout is looked up first, so if both children are absent the exception
      // names it rather than recurringGivingTitle.
      id = R.id.giveRecurringItemsLayout;
      LinearLayout giveRecurringItemsLayout = ViewBindings.findChildViewById(rootView, id);
      if (giveRecurringItemsLayout == null) {
        break missingId;
      }

      id = R.id.recurringGivingTitle;
      TextView recurringGivingTitle = ViewBindings.findChildViewById(rootView, id);
      if (recurringGivingTitle == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed. A non-RelativeLayout root therefore
      // fails here rather than in the missing-view path.
      return new GiveRecurringPaymentsItemBinding((RelativeLayout) rootView,
          giveRecurringItemsLayout, recurringGivingTitle);
    }
    // This is reached only by a break. The message names the missing child by its full resource
    // name, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
