package com.seldedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.android.R;

/**
 * Binding for R.layout.bottom_sheet_dialog_item, one row of a bottom sheet: an icon and a
 * label under a LinearLayout root; both views are required.
 */
public final class BottomSheetDialogItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dialogItemIcon;

  @NonNull
  public final TextView dialogItemText;

  private BottomSheetDialogItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView dialogItemIcon, @NonNull TextView dialogItemText) {
    this.rootView = rootView;
    this.dialogItemIcon = dialogItemIcon;
    this.dialogItemText = dialogItemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params; attaching is done here, and needs a non-null parent.
   */
  @NonNull
  public static BottomSheetDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_dialog_item, parent, false);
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
  public static BottomSheetDialogItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dialogItemIcon;
      ImageView dialogItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (dialogItemIcon == null) {
        break missingId;
      }

      id = R.id.dialogItemText;
      TextView dialogItemText = ViewBindings.findChildViewById(rootView, id);
      if (dialogItemText == null) {
        break missingId;
      }

      return new BottomSheetDialogItemBinding((LinearLayout) rootView, dialogItemIcon,
          dialogItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
