/*
 * Holds typed references to the title, description and button of the give_recurring_setup_item
 * layout, whose root is a LinearLayout. The inflate methods build that layout and pass its root to
 * bind. bind resolves the three children by id and throws a NullPointerException naming the first
 * one it cannot find, so an instance never holds a missing view.
 */
package com.seldedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.android.R;

public final class GiveRecurringSetupItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView giveDesc;

  @NonNull
  public final TextView giveTitle;

  @NonNull
  public final Button setupAutomatedButton;

  private GiveRecurringSetupItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView giveDesc, @NonNull TextView giveTitle,
      @NonNull Button setupAutomatedButton) {
    this.rootView = rootView;
    this.giveDesc = giveDesc;
    this.giveTitle = giveTitle;
    this.setupAutomatedButton = setupAutomatedButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiveRecurringSetupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false here. Attaching is done by addView only when attachToParent is
   * true, and in that case parent must not be null.
   */
  @NonNull
  public static GiveRecurringSetupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.give_recurring_setup_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiveRecurringSetupItemBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so that, after a break, it names the view that failed.
    // giveDesc is checked first, then giveTitle, then setupAutomatedButton.
    int id;
    missingId: {
      id = R.id.giveDesc;
      TextView giveDesc = ViewBindings.findChildViewById(rootView, id);
      if (giveDesc == null) {
        break missingId;
      }

      id = R.id.giveTitle;
      TextView giveTitle = ViewBindings.findChildViewById(rootView, id);
      if (giveTitle == null) {
        break missingId;
      }

      id = R.id.setupAutomatedButton;
      Button setupAutomatedButton = ViewBindings.findChildViewById(rootView, id);
      if (setupAutomatedButton == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. Any other root class throws
      // ClassCastException here, but only after all three child lookups have passed.
      return new GiveRecurringSetupItemBinding((LinearLayout) rootView, giveDesc, giveTitle,
          setupAutomatedButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
