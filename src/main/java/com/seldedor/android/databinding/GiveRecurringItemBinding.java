/*
 * Gives typed access to the views of the give_recurring_item layout: a title and an amount inside
 * a RelativeLayout root. The inflate overloads create the tree and pass it to bind. bind finds the
 * two text views by ID and uses the root itself as recurringGivingWrapper. If either text view is
 * missing, no binding is made and bind throws, naming that view's resource ID.
 */
package com.seldedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.android.R;

public final class GiveRecurringItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView amountDonated;

  /**
   * This is the root view itself, taken without an ID lookup, so it needs no null check.
   */
  @NonNull
  public final RelativeLayout recurringGivingWrapper;

  @NonNull
  public final TextView titleLabel;

  private GiveRecurringItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView amountDonated,
      @NonNull RelativeLayout recurringGivingWrapper, @NonNull TextView titleLabel) {
    this.rootView = rootView;
    this.amountDonated = amountDonated;
    this.recurringGivingWrapper = recurringGivingWrapper;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiveRecurringItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent supplies layout params and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiveRecurringItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only. addView runs just when attachToParent is true, and that
    // case needs a non-null parent.
    View root = inflater.inflate(R.layout.give_recurring_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiveRecurringItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // amountDonated is checked first, so if it and titleLabel are both absent the exception
      // names amountDonated.
      id = R.id.amountDonated;
      TextView amountDonated = ViewBindings.findChildViewById(rootView, id);
      if (amountDonated == null) {
        break missingId;
      }

      // This cast runs between the two lookups. A root that is not a RelativeLayout therefore
      // fails after amountDonated is found but before titleLabel is looked up.
      RelativeLayout recurringGivingWrapper = (RelativeLayout) rootView;

      id = R.id.titleLabel;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      return new GiveRecurringItemBinding((RelativeLayout) rootView, amountDonated,
          recurringGivingWrapper, titleLabel);
    }
    // id still holds the ID whose lookup returned null, and the message reports its full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
