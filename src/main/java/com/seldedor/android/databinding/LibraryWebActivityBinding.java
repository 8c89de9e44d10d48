/*
 * Holds typed references into the library_web_activity layout, a ScrollView root with five
 * required descendants: two TextViews, a WebView, an ImageView and a RelativeLayout. Either
 * inflate overload creates the tree and passes the root to bind. bind finds each descendant by id
 * and builds the holder, or throws a NullPointerException naming the first id that is absent.
 */
package com.seldedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.android.R;

public final class LibraryWebActivityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView day;

  @NonNull
  public final WebView dayContentWebView;

  @NonNull
  public final TextView dayTitle;

  @NonNull
  public final ImageView headerBackgroundImage;

  @NonNull
  public final RelativeLayout imageWrapper;

  private LibraryWebActivityBinding(@NonNull ScrollView rootView, @NonNull TextView day,
      @NonNull WebView dayContentWebView, @NonNull TextView dayTitle,
      @NonNull ImageView headerBackgroundImage, @NonNull RelativeLayout imageWrapper) {
    this.rootView = rootView;
    this.day = day;
    this.dayContentWebView = dayContentWebView;
    this.dayTitle = dayTitle;
    this.headerBackgroundImage = headerBackgroundImage;
    this.imageWrapper = imageWrapper;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryWebActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates detached with no parent, so the caller must add getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibraryWebActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout root rather than the parent; attaching, when
    // asked for, happens below and requires parent to be non-null.
    View root = inflater.inflate(R.layout.library_web_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibraryWebActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Order matters for the error: day, dayContentWebView, dayTitle, headerBackgroundImage,
    // imageWrapper. If dayTitle and imageWrapper were both missing, the message would name
    // dayTitle.
    missingId: {
      id = R.id.day;
      TextView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.dayContentWebView;
      WebView dayContentWebView = ViewBindings.findChildViewById(rootView, id);
      if (dayContentWebView == null) {
        break missingId;
      }

      id = R.id.dayTitle;
      TextView dayTitle = ViewBindings.findChildViewById(rootView, id);
      if (dayTitle == null) {
        break missingId;
      }

      id = R.id.headerBackgroundImage;
      ImageView headerBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (headerBackgroundImage == null) {
        break missingId;
      }

      id = R.id.imageWrapper;
      RelativeLayout imageWrapper = ViewBindings.findChildViewById(rootView, id);
      if (imageWrapper == null) {
        break missingId;
      }

      // Casting to ScrollView comes last, so a layout whose root is some other class passes every
      // lookup and then fails with ClassCastException.
      return new LibraryWebActivityBinding((ScrollView) rootView, day, dayContentWebView, dayTitle,
          headerBackgroundImage, imageWrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
