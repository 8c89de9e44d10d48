/*
 * Gives typed access to the give_statement_container layout: its root RelativeLayout, an icon, a
 * text container, a title and an arrow image. bind treats the root itself as giveHistoryContent
 * and looks up the other four views by id in a fixed order. It throws a NullPointerException
 * naming the first id it cannot find. The inflate methods always go through bind, so callers get
 * either a fully populated binding or an exception.
 */
package com.seldedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.android.R;

public final class GiveStatementContainerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as the one getRoot returns. It is taken from the root view, not found by a
   * child lookup.
   */
  @NonNull
  public final RelativeLayout giveHistoryContent;

  @NonNull
  public final ImageView givingStatementIcon;

  @NonNull
  public final LinearLayout givingStatementTextContainer;

  @NonNull
  public final TextView givingStatementTitle;

  @NonNull
  public final ImageView navigationArrow;

  private GiveStatementContainerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout giveHistoryContent, @NonNull ImageView givingStatementIcon,
      @NonNull LinearLayout givingStatementTextContainer, @NonNull TextView givingStatementTitle,
      @NonNull ImageView navigationArrow) {
    this.rootView = rootView;
    this.giveHistoryContent = giveHistoryContent;
    this.givingStatementIcon = givingStatementIcon;
    this.givingStatementTextContainer = givingStatementTextContainer;
    this.givingStatementTitle = givingStatementTitle;
    this.navigationArrow = navigationArrow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiveStatementContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiveStatementContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.give_statement_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiveStatementContainerBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so that the error after the block can name whichever view was
    // missing. The root needs no id because it is never searched for.
    int id;
    missingId: {
      // The cast runs before any lookup, so a non-null root that is not a RelativeLayout fails
      // with ClassCastException even when all the children exist.
      RelativeLayout giveHistoryContent = (RelativeLayout) rootView;

      id = R.id.givingStatementIcon;
      ImageView givingStatementIcon = ViewBindings.findChildViewById(rootView, id);
      if (givingStatementIcon == null) {
        break missingId;
      }

      id = R.id.givingStatementTextContainer;
      LinearLayout givingStatementTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (givingStatementTextContainer == null) {
        break missingId;
      }

      id = R.id.givingStatementTitle;
      TextView givingStatementTitle = ViewBindings.findChildViewById(rootView, id);
      if (givingStatementTitle == null) {
        break missingId;
      }

      id = R.id.navigationArrow;
      ImageView navigationArrow = ViewBindings.findChildViewById(rootView, id);
      if (navigationArrow == null) {
        break missingId;
      }

      return new GiveStatementContainerBinding((RelativeLayout) rootView, giveHistoryContent,
          givingStatementIcon, givingStatementTextContainer, givingStatementTitle, navigationArrow);
    }
    // Reached only when a lookup breaks out of the block. For example, if only navigationArrow is
    // absent, the three earlier lookups succeed and the message names navigationArrow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
