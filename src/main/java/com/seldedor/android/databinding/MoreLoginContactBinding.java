/*
 * Binds the more_login_contact form layout. inflate builds the view tree and passes it to bind,
 * which looks up eleven child views by ID in order: inputs, their prompt texts, two buttons and
 * the submit view. It wraps the submit view in a LoadingButtonBinding and hands everything to the
 * private constructor. The root RelativeLayout is kept as rootView and also exposed as
 * loginContactInfoView. A missing view ends bind with an exception naming it, so every public
 * field of a returned binding is set.
 */
package com.seldedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.android.R;

public final class MoreLoginContactBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as a Button, not an EditText, so it has no text input of its own, unlike the name, email
   * and phone fields.
   */
  @NonNull
  public final Button campusInput;

  @NonNull
  public final TextView campusInputPrompt;

  @NonNull
  public final TextView contactInfoPrompt;

  /**
   * The binding of the included submit layout, made in bind from the view with ID
   * contactInfoSubmit.
   */
  @NonNull
  public final LoadingButtonBinding contactInfoSubmit;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final TextView emailInputPrompt;

  /**
   * Refers to the root itself; bind passes the same cast reference as rootView.
   */
  @NonNull
  public final RelativeLayout loginContactInfoView;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final TextView nameInputPrompt;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final TextView phoneInputPrompt;

  @NonNull
  public final Button updatePhotoButton;

  /**
   * Parameters are positional and several share a type, so the argument order in bind must match
   * this list; swapping two TextViews compiles but binds the wrong views.
   */
  private MoreLoginContactBinding(@NonNull RelativeLayout rootView, @NonNull Button campusInput,
      @NonNull TextView campusInputPrompt, @NonNull TextView contactInfoPrompt,
      @NonNull LoadingButtonBinding contactInfoSubmit, @NonNull EditText emailInput,
      @NonNull TextView emailInputPrompt, @NonNull RelativeLayout loginContactInfoView,
      @NonNull EditText nameInput, @NonNull TextView nameInputPrompt, @NonNull EditText phoneInput,
      @NonNull TextView phoneInputPrompt, @NonNull Button updatePhotoButton) {
    this.rootView = rootView;
    this.campusInput = campusInput;
    this.campusInputPrompt = campusInputPrompt;
    this.contactInfoPrompt = contactInfoPrompt;
    this.contactInfoSubmit = contactInfoSubmit;
    this.emailInput = emailInput;
    this.emailInputPrompt = emailInputPrompt;
    this.loginContactInfoView = loginContactInfoView;
    this.nameInput = nameInput;
    this.nameInputPrompt = nameInputPrompt;
    this.phoneInput = phoneInput;
    this.phoneInputPrompt = phoneInputPrompt;
    this.updatePhotoButton = updatePhotoButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreLoginContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the returned root has no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreLoginContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies layout params because attach is false here. The explicit
    // addView then attaches once, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.more_login_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return MoreLoginContactBinding.bind(root);
  }

  @NonNull
  public static MoreLoginContactBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns id first, so a break out of this block leaves id equal to the first
    // missing view's ID, and the code after the block reports it.
    missingId: {
      id = R.id.campusInput;
      Button campusInput = ViewBindings.findChildViewById(rootView, id);
      if (campusInput == null) {
        break missingId;
      }

      id = R.id.campusInputPrompt;
      TextView campusInputPrompt = ViewBindings.findChildViewById(rootView, id);
      if (campusInputPrompt == null) {
        break missingId;
      }

      id = R.id.contactInfoPrompt;
      TextView contactInfoPrompt = ViewBindings.findChildViewById(rootView, id);
      if (contactInfoPrompt == null) {
        break missingId;
      }

      id = R.id.contactInfoSubmit;
      View contactInfoSubmit = ViewBindings.findChildViewById(rootView, id);
      if (contactInfoSubmit == null) {
        break missingId;
      }
      // Created right after its view is found and before the later checks, so a later missing view
      // still throws after this binding exists.
      LoadingButtonBinding binding_contactInfoSubmit = LoadingButtonBinding.bind(contactInfoSubmit);

      id = R.id.emailInput;
      EditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.emailInputPrompt;
      TextView emailInputPrompt = ViewBindings.findChildViewById(rootView, id);
      if (emailInputPrompt == null) {
        break missingId;
      }

      // An unchecked cast of the root: a layout whose root is not a RelativeLayout throws a
      // ClassCastException here rather than the missing-view exception.
      RelativeLayout loginContactInfoView = (RelativeLayout) rootView;

      id = R.id.nameInput;
      EditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.nameInputPrompt;
      TextView nameInputPrompt = ViewBindings.findChildViewById(rootView, id);
      if (nameInputPrompt == null) {
        break missingId;
      }

      id = R.id.phoneInput;
      EditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.phoneInputPrompt;
      TextView phoneInputPrompt = ViewBindings.findChildViewById(rootView, id);
      if (phoneInputPrompt == null) {
        break missingId;
      }

      id = R.id.updatePhotoButton;
      Button updatePhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (updatePhotoButton == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found a view; the root is cast again for the rootView
      // argument.
      return new MoreLoginContactBinding((RelativeLayout) rootView, campusInput, campusInputPrompt,
          contactInfoPrompt, binding_contactInfoSubmit, emailInput, emailInputPrompt,
          loginContactInfoView, nameInput, nameInputPrompt, phoneInput, phoneInputPrompt,
          updatePhotoButton);
    }
    // getResourceName returns package:type/entry, for example
    // com.seldedor.android:id/emailInput.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
