/*
 * Binds the outline_item_list layout, a FrameLayout with a recycler view, a swipe-refresh
 * container and an included loading icon. bind looks up loadingIcon, recyclerView and
 * refreshContainer by id in that order and wraps the loading icon's root in
 * OutlineV2LoadingIconBinding. It builds the binding only when all three are found; otherwise it
 * throws naming the first missing id. The inflate overloads feed an inflated root into bind.
 */
package com.seldedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.android.R;

public final class OutlineItemListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Nested binding for the included loading-icon layout, reached through this field rather than as
   * a bare view.
   */
  @NonNull
  public final OutlineV2LoadingIconBinding loadingIcon;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshContainer;

  private OutlineItemListBinding(@NonNull FrameLayout rootView,
      @NonNull OutlineV2LoadingIconBinding loadingIcon, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout refreshContainer) {
    this.rootView = rootView;
    this.loadingIcon = loadingIcon;
    this.recyclerView = recyclerView;
    this.refreshContainer = refreshContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OutlineItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OutlineItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used for layout params only; attaching is a separate addView that requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.outline_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OutlineItemListBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the id of the first view not found.
    int id;
    missingId: {
      id = R.id.loadingIcon;
      View loadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (loadingIcon == null) {
        break missingId;
      }
      // Wrapping happens right after the lookup succeeds and before recyclerView is searched, so
      // the nested binding is built even if a later lookup fails and the method throws.
      OutlineV2LoadingIconBinding binding_loadingIcon = OutlineV2LoadingIconBinding.bind(loadingIcon);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshContainer;
      SwipeRefreshLayout refreshContainer = ViewBindings.findChildViewById(rootView, id);
      if (refreshContainer == null) {
        break missingId;
      }

      return new OutlineItemListBinding((FrameLayout) rootView, binding_loadingIcon, recyclerView,
          refreshContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
