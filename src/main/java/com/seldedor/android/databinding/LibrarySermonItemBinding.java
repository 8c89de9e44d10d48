/*
 * Binds library_sermon_item: a LinearLayout root with an ImageView icon, a ConstraintLayout
 * sermonItem, a LinearLayout named text, and TextViews for title, subtitle and date. inflate
 * builds the tree and hands it to bind. bind looks up all six ids in a fixed order and either
 * returns a binding holding each view or throws a NullPointerException naming the first id
 * missing. Every field comes from a lookup below the root, so none of them is the root itself.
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

public final class LibrarySermonItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView sermonDate;

  @NonNull
  public final ConstraintLayout sermonItem;

  @NonNull
  public final TextView sermonSubtitle;

  @NonNull
  public final TextView sermonTitle;

  @NonNull
  public final LinearLayout text;

  private LibrarySermonItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView sermonDate, @NonNull ConstraintLayout sermonItem,
      @NonNull TextView sermonSubtitle, @NonNull TextView sermonTitle,
      @NonNull LinearLayout text) {
    this.rootView = rootView;
    this.icon = icon;
    this.sermonDate = sermonDate;
    this.sermonItem = sermonItem;
    this.sermonSubtitle = sermonSubtitle;
    this.sermonTitle = sermonTitle;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibrarySermonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibrarySermonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the returned view the item root. Attaching
    // afterwards needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.library_sermon_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibrarySermonItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set for the error below.
    int id;
    missingId: {
      id = R.id.icon;
      // The lookup searches only below the root and returns null for a non-ViewGroup root. Its
      // result type is inferred, so a view of another class under this id throws
      // ClassCastException.
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.sermonDate;
      TextView sermonDate = ViewBindings.findChildViewById(rootView, id);
      if (sermonDate == null) {
        break missingId;
      }

      id = R.id.sermonItem;
      ConstraintLayout sermonItem = ViewBindings.findChildViewById(rootView, id);
      if (sermonItem == null) {
        break missingId;
      }

      id = R.id.sermonSubtitle;
      TextView sermonSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (sermonSubtitle == null) {
        break missingId;
      }

      id = R.id.sermonTitle;
      TextView sermonTitle = ViewBindings.findChildViewById(rootView, id);
      if (sermonTitle == null) {
        break missingId;
      }

      id = R.id.text;
      // The field named text is a LinearLayout, not a TextView. The layout must declare a
      // LinearLayout or one of its subclasses under this id.
      LinearLayout text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The arguments are positional, and three of them are TextViews. Swapping sermonDate,
      // sermonSubtitle or sermonTitle would compile but bind the wrong views.
      return new LibrarySermonItemBinding((LinearLayout) rootView, icon, sermonDate, sermonItem,
          sermonSubtitle, sermonTitle, text);
    }
    // The id here is the first missing one in the order icon, sermonDate, sermonItem,
    // sermonSubtitle, sermonTitle, text. For example, if sermonItem and text are both absent, the
    // message names sermonItem.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
