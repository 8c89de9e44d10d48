/*
 * Gives typed access to the dev-mode dialog's views. A caller either inflates
 * R.layout.dev_mode_dialog through an inflate overload, which hands the new root to bind, or calls
 * bind on a root it already has. bind resolves each child by id and builds the binding only when
 * every lookup succeeds, so the public fields are filled once in the constructor and never change.
 */
package com.seldedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.seldedor.android.R;

/**
 * Binding for R.layout.dev_mode_dialog, whose root is a LinearLayout; all four child views are
 * required.
 */
public final class DevModeDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot; its LinearLayout type is enforced by the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button appSettingsClearButton;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final SwitchMaterial devModeSwitch;

  @NonNull
  public final SwitchMaterial feedFilterBypassSwitch;

  /**
   * Private, so bind is the only way to build a binding, and it calls this only after all four
   * views were found.
   */
  private DevModeDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button appSettingsClearButton, @NonNull ImageButton closeButton,
      @NonNull SwitchMaterial devModeSwitch, @NonNull SwitchMaterial feedFilterBypassSwitch) {
    this.rootView = rootView;
    this.appSettingsClearButton = appSettingsClearButton;
    this.closeButton = closeButton;
    this.devModeSwitch = devModeSwitch;
    this.feedFilterBypassSwitch = feedFilterBypassSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DevModeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root's layout params come only from the layout file.
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params; attaching is done here, and needs a non-null parent.
   */
  @NonNull
  public static DevModeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the call return the layout's own root rather than
    // the parent, which bind needs; attaching, when asked for, happens on the next lines.
    View root = inflater.inflate(R.layout.dev_mode_dialog, parent, false);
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
  public static DevModeDialogBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it still names the view that was missing.
    int id;
    // Any break leaves this block, skips the constructor and falls through to the throw below.
    missingId: {
      id = R.id.appSettingsClearButton;
      Button appSettingsClearButton = ViewBindings.findChildViewById(rootView, id);
      if (appSettingsClearButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.devModeSwitch;
      SwitchMaterial devModeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (devModeSwitch == null) {
        break missingId;
      }

      id = R.id.feedFilterBypassSwitch;
      SwitchMaterial feedFilterBypassSwitch = ViewBindings.findChildViewById(rootView, id);
      if (feedFilterBypassSwitch == null) {
        break missingId;
      }

      return new DevModeDialogBinding((LinearLayout) rootView, appSettingsClearButton, closeButton,
          devModeSwitch, feedFilterBypassSwitch);
    }
    // Gives the full resource name in package:id/name form, for example
    // com.seldedor.android:id/closeButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
