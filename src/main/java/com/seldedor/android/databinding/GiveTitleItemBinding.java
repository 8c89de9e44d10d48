/*
 * Binds the give_title_item layout: a LinearLayout root holding two buttons, three LinearLayout
 * blocks, four text views and an included post item. bind resolves each child by id in declaration
 * order and stops with a NullPointerException naming the first id it cannot find. The included
 * view is found like the others and then handed to GivePostItemBinding.bind. Callers therefore
 * reach its contents through the nested postItem binding, not through fields of this class.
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

public final class GiveTitleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final LinearLayout connectionBlurb;

  @NonNull
  public final TextView connectionText;

  @NonNull
  public final TextView giveDesc;

  @NonNull
  public final LinearLayout giveLoginBlock;

  @NonNull
  public final TextView giveLoginDesc;

  @NonNull
  public final TextView giveLoginTitle;

  @NonNull
  public final LinearLayout giveNowBlock;

  @NonNull
  public final Button loginActionButton;

  /**
   * A nested binding rather than a view, built from the view found under the postItem id.
   */
  @NonNull
  public final GivePostItemBinding postItem;

  /**
   * The constructor is private and is called only from bind, after all ten lookups have succeeded.
   */
  private GiveTitleItemBinding(@NonNull LinearLayout rootView, @NonNull Button actionButton,
      @NonNull LinearLayout connectionBlurb, @NonNull TextView connectionText,
      @NonNull TextView giveDesc, @NonNull LinearLayout giveLoginBlock,
      @NonNull TextView giveLoginDesc, @NonNull TextView giveLoginTitle,
      @NonNull LinearLayout giveNowBlock, @NonNull Button loginActionButton,
      @NonNull GivePostItemBinding postItem) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.connectionBlurb = connectionBlurb;
    this.connectionText = connectionText;
    this.giveDesc = giveDesc;
    this.giveLoginBlock = giveLoginBlock;
    this.giveLoginDesc = giveLoginDesc;
    this.giveLoginTitle = giveLoginTitle;
    this.giveNowBlock = giveNowBlock;
    this.loginActionButton = loginActionButton;
    this.postItem = postItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiveTitleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiveTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false means the returned root is the layout itself, and the manual addView
    // attaches it only when asked. Asking with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.give_title_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiveTitleItemBinding bind(@NonNull View rootView) {
    // The order of the lookups decides which id the exception reports when several views are
    // missing. Reordering the lookups changes the error message but not which layouts are
    // accepted.
    int id;
    missingId: {
      id = R.id.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.connectionBlurb;
      LinearLayout connectionBlurb = ViewBindings.findChildViewById(rootView, id);
      if (connectionBlurb == null) {
        break missingId;
      }

      id = R.id.connectionText;
      TextView connectionText = ViewBindings.findChildViewById(rootView, id);
      if (connectionText == null) {
        break missingId;
      }

      id = R.id.giveDesc;
      TextView giveDesc = ViewBindings.findChildViewById(rootView, id);
      if (giveDesc == null) {
        break missingId;
      }

      id = R.id.giveLoginBlock;
      LinearLayout giveLoginBlock = ViewBindings.findChildViewById(rootView, id);
      if (giveLoginBlock == null) {
        break missingId;
      }

      id = R.id.giveLoginDesc;
      TextView giveLoginDesc = ViewBindings.findChildViewById(rootView, id);
      if (giveLoginDesc == null) {
        break missingId;
      }

      id = R.id.giveLoginTitle;
      TextView giveLoginTitle = ViewBindings.findChildViewById(rootView, id);
      if (giveLoginTitle == null) {
        break missingId;
      }

      id = R.id.giveNowBlock;
      LinearLayout giveNowBlock = ViewBindings.findChildViewById(rootView, id);
      if (giveNowBlock == null) {
        break missingId;
      }

      id = R.id.loginActionButton;
      Button loginActionButton = ViewBindings.findChildViewById(rootView, id);
      if (loginActionButton == null) {
        break missingId;
      }

      id = R.id.postItem;
      // Found as a plain View, because only its presence is checked here. Its null check runs
      // before the nested bind, so a missing include is reported under the postItem id by this
      // method.
      View postItem = ViewBindings.findChildViewById(rootView, id);
      if (postItem == null) {
        break missingId;
      }
      // Called only after the postItem view is known to exist and after every other field of this
      // class has been found.
      GivePostItemBinding binding_postItem = GivePostItemBinding.bind(postItem);

      // The root cast requires a LinearLayout. A root of another class throws ClassCastException
      // here, after the nested binding has already been built.
      return new GiveTitleItemBinding((LinearLayout) rootView, actionButton, connectionBlurb,
          connectionText, giveDesc, giveLoginBlock, giveLoginDesc, giveLoginTitle, giveNowBlock,
          loginActionButton, binding_postItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
