/*
 * Binds the give_amount layout: a ConstraintLayout root holding an amount label, a keypad grid,
 * header and amount-bar containers, and delete and commit buttons. bind looks up six children by
 * id and takes the seventh field, giveAmountWrapper, from the root itself.
 * GiveActivityBinding.bind calls this method on its included giveAmount view, so the same checks
 * run whether the layout is inflated alone or reached through the activity binding.
 */
package com.seldedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.android.R;

public final class GiveAmountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The amountBarContainer and headerContainer ids are also used by give_confirm. Each binding
   * searches only below its own root, so the two do not clash when both layouts sit under one
   * activity.
   */
  @NonNull
  public final FrameLayout amountBarContainer;

  @NonNull
  public final TextView amountLabel;

  @NonNull
  public final ImageButton commitButton;

  @NonNull
  public final Button deleteButton;

  /**
   * This field and rootView hold the same object, since bind takes giveAmountWrapper from the
   * root.
   */
  @NonNull
  public final ConstraintLayout giveAmountWrapper;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final GridLayout keypadContainer;

  private GiveAmountBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout amountBarContainer, @NonNull TextView amountLabel,
      @NonNull ImageButton commitButton, @NonNull Button deleteButton,
      @NonNull ConstraintLayout giveAmountWrapper, @NonNull LinearLayout headerContainer,
      @NonNull GridLayout keypadContainer) {
    this.rootView = rootView;
    this.amountBarContainer = amountBarContainer;
    this.amountLabel = amountLabel;
    this.commitButton = commitButton;
    this.deleteButton = deleteButton;
    this.giveAmountWrapper = giveAmountWrapper;
    this.headerContainer = headerContainer;
    this.keypadContainer = keypadContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiveAmountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiveAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.give_amount, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiveAmountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.amountBarContainer;
      FrameLayout amountBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (amountBarContainer == null) {
        break missingId;
      }

      id = R.id.amountLabel;
      TextView amountLabel = ViewBindings.findChildViewById(rootView, id);
      if (amountLabel == null) {
        break missingId;
      }

      id = R.id.commitButton;
      ImageButton commitButton = ViewBindings.findChildViewById(rootView, id);
      if (commitButton == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      Button deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      // The root is cast with no lookup. A root that is not a ConstraintLayout throws
      // ClassCastException here, before headerContainer and keypadContainer are checked.
      ConstraintLayout giveAmountWrapper = (ConstraintLayout) rootView;

      id = R.id.headerContainer;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the return means all six children were found.
      id = R.id.keypadContainer;
      GridLayout keypadContainer = ViewBindings.findChildViewById(rootView, id);
      if (keypadContainer == null) {
        break missingId;
      }

      return new GiveAmountBinding((ConstraintLayout) rootView, amountBarContainer, amountLabel,
          commitButton, deleteButton, giveAmountWrapper, headerContainer, keypadContainer);
    }
    // The message carries the full resource name; for example, it ends in "id/keypadContainer"
    // when the grid is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
