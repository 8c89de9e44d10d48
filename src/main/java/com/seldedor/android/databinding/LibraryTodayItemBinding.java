/*
 * Gives callers typed, non-null handles to the six child views of the library_today_item layout,
 * so each view is looked up once and not on every use. Either inflate overload builds the view
 * tree and passes its root to bind. bind resolves each child by id and then builds the holder, or
 * throws naming the first id it could not find. The root LinearLayout is kept private behind
 * getRoot, while the child references are public final and fixed for the life of the holder.
 */
package com.seldedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.android.R;

public final class LibraryTodayItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout text;

  @NonNull
  public final ImageView todayImageItem;

  @NonNull
  public final ConstraintLayout todayItem;

  @NonNull
  public final TextView todaySubtitle;

  @NonNull
  public final TextView todayTitle;

  /**
   * Private so that a holder can only come from bind, after every argument has been found.
   */
  private LibraryTodayItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull LinearLayout text, @NonNull ImageView todayImageItem,
      @NonNull ConstraintLayout todayItem, @NonNull TextView todaySubtitle,
      @NonNull TextView todayTitle) {
    this.rootView = rootView;
    this.icon = icon;
    this.text = text;
    this.todayImageItem = todayImageItem;
    this.todayItem = todayItem;
    this.todaySubtitle = todaySubtitle;
    this.todayTitle = todayTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryTodayItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater drops the root's layout_ attributes, and the view stays
    // detached until the caller adds getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibraryTodayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always passed as false so the inflater returns the layout root rather than the
    // parent; the parent still supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.library_today_item, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibraryTodayItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Lookups run in a fixed order and stop at the first miss: if todaySubtitle and todayTitle
    // were both absent, id would hold todaySubtitle at the break, and only that one would be
    // reported.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.text;
      LinearLayout text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.todayImageItem;
      ImageView todayImageItem = ViewBindings.findChildViewById(rootView, id);
      if (todayImageItem == null) {
        break missingId;
      }

      id = R.id.todayItem;
      ConstraintLayout todayItem = ViewBindings.findChildViewById(rootView, id);
      if (todayItem == null) {
        break missingId;
      }

      id = R.id.todaySubtitle;
      TextView todaySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (todaySubtitle == null) {
        break missingId;
      }

      id = R.id.todayTitle;
      TextView todayTitle = ViewBindings.findChildViewById(rootView, id);
      if (todayTitle == null) {
        break missingId;
      }

      // The cast runs only once every child is found, so a root that is not a LinearLayout fails
      // here with ClassCastException instead of the missing-view error.
      return new LibraryTodayItemBinding((LinearLayout) rootView, icon, text, todayImageItem,
          todayItem, todaySubtitle, todayTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, e.g. "Missing required view with ID:
    // com.seldedor.android:id/todayTitle".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
