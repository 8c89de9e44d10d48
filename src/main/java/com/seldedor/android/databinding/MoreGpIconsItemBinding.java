/*
 * Binds the more_gp_icons_item layout: a LinearLayout root holding seven ImageViews, each exposed
 * as a public final field. Both inflate methods end in bind, and bind can also be handed a view
 * that is already inflated. bind looks up every child by id and then either returns a fully
 * populated binding or throws, so a returned instance never holds a null view.
 */
package com.seldedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.android.R;

public final class MoreGpIconsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView gpBaptismIcon;

  @NonNull
  public final ImageView gpGiveIcon;

  @NonNull
  public final ImageView gpGroupIcon;

  @NonNull
  public final ImageView gpLeadIcon;

  @NonNull
  public final ImageView gpMembershipIcon;

  @NonNull
  public final ImageView gpVolunteerIcon;

  @NonNull
  public final ImageView gpWorshipIcon;

  private MoreGpIconsItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView gpBaptismIcon,
      @NonNull ImageView gpGiveIcon, @NonNull ImageView gpGroupIcon, @NonNull ImageView gpLeadIcon,
      @NonNull ImageView gpMembershipIcon, @NonNull ImageView gpVolunteerIcon,
      @NonNull ImageView gpWorshipIcon) {
    this.rootView = rootView;
    this.gpBaptismIcon = gpBaptismIcon;
    this.gpGiveIcon = gpGiveIcon;
    this.gpGroupIcon = gpGroupIcon;
    this.gpLeadIcon = gpLeadIcon;
    this.gpMembershipIcon = gpMembershipIcon;
    this.gpVolunteerIcon = gpVolunteerIcon;
    this.gpWorshipIcon = gpWorshipIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreGpIconsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent: the root gets no layout params from a parent and is
    // attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreGpIconsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout root itself, which bind
    // needs, while parent still supplies layout params. With attachToParent true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.more_gp_icons_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreGpIconsItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a null result breaks out with id naming that view. Lookups
    // follow field order: if gpBaptismIcon and gpWorshipIcon are both missing, only gpBaptismIcon
    // is reported.
    missingId: {
      id = R.id.gpBaptismIcon;
      ImageView gpBaptismIcon = ViewBindings.findChildViewById(rootView, id);
      if (gpBaptismIcon == null) {
        break missingId;
      }

      id = R.id.gpGiveIcon;
      ImageView gpGiveIcon = ViewBindings.findChildViewById(rootView, id);
      if (gpGiveIcon == null) {
        break missingId;
      }

      id = R.id.gpGroupIcon;
      ImageView gpGroupIcon = ViewBindings.findChildViewById(rootView, id);
      if (gpGroupIcon == null) {
        break missingId;
      }

      id = R.id.gpLeadIcon;
      ImageView gpLeadIcon = ViewBindings.findChildViewById(rootView, id);
      if (gpLeadIcon == null) {
        break missingId;
      }

      id = R.id.gpMembershipIcon;
      ImageView gpMembershipIcon = ViewBindings.findChildViewById(rootView, id);
      if (gpMembershipIcon == null) {
        break missingId;
      }

      id = R.id.gpVolunteerIcon;
      ImageView gpVolunteerIcon = ViewBindings.findChildViewById(rootView, id);
      if (gpVolunteerIcon == null) {
        break missingId;
      }

      id = R.id.gpWorshipIcon;
      ImageView gpWorshipIcon = ViewBindings.findChildViewById(rootView, id);
      if (gpWorshipIcon == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException rather than with
      // the missing-view error.
      return new MoreGpIconsItemBinding((LinearLayout) rootView, gpBaptismIcon, gpGiveIcon,
          gpGroupIcon, gpLeadIcon, gpMembershipIcon, gpVolunteerIcon, gpWorshipIcon);
    }
    // getResourceName turns the int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
