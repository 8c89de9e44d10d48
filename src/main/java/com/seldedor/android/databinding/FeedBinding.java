package com.seldedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.android.R;

/**
 * Binding for R.layout.feed: the two blurbs and the refresh layout around the feed list, under a
 * LinearLayout root; all four views are required.
 */
public final class FeedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView connectionBlurb;

  @NonNull
  public final TextView locationBlurb;

  @NonNull
  public final RecyclerView myRecyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresherDealie;

  private FeedBinding(@NonNull LinearLayout rootView, @NonNull TextView connectionBlurb,
      @NonNull TextView locationBlurb, @NonNull RecyclerView myRecyclerView,
      @NonNull SwipeRefreshLayout swipeRefresherDealie) {
    this.rootView = rootView;
    this.connectionBlurb = connectionBlurb;
    this.locationBlurb = locationBlurb;
    this.myRecyclerView = myRecyclerView;
    this.swipeRefresherDealie = swipeRefresherDealie;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params; attaching is done here, and needs a non-null parent.
   */
  @NonNull
  public static FeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in order; the first one missing is named in the NullPointerException. A
   * root that is not a LinearLayout throws ClassCastException.
   */
  @NonNull
  public static FeedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.connectionBlurb;
      TextView connectionBlurb = ViewBindings.findChildViewById(rootView, id);
      if (connectionBlurb == null) {
        break missingId;
      }

      id = R.id.locationBlurb;
      TextView locationBlurb = ViewBindings.findChildViewById(rootView, id);
      if (locationBlurb == null) {
        break missingId;
      }

      id = R.id.myRecyclerView;
      RecyclerView myRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (myRecyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefresherDealie;
      SwipeRefreshLayout swipeRefresherDealie = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresherDealie == null) {
        break missingId;
      }

      return new FeedBinding((LinearLayout) rootView, connectionBlurb, locationBlurb,
          myRecyclerView, swipeRefresherDealie);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
