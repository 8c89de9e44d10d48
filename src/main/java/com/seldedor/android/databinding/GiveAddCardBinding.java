/*
 * Binds the give_add_card layout, exposing under a LinearLayout root a button, four text input
 * fields and a cyclic progress bar. Instances come only from bind, which inflate calls on the
 * freshly inflated root. bind checks the six children in a fixed order and stops at the first one
 * that is missing. Because every field is final and non-null, code using the binding can read the
 * inputs without null checks.
 */
package com.seldedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.seldedor.android.R;

public final class GiveAddCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addButton;

  @NonNull
  public final TextInputEditText cardNumberInput;

  @NonNull
  public final TextInputEditText cvcInput;

  @NonNull
  public final TextInputEditText expMoInput;

  @NonNull
  public final TextInputEditText expYrInput;

  @NonNull
  public final ProgressBar progressBarCyclic;

  private GiveAddCardBinding(@NonNull LinearLayout rootView, @NonNull Button addButton,
      @NonNull TextInputEditText cardNumberInput, @NonNull TextInputEditText cvcInput,
      @NonNull TextInputEditText expMoInput, @NonNull TextInputEditText expYrInput,
      @NonNull ProgressBar progressBarCyclic) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.cardNumberInput = cardNumberInput;
    this.cvcInput = cvcInput;
    this.expMoInput = expMoInput;
    this.expYrInput = expYrInput;
    this.progressBarCyclic = progressBarCyclic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiveAddCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiveAddCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning the layout's LinearLayout root even when a parent
    // is given. Attaching happens below, and only when requested.
    View root = inflater.inflate(R.layout.give_add_card, parent, false);
    // With attachToParent true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiveAddCardBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so on a break id names the view that was not found.
    missingId: {
      id = R.id.addButton;
      Button addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.cardNumberInput;
      TextInputEditText cardNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberInput == null) {
        break missingId;
      }

      id = R.id.cvcInput;
      TextInputEditText cvcInput = ViewBindings.findChildViewById(rootView, id);
      if (cvcInput == null) {
        break missingId;
      }

      id = R.id.expMoInput;
      TextInputEditText expMoInput = ViewBindings.findChildViewById(rootView, id);
      if (expMoInput == null) {
        break missingId;
      }

      id = R.id.expYrInput;
      TextInputEditText expYrInput = ViewBindings.findChildViewById(rootView, id);
      if (expYrInput == null) {
        break missingId;
      }

      // The resource id is progressBar_cyclic while the field is progressBarCyclic: the underscore
      // is dropped and the next letter capitalized.
      id = R.id.progressBar_cyclic;
      ProgressBar progressBarCyclic = ViewBindings.findChildViewById(rootView, id);
      if (progressBarCyclic == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout, even when all
      // six children were found.
      return new GiveAddCardBinding((LinearLayout) rootView, addButton, cardNumberInput, cvcInput,
          expMoInput, expYrInput, progressBarCyclic);
    }
    // If only cvcInput were missing, id would still hold R.id.cvcInput here, and the message would
    // end in "id/cvcInput".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
