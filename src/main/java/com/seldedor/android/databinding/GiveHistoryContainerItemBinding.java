/*
 * Gives typed access to the views of the give_history_container_item layout, so callers make no
 * per-view lookups. Either inflate overload builds the view tree and passes it to bind. bind can
 * also wrap a tree that was inflated elsewhere. It finds each required child by ID and builds the
 * binding through the private constructor. If a child is missing, binding stops with an exception
 * that names that child's resource.
 */
package com.seldedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.android.R;

public final class GiveHistoryContainerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as the root view. bind takes it straight from the root instead of
   * looking it up by ID, so it never needs a null check.
   */
  @NonNull
  public final LinearLayout giveHistoryContent;

  @NonNull
  public final LinearLayout giveHistoryItems;

  @NonNull
  public final TextView recentGivingText;

  private GiveHistoryContainerItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout giveHistoryContent, @NonNull LinearLayout giveHistoryItems,
      @NonNull TextView recentGivingText) {
    this.rootView = rootView;
    this.giveHistoryContent = giveHistoryContent;
    this.giveHistoryItems = giveHistoryItems;
    this.recentGivingText = recentGivingText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiveHistoryContainerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: no parent supplies layout params, and the new view is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiveHistoryContainerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and then adding the view by hand lets the parent supply layout params while
    // the flag decides attachment. When attachToParent is true, parent must be non-null, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.give_history_container_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiveHistoryContainerItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast requires the inflated root to be a LinearLayout. Otherwise a ClassCastException
      // is thrown before any child lookup.
      LinearLayout giveHistoryContent = (LinearLayout) rootView;

      id = R.id.giveHistoryItems;
      LinearLayout giveHistoryItems = ViewBindings.findChildViewById(rootView, id);
      if (giveHistoryItems == null) {
        break missingId;
      }

      id = R.id.recentGivingText;
      TextView recentGivingText = ViewBindings.findChildViewById(rootView, id);
      if (recentGivingText == null) {
        break missingId;
      }

      return new GiveHistoryContainerItemBinding((LinearLayout) rootView, giveHistoryContent,
          giveHistoryItems, recentGivingText);
    }
    // id holds the last ID tried, so the message names the first required child that was not
    // found. It uses the full resource name, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
