/*
 * Binds the outline_v2_instructions layout, a ConstraintLayout root holding two buttons and two
 * LinearLayout slides, to typed fields. inflate builds the view tree and hands it to bind. bind
 * resolves the four ids in a fixed order and casts the root to ConstraintLayout. A binding object
 * is returned only when every view was found; otherwise bind throws and names the first id it
 * could not find.
 */
package com.seldedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.android.R;

public final class OutlineV2InstructionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button finishButton;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final LinearLayout slideOne;

  @NonNull
  public final LinearLayout slideTwo;

  private OutlineV2InstructionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button finishButton, @NonNull Button nextButton, @NonNull LinearLayout slideOne,
      @NonNull LinearLayout slideTwo) {
    this.rootView = rootView;
    this.finishButton = finishButton;
    this.nextButton = nextButton;
    this.slideOne = slideOne;
    this.slideTwo = slideTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OutlineV2InstructionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OutlineV2InstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching, so the caller chooses whether
    // attachment happens, and it happens at most once.
    View root = inflater.inflate(R.layout.outline_v2_instructions, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent this throws NullPointerException, so the
      // no-parent overload always passes false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OutlineV2InstructionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order here sets which id is reported: with nextButton and slideOne both missing, the
      // message names nextButton, because the block is left at the first failure.
      id = R.id.finishButton;
      Button finishButton = ViewBindings.findChildViewById(rootView, id);
      if (finishButton == null) {
        break missingId;
      }

      id = R.id.nextButton;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.slideOne;
      LinearLayout slideOne = ViewBindings.findChildViewById(rootView, id);
      if (slideOne == null) {
        break missingId;
      }

      id = R.id.slideTwo;
      LinearLayout slideTwo = ViewBindings.findChildViewById(rootView, id);
      if (slideTwo == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; a root of another type, as well as
      // a view passed straight to bind, fails here with ClassCastException.
      return new OutlineV2InstructionsBinding((ConstraintLayout) rootView, finishButton, nextButton,
          slideOne, slideTwo);
    }
    // id is the last value assigned before the break, turned into its resource name so the
    // exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
