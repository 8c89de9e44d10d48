/*
 * Binds one library section layout, a LinearLayout root holding a title, a subtitle, a see-all
 * text and two item containers, to typed fields. It can be inflated on its own, or bound to a
 * section view already present in a larger layout, as LibraryBinding does for each of its
 * sections. bind checks the five children in a fixed order and throws a NullPointerException
 * naming the first missing ID, so a caller binding a nested section sees the inner ID rather than
 * the section's own.
 */
package com.seldedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.android.R;

public final class LibraryContentSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Two item containers exist, a TableLayout and a LinearLayout, and bind requires both to be
   * present in the layout.
   */
  @NonNull
  public final TableLayout contentItems;

  @NonNull
  public final LinearLayout contentItemsLinear;

  @NonNull
  public final TextView contentSeeAll;

  @NonNull
  public final TextView contentSubtitle;

  @NonNull
  public final TextView contentTitle;

  private LibraryContentSectionBinding(@NonNull LinearLayout rootView,
      @NonNull TableLayout contentItems, @NonNull LinearLayout contentItemsLinear,
      @NonNull TextView contentSeeAll, @NonNull TextView contentSubtitle,
      @NonNull TextView contentTitle) {
    this.rootView = rootView;
    this.contentItems = contentItems;
    this.contentItemsLinear = contentItemsLinear;
    this.contentSeeAll = contentSeeAll;
    this.contentSubtitle = contentSubtitle;
    this.contentTitle = contentTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryContentSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibraryContentSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches to the parent afterwards only when asked; attachToParent true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.library_content_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * LibraryBinding calls this for each of its sections, so a section view missing any of these IDs
   * also makes LibraryBinding.bind fail, with this method's message.
   */
  @NonNull
  public static LibraryContentSectionBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its ID kept for the error message.
    int id;
    missingId: {
      id = R.id.contentItems;
      TableLayout contentItems = ViewBindings.findChildViewById(rootView, id);
      if (contentItems == null) {
        break missingId;
      }

      id = R.id.contentItemsLinear;
      LinearLayout contentItemsLinear = ViewBindings.findChildViewById(rootView, id);
      if (contentItemsLinear == null) {
        break missingId;
      }

      id = R.id.contentSeeAll;
      TextView contentSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (contentSeeAll == null) {
        break missingId;
      }

      id = R.id.contentSubtitle;
      TextView contentSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (contentSubtitle == null) {
        break missingId;
      }

      id = R.id.contentTitle;
      TextView contentTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentTitle == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; a section whose root is another type throws a
      // ClassCastException after all five lookups succeed.
      return new LibraryContentSectionBinding((LinearLayout) rootView, contentItems, contentItemsLinear,
          contentSeeAll, contentSubtitle, contentTitle);
    }
    // Example: if contentSeeAll is absent, id holds its ID, the subtitle and title are never
    // looked up, and the message ends with the contentSeeAll resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
