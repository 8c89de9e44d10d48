/*
 * Binds the outline_v2_wrapup_section layout, whose root is a LinearLayout holding three buttons
 * and three text views, to typed fields. Both inflate overloads inflate the layout and hand the
 * root to bind. bind looks up the six required children in a fixed order and builds the instance
 * only when every lookup succeeds; otherwise it throws with the resource name of the first missing
 * id.
 */
package com.seldedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.android.R;

public final class OutlineV2WrapupSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button ctaButton;

  @NonNull
  public final TextView ctaDesc;

  @NonNull
  public final TextView ctaTitle;

  @NonNull
  public final Button discussionButton;

  @NonNull
  public final Button personalReflectionButton;

  @NonNull
  public final TextView whatsNext;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private OutlineV2WrapupSectionBinding(@NonNull LinearLayout rootView, @NonNull Button ctaButton,
      @NonNull TextView ctaDesc, @NonNull TextView ctaTitle, @NonNull Button discussionButton,
      @NonNull Button personalReflectionButton, @NonNull TextView whatsNext) {
    this.rootView = rootView;
    this.ctaButton = ctaButton;
    this.ctaDesc = ctaDesc;
    this.ctaTitle = ctaTitle;
    this.discussionButton = discussionButton;
    this.personalReflectionButton = personalReflectionButton;
    this.whatsNext = whatsNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OutlineV2WrapupSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attachToRoot false lets the inflater build layout params from the parent
   * without attaching; attaching happens through the explicit addView, which needs a non-null
   * parent when attachToParent is true.
   */
  @NonNull
  public static OutlineV2WrapupSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.outline_v2_wrapup_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OutlineV2WrapupSectionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Checks run in field order, so a layout missing both ctaDesc and whatsNext reports ctaDesc.
    missingId: {
      id = R.id.ctaButton;
      Button ctaButton = ViewBindings.findChildViewById(rootView, id);
      if (ctaButton == null) {
        break missingId;
      }

      id = R.id.ctaDesc;
      TextView ctaDesc = ViewBindings.findChildViewById(rootView, id);
      if (ctaDesc == null) {
        break missingId;
      }

      id = R.id.ctaTitle;
      TextView ctaTitle = ViewBindings.findChildViewById(rootView, id);
      if (ctaTitle == null) {
        break missingId;
      }

      id = R.id.discussionButton;
      Button discussionButton = ViewBindings.findChildViewById(rootView, id);
      if (discussionButton == null) {
        break missingId;
      }

      id = R.id.personalReflectionButton;
      Button personalReflectionButton = ViewBindings.findChildViewById(rootView, id);
      if (personalReflectionButton == null) {
        break missingId;
      }

      id = R.id.whatsNext;
      TextView whatsNext = ViewBindings.findChildViewById(rootView, id);
      if (whatsNext == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast; reaching this line means all six views were
      // found.
      return new OutlineV2WrapupSectionBinding((LinearLayout) rootView, ctaButton, ctaDesc,
          ctaTitle, discussionButton, personalReflectionButton, whatsNext);
    }
    // id still holds the value set just before the failed lookup, so the message names exactly
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
