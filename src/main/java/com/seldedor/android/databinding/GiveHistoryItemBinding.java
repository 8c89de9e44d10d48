/*
 * Gives typed access to the views of the give_history_item layout, which has a RelativeLayout at
 * its root. The inflate overloads create the tree and pass it to bind. bind resolves five required
 * children by ID, in a fixed order, and reuses the root itself as the wrapper view. Only the
 * private constructor builds an instance, and only after every lookup succeeds. Otherwise bind
 * throws, naming the first missing ID.
 */
package com.seldedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.android.R;

public final class GiveHistoryItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView amountDonatedText;

  @NonNull
  public final LinearLayout amountWrapper;

  /**
   * This refers to the root view itself, not to a separate child, so it has no ID lookup of its
   * own.
   */
  @NonNull
  public final RelativeLayout giveHistoryWrapper;

  @NonNull
  public final TextView metaLabel;

  @NonNull
  public final ImageView receiptIcon;

  @NonNull
  public final TextView titleLabel;

  private GiveHistoryItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView amountDonatedText, @NonNull LinearLayout amountWrapper,
      @NonNull RelativeLayout giveHistoryWrapper, @NonNull TextView metaLabel,
      @NonNull ImageView receiptIcon, @NonNull TextView titleLabel) {
    this.rootView = rootView;
    this.amountDonatedText = amountDonatedText;
    this.amountWrapper = amountWrapper;
    this.giveHistoryWrapper = giveHistoryWrapper;
    this.metaLabel = metaLabel;
    this.receiptIcon = receiptIcon;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiveHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiveHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but does not receive the view unless attachToParent is
    // true. In that case parent must not be null.
    View root = inflater.inflate(R.layout.give_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiveHistoryItemBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, and the first null breaks out past the return to the error
    // path. For example, if metaLabel and titleLabel are both absent, the search stops at
    // metaLabel and the exception names metaLabel.
    missingId: {
      id = R.id.amountDonatedText;
      TextView amountDonatedText = ViewBindings.findChildViewById(rootView, id);
      if (amountDonatedText == null) {
        break missingId;
      }

      id = R.id.amountWrapper;
      LinearLayout amountWrapper = ViewBindings.findChildViewById(rootView, id);
      if (amountWrapper == null) {
        break missingId;
      }

      // The root must be a RelativeLayout. A different root type fails here with a
      // ClassCastException, even if amountDonatedText and amountWrapper were found.
      RelativeLayout giveHistoryWrapper = (RelativeLayout) rootView;

      id = R.id.metaLabel;
      TextView metaLabel = ViewBindings.findChildViewById(rootView, id);
      if (metaLabel == null) {
        break missingId;
      }

      id = R.id.receiptIcon;
      ImageView receiptIcon = ViewBindings.findChildViewById(rootView, id);
      if (receiptIcon == null) {
        break missingId;
      }

      id = R.id.titleLabel;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      return new GiveHistoryItemBinding((RelativeLayout) rootView, amountDonatedText, amountWrapper,
          giveHistoryWrapper, metaLabel, receiptIcon, titleLabel);
    }
    // Turns the numeric id into its resource name, so the failure shows which layout child is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
