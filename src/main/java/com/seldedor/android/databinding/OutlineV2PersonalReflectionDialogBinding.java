/*
 * Binds the outline_v2_personal_reflection_dialog layout to typed fields: a LinearLayout root, a
 * CardView, a close ImageButton, a SermonOutlineNotesEditText, a TextView, a ConstraintLayout
 * container and a nested binding for an included horizontal bar. The inflate overloads build the
 * view tree and call bind. bind resolves six ids in a fixed order and throws on the first one
 * missing. For the bar it wraps the found view in WidgetHorizontalBarBinding, so callers reach the
 * bar's contents through horizontalBar rather than a raw View.
 */
package com.seldedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.android.R;
import com.seldedor.android.SermonOutlineNotesEditText;

public final class OutlineV2PersonalReflectionDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  /**
   * Holds a nested binding, not a view; it is built from the view found under the horizontalBar
   * id.
   */
  @NonNull
  public final WidgetHorizontalBarBinding horizontalBar;

  @NonNull
  public final ImageButton personalReflectionCloseButton;

  @NonNull
  public final SermonOutlineNotesEditText personalReflectionNotes;

  @NonNull
  public final TextView personalReflectionText;

  @NonNull
  public final ConstraintLayout reflectionConstraintContainer;

  private OutlineV2PersonalReflectionDialogBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardView, @NonNull WidgetHorizontalBarBinding horizontalBar,
      @NonNull ImageButton personalReflectionCloseButton,
      @NonNull SermonOutlineNotesEditText personalReflectionNotes,
      @NonNull TextView personalReflectionText,
      @NonNull ConstraintLayout reflectionConstraintContainer) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.horizontalBar = horizontalBar;
    this.personalReflectionCloseButton = personalReflectionCloseButton;
    this.personalReflectionNotes = personalReflectionNotes;
    this.personalReflectionText = personalReflectionText;
    this.reflectionConstraintContainer = reflectionConstraintContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OutlineV2PersonalReflectionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OutlineV2PersonalReflectionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attachToRoot false provides layout params for the root without adding it
    // yet.
    View root = inflater.inflate(R.layout.outline_v2_personal_reflection_dialog, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null, so the
      // one-argument overload always passes false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OutlineV2PersonalReflectionDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups follow field order; if cardView and personalReflectionText were both absent, only
      // cardView would be reported because the block is left at once.
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.horizontalBar;
      // Looked up as a plain View because its type is not needed here; only its presence is
      // checked before it is wrapped.
      View horizontalBar = ViewBindings.findChildViewById(rootView, id);
      if (horizontalBar == null) {
        break missingId;
      }
      // The nested bind runs only after the null check, so a missing include is reported with this
      // layout's horizontalBar id. Any failure inside WidgetHorizontalBarBinding.bind is raised by
      // that call, not caught here.
      WidgetHorizontalBarBinding horizontalBarBinding = WidgetHorizontalBarBinding.bind(horizontalBar);

      // The resource name uses underscores, so an error for this view shows
      // personal_reflection_close_button even though the field is camelCase.
      id = R.id.personal_reflection_close_button;
      ImageButton personalReflectionCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (personalReflectionCloseButton == null) {
        break missingId;
      }

      id = R.id.personalReflectionNotes;
      // A view under this id that is not a SermonOutlineNotesEditText causes ClassCastException
      // here, because the generic lookup infers the target type.
      SermonOutlineNotesEditText personalReflectionNotes = ViewBindings.findChildViewById(rootView, id);
      if (personalReflectionNotes == null) {
        break missingId;
      }

      id = R.id.personalReflectionText;
      TextView personalReflectionText = ViewBindings.findChildViewById(rootView, id);
      if (personalReflectionText == null) {
        break missingId;
      }

      id = R.id.reflectionConstraintContainer;
      ConstraintLayout reflectionConstraintContainer = ViewBindings.findChildViewById(rootView, id);
      if (reflectionConstraintContainer == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the supplied view is not a LinearLayout; the
      // stored horizontalBar is the nested binding built above.
      return new OutlineV2PersonalReflectionDialogBinding((LinearLayout) rootView, cardView,
          horizontalBarBinding, personalReflectionCloseButton, personalReflectionNotes,
          personalReflectionText, reflectionConstraintContainer);
    }
    // The id left by the break becomes a resource name, so the message points at the one view that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
