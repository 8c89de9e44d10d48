/*
 * Binds the give_activity layout, whose ConstraintLayout root holds two included sub-layouts, each
 * wrapped by its own binding. bind finds each include's root by id and hands it to
 * GiveAmountBinding.bind or GiveConfirmBinding.bind, which resolve their children only below that
 * root. The activity binding is therefore a small tree: giveAmount and giveConfirm expose the
 * views inside each include.
 */
package com.seldedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.android.R;

public final class GiveActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GiveAmountBinding giveAmount;

  @NonNull
  public final GiveConfirmBinding giveConfirm;

  @NonNull
  public final ConstraintLayout giveContainer;

  private GiveActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull GiveAmountBinding giveAmount, @NonNull GiveConfirmBinding giveConfirm,
      @NonNull ConstraintLayout giveContainer) {
    this.rootView = rootView;
    this.giveAmount = giveAmount;
    this.giveConfirm = giveConfirm;
    this.giveContainer = giveContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiveActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiveActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.give_activity, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiveActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.giveAmount;
      View giveAmount = ViewBindings.findChildViewById(rootView, id);
      if (giveAmount == null) {
        break missingId;
      }
      // The nested bind can throw its own missing-view exception, which names an id inside the
      // give_amount layout rather than giveAmount. It also casts the included root to
      // ConstraintLayout.
      GiveAmountBinding binding_giveAmount = GiveAmountBinding.bind(giveAmount);

      id = R.id.giveConfirm;
      View giveConfirm = ViewBindings.findChildViewById(rootView, id);
      if (giveConfirm == null) {
        break missingId;
      }
      // As with giveAmount, a failure inside GiveConfirmBinding.bind propagates out of this method
      // unchanged.
      GiveConfirmBinding binding_giveConfirm = GiveConfirmBinding.bind(giveConfirm);

      // giveContainer is the root itself, not a child, so it needs no lookup and is the same
      // object that getRoot returns.
      ConstraintLayout giveContainer = (ConstraintLayout) rootView;

      return new GiveActivityBinding((ConstraintLayout) rootView, binding_giveAmount,
          binding_giveConfirm, giveContainer);
    }
    // Here id holds R.id.giveAmount or R.id.giveConfirm, whichever was found absent first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
