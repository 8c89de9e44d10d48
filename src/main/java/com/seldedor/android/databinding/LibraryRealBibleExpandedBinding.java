/*
 * Binds the children of the library_real_bible_expanded layout to typed fields, either after
 * inflating the layout or from a root that another binding passes to bind for an included subtree.
 * bind checks each required child in turn and constructs the binding only when all are present.
 * The first missing one stops binding with a NullPointerException naming its ID.
 */
package com.seldedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.android.R;

public final class LibraryRealBibleExpandedBinding implements ViewBinding {
  /**
   * The root of this layout, which bind casts to RelativeLayout; outlineWrapper refers to the same
   * object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton bibleCloseButton;

  @NonNull
  public final WebView bibleContentWebView;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView dialogTitle;

  /**
   * Set from the root view itself rather than by lookup, so it is identical to getRoot().
   */
  @NonNull
  public final RelativeLayout outlineWrapper;

  @NonNull
  public final ConstraintLayout secondaryWrapper;

  @NonNull
  public final Button youversionButton;

  /**
   * Reached only from bind once every lookup has returned a view, so no field is null.
   */
  private LibraryRealBibleExpandedBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton bibleCloseButton, @NonNull WebView bibleContentWebView,
      @NonNull LinearLayout buttonLayout, @NonNull CardView cardView,
      @NonNull TextView dialogTitle, @NonNull RelativeLayout outlineWrapper,
      @NonNull ConstraintLayout secondaryWrapper, @NonNull Button youversionButton) {
    this.rootView = rootView;
    this.bibleCloseButton = bibleCloseButton;
    this.bibleContentWebView = bibleContentWebView;
    this.buttonLayout = buttonLayout;
    this.cardView = cardView;
    this.dialogTitle = dialogTitle;
    this.outlineWrapper = outlineWrapper;
    this.secondaryWrapper = secondaryWrapper;
    this.youversionButton = youversionButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryRealBibleExpandedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibraryRealBibleExpandedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the layout's own root is returned and bound, not the
    // parent. The parent, if given, only supplies layout parameters, and attaching happens
    // separately through addView.
    View root = inflater.inflate(R.layout.library_real_bible_expanded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Outer bindings call this with the view found under their expandedBibleVerse ID, so that view
   * must be a RelativeLayout holding all seven looked-up children.
   */
  @NonNull
  public static LibraryRealBibleExpandedBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.bibleCloseButton;
      ImageButton bibleCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (bibleCloseButton == null) {
        break missingId;
      }

      id = R.id.bibleContentWebView;
      WebView bibleContentWebView = ViewBindings.findChildViewById(rootView, id);
      if (bibleContentWebView == null) {
        break missingId;
      }

      id = R.id.buttonLayout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // No lookup and no id change here: the root is cast directly, and a root that is not a
      // RelativeLayout throws ClassCastException at this point, after the first five lookups.
      RelativeLayout outlineWrapper = (RelativeLayout) rootView;

      id = R.id.secondaryWrapper;
      ConstraintLayout secondaryWrapper = ViewBindings.findChildViewById(rootView, id);
      if (secondaryWrapper == null) {
        break missingId;
      }

      id = R.id.youversionButton;
      Button youversionButton = ViewBindings.findChildViewById(rootView, id);
      if (youversionButton == null) {
        break missingId;
      }

      return new LibraryRealBibleExpandedBinding((RelativeLayout) rootView, bibleCloseButton,
          bibleContentWebView, buttonLayout, cardView, dialogTitle, outlineWrapper,
          secondaryWrapper, youversionButton);
    }
    // Only reached through a break, when id holds the ID of the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
