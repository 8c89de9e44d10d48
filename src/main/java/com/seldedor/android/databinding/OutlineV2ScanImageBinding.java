/*
 * Binds the outline_v2_scan_image layout to typed fields: a LinearLayout root, a clear Button, two
 * image Button and ImageView pairs, and two LinearLayout groups. The inflate overloads build the
 * view tree and pass it to bind. bind resolves seven ids in a fixed order and stops at the first
 * missing one with an exception. Only when all seven are found does it cast the root and build the
 * holder. No pairing between a button and an image view is set up here; the fields only expose the
 * views.
 */
package com.seldedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.android.R;

public final class OutlineV2ScanImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button clearButton;

  @NonNull
  public final Button firstImageButton;

  @NonNull
  public final ImageView firstImageView;

  @NonNull
  public final LinearLayout layout1;

  @NonNull
  public final LinearLayout layout2;

  @NonNull
  public final Button secondImageButton;

  @NonNull
  public final ImageView secondImageView;

  private OutlineV2ScanImageBinding(@NonNull LinearLayout rootView, @NonNull Button clearButton,
      @NonNull Button firstImageButton, @NonNull ImageView firstImageView,
      @NonNull LinearLayout layout1, @NonNull LinearLayout layout2,
      @NonNull Button secondImageButton, @NonNull ImageView secondImageView) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.firstImageButton = firstImageButton;
    this.firstImageView = firstImageView;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.secondImageButton = secondImageButton;
    this.secondImageView = secondImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OutlineV2ScanImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OutlineV2ScanImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false gives the root layout params for that parent
    // without adding it, so attachment below happens at most once.
    View root = inflater.inflate(R.layout.outline_v2_scan_image, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException; the
      // single-argument overload avoids this by passing false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OutlineV2ScanImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The seven lookups stop at the first failure. If firstImageView and secondImageButton were
      // both missing, the message would name firstImageView and secondImageButton would never be
      // checked.
      id = R.id.clearButton;
      Button clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.firstImageButton;
      Button firstImageButton = ViewBindings.findChildViewById(rootView, id);
      if (firstImageButton == null) {
        break missingId;
      }

      id = R.id.firstImageView;
      ImageView firstImageView = ViewBindings.findChildViewById(rootView, id);
      if (firstImageView == null) {
        break missingId;
      }

      // layout1 and layout2 are required like the controls; a layout missing either group fails
      // bind even when every button and image is present.
      id = R.id.layout1;
      LinearLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout2;
      LinearLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.secondImageButton;
      Button secondImageButton = ViewBindings.findChildViewById(rootView, id);
      if (secondImageButton == null) {
        break missingId;
      }

      id = R.id.secondImageView;
      ImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; a view of another root type given to
      // bind throws ClassCastException.
      return new OutlineV2ScanImageBinding((LinearLayout) rootView, clearButton, firstImageButton,
          firstImageView, layout1, layout2, secondImageButton, secondImageView);
    }
    // id holds whichever of the seven lookups failed, and getResourceName turns it into the name
    // that appears in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
