/*
 * Binds the library screen, whose root is a SwipeRefreshLayout, to typed fields: a title, a
 * LinearLayout content container and six sections that each carry their own
 * LibraryContentSectionBinding. inflate loads the layout and hands its root to bind. bind finds
 * each child by ID and, for each section, at once calls LibraryContentSectionBinding.bind so the
 * section's inner views are resolved in the same pass. A missing child stops the work with a
 * NullPointerException naming its ID, and the root itself also serves as the refresh layout field.
 */
package com.seldedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.android.R;

public final class LibraryBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Each section field is a nested binding, so inner views are reached through it, for example
   * latestSermons.contentTitle.
   */
  @NonNull
  public final LibraryContentSectionBinding latestSermons;

  @NonNull
  public final LinearLayout libraryContent;

  /**
   * Refers to the same object as rootView, taken from the root in bind rather than found by ID
   * among its children.
   */
  @NonNull
  public final SwipeRefreshLayout libraryRefreshLayout;

  @NonNull
  public final TextView libraryTitle;

  @NonNull
  public final LibraryContentSectionBinding podcasts;

  @NonNull
  public final LibraryContentSectionBinding readingPlans;

  @NonNull
  public final LibraryContentSectionBinding sermons;

  @NonNull
  public final LibraryContentSectionBinding today;

  @NonNull
  public final LibraryContentSectionBinding youthMessages;

  private LibraryBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull LibraryContentSectionBinding latestSermons, @NonNull LinearLayout libraryContent,
      @NonNull SwipeRefreshLayout libraryRefreshLayout, @NonNull TextView libraryTitle,
      @NonNull LibraryContentSectionBinding podcasts,
      @NonNull LibraryContentSectionBinding readingPlans,
      @NonNull LibraryContentSectionBinding sermons, @NonNull LibraryContentSectionBinding today,
      @NonNull LibraryContentSectionBinding youthMessages) {
    this.rootView = rootView;
    this.latestSermons = latestSermons;
    this.libraryContent = libraryContent;
    this.libraryRefreshLayout = libraryRefreshLayout;
    this.libraryTitle = libraryTitle;
    this.podcasts = podcasts;
    this.readingPlans = readingPlans;
    this.sermons = sermons;
    this.today = today;
    this.youthMessages = youthMessages;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root to the parent only on request; attachToParent true with
    // a null parent throws at addView.
    View root = inflater.inflate(R.layout.library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibraryBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its ID kept for the error message.
    int id;
    missingId: {
      id = R.id.latestSermons;
      View latestSermons = ViewBindings.findChildViewById(rootView, id);
      if (latestSermons == null) {
        break missingId;
      }
      // Binding the section as soon as it is found means a section lacking one of its inner views
      // throws from the nested bind, naming that inner ID, before the remaining library children
      // are checked.
      LibraryContentSectionBinding binding_latestSermons = LibraryContentSectionBinding.bind(latestSermons);

      id = R.id.libraryContent;
      LinearLayout libraryContent = ViewBindings.findChildViewById(rootView, id);
      if (libraryContent == null) {
        break missingId;
      }

      // No lookup is made here and id is left unchanged; this cast is the first one on rootView,
      // so a root that is not a SwipeRefreshLayout throws a ClassCastException here once the two
      // earlier lookups have passed.
      SwipeRefreshLayout libraryRefreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.libraryTitle;
      TextView libraryTitle = ViewBindings.findChildViewById(rootView, id);
      if (libraryTitle == null) {
        break missingId;
      }

      id = R.id.podcasts;
      View podcasts = ViewBindings.findChildViewById(rootView, id);
      if (podcasts == null) {
        break missingId;
      }
      LibraryContentSectionBinding binding_podcasts = LibraryContentSectionBinding.bind(podcasts);

      id = R.id.readingPlans;
      View readingPlans = ViewBindings.findChildViewById(rootView, id);
      if (readingPlans == null) {
        break missingId;
      }
      LibraryContentSectionBinding binding_readingPlans = LibraryContentSectionBinding.bind(readingPlans);

      id = R.id.sermons;
      View sermons = ViewBindings.findChildViewById(rootView, id);
      if (sermons == null) {
        break missingId;
      }
      LibraryContentSectionBinding binding_sermons = LibraryContentSectionBinding.bind(sermons);

      id = R.id.today;
      View today = ViewBindings.findChildViewById(rootView, id);
      if (today == null) {
        break missingId;
      }
      LibraryContentSectionBinding binding_today = LibraryContentSectionBinding.bind(today);

      id = R.id.youthMessages;
      View youthMessages = ViewBindings.findChildViewById(rootView, id);
      if (youthMessages == null) {
        break missingId;
      }
      LibraryContentSectionBinding binding_youthMessages = LibraryContentSectionBinding.bind(youthMessages);

      // Repeats the root cast already made for libraryRefreshLayout, so both fields point at the
      // same view.
      return new LibraryBinding((SwipeRefreshLayout) rootView, binding_latestSermons, libraryContent,
          libraryRefreshLayout, libraryTitle, binding_podcasts, binding_readingPlans, binding_sermons,
          binding_today, binding_youthMessages);
    }
    // The message names the ID of the last lookup attempted, so a missing podcasts child reports
    // the podcasts resource name even though the earlier lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
