/*
 * Binds the give_fragment layout, rooted at a SwipeRefreshLayout, which holds a floating action
 * button, a LinearLayout, a RelativeLayout and six included sub-layouts. For each include, bind
 * finds the included root by id and passes it to that sub-layout's own binding class, so the
 * public fields form a tree of bindings. refreshLayout is the root itself, so it and getRoot
 * return one object. Lookups run in a fixed order, and the first missing id is reported in a
 * NullPointerException; no partly built binding is returned.
 */
package com.seldedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.seldedor.android.R;

public final class GiveFragmentBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final FloatingActionButton floatingActionButton;

  @NonNull
  public final LinearLayout giveContentLayout;

  /**
   * giveFragment is a RelativeLayout child found by id, not the root; the root is the
   * SwipeRefreshLayout held in refreshLayout.
   */
  @NonNull
  public final RelativeLayout giveFragment;

  /**
   * This field and the other include fields hold binding objects, so views inside an included
   * layout are reached through them rather than through this class.
   */
  @NonNull
  public final GiveHistoryContainerItemBinding giveHistoryContent;

  @NonNull
  public final GiveRecurringPaymentsItemBinding giveRecurringItems;

  @NonNull
  public final GiveStatementContainerBinding giveStatementContent;

  @NonNull
  public final GiveMomentumItemBinding momentumProgress;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final GiveTitleItemBinding titleBlock;

  @NonNull
  public final GiveUpgradeBlurbBinding upgradeBlurb;

  private GiveFragmentBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull FloatingActionButton floatingActionButton,
      @NonNull LinearLayout giveContentLayout, @NonNull RelativeLayout giveFragment,
      @NonNull GiveHistoryContainerItemBinding giveHistoryContent,
      @NonNull GiveRecurringPaymentsItemBinding giveRecurringItems,
      @NonNull GiveStatementContainerBinding giveStatementContent,
      @NonNull GiveMomentumItemBinding momentumProgress,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull GiveTitleItemBinding titleBlock,
      @NonNull GiveUpgradeBlurbBinding upgradeBlurb) {
    this.rootView = rootView;
    this.floatingActionButton = floatingActionButton;
    this.giveContentLayout = giveContentLayout;
    this.giveFragment = giveFragment;
    this.giveHistoryContent = giveHistoryContent;
    this.giveRecurringItems = giveRecurringItems;
    this.giveStatementContent = giveStatementContent;
    this.momentumProgress = momentumProgress;
    this.refreshLayout = refreshLayout;
    this.titleBlock = titleBlock;
    this.upgradeBlurb = upgradeBlurb;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiveFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiveFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the SwipeRefreshLayout root for bind. It is attached below only on
    // request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.give_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiveFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup, so a break leaves it naming the view that was missing.
    missingId: {
      id = R.id.floatingActionButton;
      FloatingActionButton floatingActionButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingActionButton == null) {
        break missingId;
      }

      id = R.id.giveContentLayout;
      LinearLayout giveContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (giveContentLayout == null) {
        break missingId;
      }

      id = R.id.giveFragment;
      RelativeLayout giveFragment = ViewBindings.findChildViewById(rootView, id);
      if (giveFragment == null) {
        break missingId;
      }

      id = R.id.giveHistoryContent;
      View giveHistoryContent = ViewBindings.findChildViewById(rootView, id);
      if (giveHistoryContent == null) {
        break missingId;
      }
      // A failure inside a nested bind propagates out of this method, and the includes after it,
      // from giveRecurringItems on, are never checked.
      GiveHistoryContainerItemBinding binding_giveHistoryContent = GiveHistoryContainerItemBinding.bind(giveHistoryContent);

      id = R.id.giveRecurringItems;
      View giveRecurringItems = ViewBindings.findChildViewById(rootView, id);
      if (giveRecurringItems == null) {
        break missingId;
      }
      GiveRecurringPaymentsItemBinding binding_giveRecurringItems = GiveRecurringPaymentsItemBinding.bind(giveRecurringItems);

      id = R.id.giveStatementContent;
      View giveStatementContent = ViewBindings.findChildViewById(rootView, id);
      if (giveStatementContent == null) {
        break missingId;
      }
      GiveStatementContainerBinding binding_giveStatementContent = GiveStatementContainerBinding.bind(giveStatementContent);

      id = R.id.momentumProgress;
      View momentumProgress = ViewBindings.findChildViewById(rootView, id);
      if (momentumProgress == null) {
        break missingId;
      }
      GiveMomentumItemBinding binding_momentumProgress = GiveMomentumItemBinding.bind(momentumProgress);

      // The cast sits between lookups. A root that is not a SwipeRefreshLayout throws
      // ClassCastException here, after the first four includes are bound but before titleBlock and
      // upgradeBlurb are checked.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.titleBlock;
      View titleBlock = ViewBindings.findChildViewById(rootView, id);
      if (titleBlock == null) {
        break missingId;
      }
      GiveTitleItemBinding binding_titleBlock = GiveTitleItemBinding.bind(titleBlock);

      id = R.id.upgradeBlurb;
      View upgradeBlurb = ViewBindings.findChildViewById(rootView, id);
      if (upgradeBlurb == null) {
        break missingId;
      }
      GiveUpgradeBlurbBinding binding_upgradeBlurb = GiveUpgradeBlurbBinding.bind(upgradeBlurb);

      // refreshLayout and the root argument are the same object, so getRoot and refreshLayout
      // always agree.
      return new GiveFragmentBinding((SwipeRefreshLayout) rootView, floatingActionButton,
          giveContentLayout, giveFragment, binding_giveHistoryContent,
          binding_giveRecurringItems, binding_giveStatementContent, binding_momentumProgress,
          refreshLayout, binding_titleBlock, binding_upgradeBlurb);
    }
    // The message names only the first missing view in lookup order, e.g.
    // "com.seldedor.android:id/titleBlock".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never sees a binding with a null field.
    // Any include bindings built before the failure are simply dropped.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
