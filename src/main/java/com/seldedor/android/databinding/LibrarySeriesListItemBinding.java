/*
 * Binds library_series_list_item, a LinearLayout root with two included series items. bind finds
 * each included view by id and binds it with LibrarySeriesItemBinding.bind, so the result exposes
 * two nested bindings, each with its own root and child views. A missing include, or a missing
 * view inside one, ends in a NullPointerException.
 */
package com.seldedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.android.R;

public final class LibrarySeriesListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LibrarySeriesItemBinding seriesItem1;

  @NonNull
  public final LibrarySeriesItemBinding seriesItem2;

  private LibrarySeriesListItemBinding(@NonNull LinearLayout rootView,
      @NonNull LibrarySeriesItemBinding seriesItem1,
      @NonNull LibrarySeriesItemBinding seriesItem2) {
    this.rootView = rootView;
    this.seriesItem1 = seriesItem1;
    this.seriesItem2 = seriesItem2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibrarySeriesListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibrarySeriesListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for its LayoutParams and attached only by hand.
    // attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.library_series_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibrarySeriesListItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set for the error below.
    int id;
    missingId: {
      id = R.id.seriesItem1;
      // The include is fetched as a plain View because the nested bind sets its type, and that
      // bind casts it to RelativeLayout.
      View seriesItem1 = ViewBindings.findChildViewById(rootView, id);
      if (seriesItem1 == null) {
        break missingId;
      }
      // The nested bind runs before seriesItem2 is looked up, and it throws its own
      // NullPointerException. For example, if seriesItem1 lacks its seriesDate child, the message
      // names seriesDate rather than seriesItem1, and seriesItem2 is never checked.
      LibrarySeriesItemBinding binding_seriesItem1 = LibrarySeriesItemBinding.bind(seriesItem1);

      id = R.id.seriesItem2;
      View seriesItem2 = ViewBindings.findChildViewById(rootView, id);
      if (seriesItem2 == null) {
        break missingId;
      }
      LibrarySeriesItemBinding binding_seriesItem2 = LibrarySeriesItemBinding.bind(seriesItem2);

      // The cast requires the list layout's root to be a LinearLayout.
      return new LibrarySeriesListItemBinding((LinearLayout) rootView, binding_seriesItem1,
          binding_seriesItem2);
    }
    // This line is reached only when one of the two include ids is itself absent. seriesItem1 is
    // checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
