/*
 * Binds library_study_header_item, a RelativeLayout root with a header background image, header
 * title and subtitle TextViews, a SwitchMaterial in its own wrapper, and several TextViews and
 * layouts for the up-next area. The inflate methods build the tree and pass it to bind. bind looks
 * up thirteen child ids in order and throws a NullPointerException naming the first one missing.
 * The root itself becomes headerItem without a lookup. All fourteen view fields and the root are
 * final and set once in the private constructor.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.seldedor.android.R;

public final class LibraryStudyHeaderItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final RelativeLayout contentWrapper;

  @NonNull
  public final ConstraintLayout currentDay;

  /**
   * The layout must declare a SwitchMaterial, or a subclass, under this id. Otherwise the typed
   * lookup in bind throws ClassCastException.
   */
  @NonNull
  public final SwitchMaterial enableStudyNotificationSwitch;

  @NonNull
  public final ImageView headerBackgroundImage;

  /**
   * Always the same object as rootView, because bind takes it from the root rather than from a
   * lookup.
   */
  @NonNull
  public final RelativeLayout headerItem;

  @NonNull
  public final TextView headerSubtitleItem;

  @NonNull
  public final TextView headerTitleItem;

  /**
   * Several layouts bound here use the same ids. Each binding resolves them only inside its own
   * root, so they do not clash.
   */
  @NonNull
  public final ImageView icon;

  @NonNull
  public final RelativeLayout notificationWrapper;

  @NonNull
  public final LinearLayout text;

  @NonNull
  public final TextView upNext;

  @NonNull
  public final TextView upNextDayLabel;

  @NonNull
  public final TextView upNextTitleLabel;

  private LibraryStudyHeaderItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout content, @NonNull RelativeLayout contentWrapper,
      @NonNull ConstraintLayout currentDay,
      @NonNull SwitchMaterial enableStudyNotificationSwitch,
      @NonNull ImageView headerBackgroundImage, @NonNull RelativeLayout headerItem,
      @NonNull TextView headerSubtitleItem, @NonNull TextView headerTitleItem,
      @NonNull ImageView icon, @NonNull RelativeLayout notificationWrapper,
      @NonNull LinearLayout text, @NonNull TextView upNext, @NonNull TextView upNextDayLabel,
      @NonNull TextView upNextTitleLabel) {
    this.rootView = rootView;
    this.content = content;
    this.contentWrapper = contentWrapper;
    this.currentDay = currentDay;
    this.enableStudyNotificationSwitch = enableStudyNotificationSwitch;
    this.headerBackgroundImage = headerBackgroundImage;
    this.headerItem = headerItem;
    this.headerSubtitleItem = headerSubtitleItem;
    this.headerTitleItem = headerTitleItem;
    this.icon = icon;
    this.notificationWrapper = notificationWrapper;
    this.text = text;
    this.upNext = upNext;
    this.upNextDayLabel = upNextDayLabel;
    this.upNextTitleLabel = upNextTitleLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryStudyHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibraryStudyHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets LayoutParams from parent but is attached only by the explicit addView. That
    // keeps the return value the header root, and it means attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.library_study_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibraryStudyHeaderItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set for the error below.
    int id;
    missingId: {
      id = R.id.content;
      // findChildViewById searches the root's children and their descendants, never the root
      // itself. It returns null when rootView is not a ViewGroup, which would stop bind at this
      // first id.
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.contentWrapper;
      RelativeLayout contentWrapper = ViewBindings.findChildViewById(rootView, id);
      if (contentWrapper == null) {
        break missingId;
      }

      id = R.id.currentDay;
      ConstraintLayout currentDay = ViewBindings.findChildViewById(rootView, id);
      if (currentDay == null) {
        break missingId;
      }

      id = R.id.enableStudyNotificationSwitch;
      SwitchMaterial enableStudyNotificationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (enableStudyNotificationSwitch == null) {
        break missingId;
      }

      id = R.id.headerBackgroundImage;
      ImageView headerBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (headerBackgroundImage == null) {
        break missingId;
      }

      // headerItem is the root cast directly, so no id is assigned. id still holds
      // headerBackgroundImage, but nothing can break out before the next id is assigned, so the
      // stale value is never reported.
      RelativeLayout headerItem = (RelativeLayout) rootView;

      id = R.id.headerSubtitleItem;
      TextView headerSubtitleItem = ViewBindings.findChildViewById(rootView, id);
      if (headerSubtitleItem == null) {
        break missingId;
      }

      id = R.id.headerTitleItem;
      TextView headerTitleItem = ViewBindings.findChildViewById(rootView, id);
      if (headerTitleItem == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.notificationWrapper;
      RelativeLayout notificationWrapper = ViewBindings.findChildViewById(rootView, id);
      if (notificationWrapper == null) {
        break missingId;
      }

      id = R.id.text;
      LinearLayout text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.upNext;
      TextView upNext = ViewBindings.findChildViewById(rootView, id);
      if (upNext == null) {
        break missingId;
      }

      id = R.id.upNextDayLabel;
      TextView upNextDayLabel = ViewBindings.findChildViewById(rootView, id);
      if (upNextDayLabel == null) {
        break missingId;
      }

      id = R.id.upNextTitleLabel;
      TextView upNextTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (upNextTitleLabel == null) {
        break missingId;
      }

      // The arguments are positional, and five of them are TextViews. A swap among
      // headerSubtitleItem, headerTitleItem, upNext, upNextDayLabel and upNextTitleLabel would
      // compile but expose the wrong views.
      return new LibraryStudyHeaderItemBinding((RelativeLayout) rootView, content, contentWrapper,
          currentDay, enableStudyNotificationSwitch, headerBackgroundImage, headerItem,
          headerSubtitleItem, headerTitleItem, icon, notificationWrapper, text, upNext,
          upNextDayLabel, upNextTitleLabel);
    }
    // The id here is the first missing one in the order content, contentWrapper, currentDay,
    // enableStudyNotificationSwitch, headerBackgroundImage, headerSubtitleItem, headerTitleItem,
    // icon, notificationWrapper, text, upNext, upNextDayLabel, upNextTitleLabel. For example, if
    // icon and upNext are both missing, only icon is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
