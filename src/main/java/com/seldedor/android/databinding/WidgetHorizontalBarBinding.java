/*
 * Binds the widget_horizontal_bar layout, a RelativeLayout root with a single required child view
 * named horizontalBar. inflate creates the view tree and passes the root to bind, which returns a
 * binding only if that child is found and otherwise throws with its resource name.
 */
package com.seldedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.android.R;

public final class WidgetHorizontalBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View horizontalBar;

  private WidgetHorizontalBarBinding(@NonNull RelativeLayout rootView,
      @NonNull View horizontalBar) {
    this.rootView = rootView;
    this.horizontalBar = horizontalBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetHorizontalBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetHorizontalBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the inflated root; attaching is done by the
    // addView call below.
    View root = inflater.inflate(R.layout.widget_horizontal_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetHorizontalBarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.horizontalBar;
      View horizontalBar = ViewBindings.findChildViewById(rootView, id);
      if (horizontalBar == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root.
      return new WidgetHorizontalBarBinding((RelativeLayout) rootView, horizontalBar);
    }
    // With a single lookup, the id here is always that of horizontalBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
