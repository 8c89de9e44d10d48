/*
 * Binds the more_login layout, whose RelativeLayout root holds a close ImageButton, a LinearLayout
 * pageContent and six sub-views that each have their own binding class. bind finds each sub-view
 * by id and immediately passes it to that class's bind, so the returned MoreLoginBinding nests six
 * child bindings alongside its plain views. A missing id anywhere in this method aborts with a
 * NullPointerException before an instance is built. loginRootView is the root itself, so the same
 * RelativeLayout is exposed twice: through getRoot and through that field.
 */
package com.seldedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.android.R;

public final class MoreLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  /**
   * These fields hold nested bindings rather than their root views, so inner views are reached
   * through these objects' own fields without another lookup.
   */
  @NonNull
  public final MoreLoginCompleteBinding loginCompleteRootView;

  @NonNull
  public final MoreLoginCodeBinding loginConfirmationCodeRootView;

  @NonNull
  public final MoreLoginContactBinding loginContactInfoRootView;

  @NonNull
  public final MoreLoginGrowthPathBinding loginGrowthPathRootView;

  @NonNull
  public final MoreLoginPhoneBinding loginPhoneNumberRootView;

  @NonNull
  public final MoreLoginPhotoBinding loginPhotoRootView;

  @NonNull
  public final RelativeLayout loginRootView;

  @NonNull
  public final LinearLayout pageContent;

  private MoreLoginBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton closeButton,
      @NonNull MoreLoginCompleteBinding loginCompleteRootView,
      @NonNull MoreLoginCodeBinding loginConfirmationCodeRootView,
      @NonNull MoreLoginContactBinding loginContactInfoRootView,
      @NonNull MoreLoginGrowthPathBinding loginGrowthPathRootView,
      @NonNull MoreLoginPhoneBinding loginPhoneNumberRootView,
      @NonNull MoreLoginPhotoBinding loginPhotoRootView, @NonNull RelativeLayout loginRootView,
      @NonNull LinearLayout pageContent) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.loginCompleteRootView = loginCompleteRootView;
    this.loginConfirmationCodeRootView = loginConfirmationCodeRootView;
    this.loginContactInfoRootView = loginContactInfoRootView;
    this.loginGrowthPathRootView = loginGrowthPathRootView;
    this.loginPhoneNumberRootView = loginPhoneNumberRootView;
    this.loginPhotoRootView = loginPhotoRootView;
    this.loginRootView = loginRootView;
    this.pageContent = pageContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the inflater returns the layout root even when a parent is
    // supplied. If attachToParent is true with a null parent, the addView below throws.
    View root = inflater.inflate(R.layout.more_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreLoginBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in declaration order: closeButton, then the six nested sub-views, then
    // pageContent. The first absent id is the one reported.
    missingId: {
      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.loginCompleteRootView;
      View loginCompleteRootView = ViewBindings.findChildViewById(rootView, id);
      if (loginCompleteRootView == null) {
        break missingId;
      }
      // The nested bind runs straight after its lookup. Anything it throws propagates out of this
      // method uncaught, and the outer ids that follow are then never checked.
      MoreLoginCompleteBinding loginCompleteRootViewBinding = MoreLoginCompleteBinding.bind(loginCompleteRootView);

      id = R.id.loginConfirmationCodeRootView;
      View loginConfirmationCodeRootView = ViewBindings.findChildViewById(rootView, id);
      if (loginConfirmationCodeRootView == null) {
        break missingId;
      }
      MoreLoginCodeBinding loginConfirmationCodeRootViewBinding = MoreLoginCodeBinding.bind(loginConfirmationCodeRootView);

      id = R.id.loginContactInfoRootView;
      View loginContactInfoRootView = ViewBindings.findChildViewById(rootView, id);
      if (loginContactInfoRootView == null) {
        break missingId;
      }
      MoreLoginContactBinding loginContactInfoRootViewBinding = MoreLoginContactBinding.bind(loginContactInfoRootView);

      id = R.id.loginGrowthPathRootView;
      View loginGrowthPathRootView = ViewBindings.findChildViewById(rootView, id);
      if (loginGrowthPathRootView == null) {
        break missingId;
      }
      MoreLoginGrowthPathBinding loginGrowthPathRootViewBinding = MoreLoginGrowthPathBinding.bind(loginGrowthPathRootView);

      id = R.id.loginPhoneNumberRootView;
      View loginPhoneNumberRootView = ViewBindings.findChildViewById(rootView, id);
      if (loginPhoneNumberRootView == null) {
        break missingId;
      }
      MoreLoginPhoneBinding loginPhoneNumberRootViewBinding = MoreLoginPhoneBinding.bind(loginPhoneNumberRootView);

      id = R.id.loginPhotoRootView;
      View loginPhotoRootView = ViewBindings.findChildViewById(rootView, id);
      if (loginPhotoRootView == null) {
        break missingId;
      }
      MoreLoginPhotoBinding loginPhotoRootViewBinding = MoreLoginPhotoBinding.bind(loginPhotoRootView);

      // loginRootView is not looked up: it is the same object as the root, taken by casting rather
      // than searched for among the root's descendants, so it can never be reported missing.
      RelativeLayout loginRootView = (RelativeLayout) rootView;

      id = R.id.pageContent;
      LinearLayout pageContent = ViewBindings.findChildViewById(rootView, id);
      if (pageContent == null) {
        break missingId;
      }

      // rootView is cast twice, once for the private root and once for loginRootView, so both
      // fields hold the identical RelativeLayout.
      return new MoreLoginBinding((RelativeLayout) rootView, closeButton,
          loginCompleteRootViewBinding, loginConfirmationCodeRootViewBinding,
          loginContactInfoRootViewBinding, loginGrowthPathRootViewBinding,
          loginPhoneNumberRootViewBinding, loginPhotoRootViewBinding, loginRootView, pageContent);
    }
    // Reached only through a break in this method, so failures inside nested bind calls never get
    // here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
