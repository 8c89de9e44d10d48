/*
 * Binds the views of the more layout to typed fields so callers can reach them without repeated
 * lookups. Callers either inflate the layout through one of the two inflate methods, which both
 * end in bind, or pass an already inflated root straight to bind. bind looks up each required
 * child ID in a fixed order, stops at the first one that is absent and throws with that ID's
 * resource name. Only when all of them are present does it call the private constructor, which
 * stores every reference in a final field. The gpIcons section is wrapped in its own binding class
 * rather than stored as a plain view.
 */
package com.seldedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.android.R;
import com.seldedor.android.util.NonFocusingScrollView;

/**
 * Instances are created only by bind, since the constructor is private, and every field is final,
 * so a binding keeps pointing at the same view objects for its whole life; re-inflating the layout
 * needs a new binding.
 */
public final class MoreBinding implements ViewBinding {
  /**
   * The root is kept private and reached through getRoot, which returns it as a ConstraintLayout
   * rather than a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout badges;

  @NonNull
  public final HorizontalScrollView badgesScrollView;

  @NonNull
  public final LinearLayout contactButton;

  @NonNull
  public final TextView devModeLabel;

  @NonNull
  public final ImageButton editProfileButton;

  @NonNull
  public final ConstraintLayout enneagramContent;

  @NonNull
  public final TextView enneagramSubtitle;

  @NonNull
  public final TextView enneagramTitle;

  @NonNull
  public final LinearLayout feedbackButton;

  @NonNull
  public final LinearLayout gpCompletedSteps;

  @NonNull
  public final LinearLayout gpCompletedStepsWrapper;

  @NonNull
  public final Button gpFeedbackButton;

  /**
   * Unlike the other fields, this holds a binding object for a section of the layout, so the views
   * inside that section are reached through this object rather than directly.
   */
  @NonNull
  public final MoreGpIconsItemBinding gpIcons;

  @NonNull
  public final LinearLayout gpNextSteps;

  @NonNull
  public final LinearLayout gpNextStepsWrapper;

  @NonNull
  public final TextView gpNotLoadedMessage;

  @NonNull
  public final LinearLayout gpNotLoadedWrapper;

  @NonNull
  public final Button gpRequestInfoButton;

  @NonNull
  public final LinearLayout growthPathContent;

  @NonNull
  public final TextView growthPathTitle;

  @NonNull
  public final LinearLayout growthPathWrapper;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout loginView;

  @NonNull
  public final LinearLayout moreItemsWrapper;

  @NonNull
  public final TextView nextStepsTitle;

  @NonNull
  public final TextView participateText;

  @NonNull
  public final LinearLayout participateWrapper;

  @NonNull
  public final TextView profileCampusTextView;

  @NonNull
  public final CardView profileCardView;

  @NonNull
  public final ImageView profileImageView;

  @NonNull
  public final TextView profileNameTextView;

  @NonNull
  public final ConstraintLayout profileView;

  @NonNull
  public final LinearLayout reviewButton;

  @NonNull
  public final NonFocusingScrollView scrollView;

  @NonNull
  public final TextView seeMoreButton;

  @NonNull
  public final Button signInButton;

  @NonNull
  public final ImageView signInImage;

  @NonNull
  public final LinearLayout signInTextContent;

  @NonNull
  public final LinearLayout subscribeButton;

  @NonNull
  public final LinearLayout text;

  @NonNull
  public final LinearLayout userInfoWrapper;

  @NonNull
  public final TextView versionLabel;

  /**
   * Takes the root followed by each child reference in the same order as the fields; bind is the
   * only caller and passes them by position, so adding or reordering a view means changing both
   * this parameter list and that call together.
   */
  private MoreBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout badges,
      @NonNull HorizontalScrollView badgesScrollView, @NonNull LinearLayout contactButton,
      @NonNull TextView devModeLabel, @NonNull ImageButton editProfileButton,
      @NonNull ConstraintLayout enneagramContent, @NonNull TextView enneagramSubtitle,
      @NonNull TextView enneagramTitle, @NonNull LinearLayout feedbackButton,
      @NonNull LinearLayout gpCompletedSteps, @NonNull LinearLayout gpCompletedStepsWrapper,
      @NonNull Button gpFeedbackButton, @NonNull MoreGpIconsItemBinding gpIcons,
      @NonNull LinearLayout gpNextSteps, @NonNull LinearLayout gpNextStepsWrapper,
      @NonNull TextView gpNotLoadedMessage, @NonNull LinearLayout gpNotLoadedWrapper,
      @NonNull Button gpRequestInfoButton, @NonNull LinearLayout growthPathContent,
      @NonNull TextView growthPathTitle, @NonNull LinearLayout growthPathWrapper,
      @NonNull ImageView icon, @NonNull ConstraintLayout loginView,
      @NonNull LinearLayout moreItemsWrapper, @NonNull TextView nextStepsTitle,
      @NonNull TextView participateText, @NonNull LinearLayout participateWrapper,
      @NonNull TextView profileCampusTextView, @NonNull CardView profileCardView,
      @NonNull ImageView profileImageView, @NonNull TextView profileNameTextView,
      @NonNull ConstraintLayout profileView, @NonNull LinearLayout reviewButton,
      @NonNull NonFocusingScrollView scrollView, @NonNull TextView seeMoreButton,
      @NonNull Button signInButton, @NonNull ImageView signInImage,
      @NonNull LinearLayout signInTextContent, @NonNull LinearLayout subscribeButton,
      @NonNull LinearLayout text, @NonNull LinearLayout userInfoWrapper,
      @NonNull TextView versionLabel) {
    this.rootView = rootView;
    this.badges = badges;
    this.badgesScrollView = badgesScrollView;
    this.contactButton = contactButton;
    this.devModeLabel = devModeLabel;
    this.editProfileButton = editProfileButton;
    this.enneagramContent = enneagramContent;
    this.enneagramSubtitle = enneagramSubtitle;
    this.enneagramTitle = enneagramTitle;
    this.feedbackButton = feedbackButton;
    this.gpCompletedSteps = gpCompletedSteps;
    this.gpCompletedStepsWrapper = gpCompletedStepsWrapper;
    this.gpFeedbackButton = gpFeedbackButton;
    this.gpIcons = gpIcons;
    this.gpNextSteps = gpNextSteps;
    this.gpNextStepsWrapper = gpNextStepsWrapper;
    this.gpNotLoadedMessage = gpNotLoadedMessage;
    this.gpNotLoadedWrapper = gpNotLoadedWrapper;
    this.gpRequestInfoButton = gpRequestInfoButton;
    this.growthPathContent = growthPathContent;
    this.growthPathTitle = growthPathTitle;
    this.growthPathWrapper = growthPathWrapper;
    this.icon = icon;
    this.loginView = loginView;
    this.moreItemsWrapper = moreItemsWrapper;
    this.nextStepsTitle = nextStepsTitle;
    this.participateText = participateText;
    this.participateWrapper = participateWrapper;
    this.profileCampusTextView = profileCampusTextView;
    this.profileCardView = profileCardView;
    this.profileImageView = profileImageView;
    this.profileNameTextView = profileNameTextView;
    this.profileView = profileView;
    this.reviewButton = reviewButton;
    this.scrollView = scrollView;
    this.seeMoreButton = seeMoreButton;
    this.signInButton = signInButton;
    this.signInImage = signInImage;
    this.signInTextContent = signInTextContent;
    this.subscribeButton = subscribeButton;
    this.text = text;
    this.userInfoWrapper = userInfoWrapper;
    this.versionLabel = versionLabel;
  }

  /**
   * Satisfies ViewBinding with a narrower return type, so callers get the ConstraintLayout without
   * casting; this is the top of the inflated hierarchy, the view to attach or show.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attachment, so the root gets no layout parameters
   * from a container and the caller places the view itself.
   */
  @NonNull
  public static MoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because it is used directly to add the
   * view; a parent may also be passed with false so the root's layout parameters are generated for
   * that container without adding it.
   */
  @NonNull
  public static MoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation always passes false for attachment so the inflater returns the layout's own root
    // rather than the parent; attaching is done separately below, which keeps root pointing at the
    // view bind expects.
    View root = inflater.inflate(R.layout.more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional attach, so if a lookup fails the exception is thrown with
    // the view already added to parent.
    return bind(root);
  }

  /**
   * Works on any already inflated view whose hierarchy matches the more layout, not only ones made
   * by inflate. A missing required ID ends the method with a NullPointerException naming that ID,
   * so a returned binding always has every field set.
   */
  @NonNull
  public static MoreBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up; when a lookup fails, the break leaves it at that
    // failing ID, which the code after the block turns into a readable name.
    int id;
    // Every break inside this labeled block jumps straight to the error path; the only normal exit
    // is the return at the end, reached once all lookups succeed.
    missingId: {
      // Lookups run in the order written and the first miss wins: if badges and badgesScrollView
      // are found but contactButton is not, id is left at R.id.contactButton and the message names
      // contactButton, even if later views are also missing.
      id = R.id.badges;
      // findChildViewById searches the descendants of rootView, not rootView itself. The result is
      // cast to the declared type implicitly, so a view with this ID but a different class throws
      // ClassCastException instead of being treated as missing.
      LinearLayout badges = ViewBindings.findChildViewById(rootView, id);
      if (badges == null) {
        break missingId;
      }

      id = R.id.badgesScrollView;
      HorizontalScrollView badgesScrollView = ViewBindings.findChildViewById(rootView, id);
      if (badgesScrollView == null) {
        break missingId;
      }

      id = R.id.contactButton;
      LinearLayout contactButton = ViewBindings.findChildViewById(rootView, id);
      if (contactButton == null) {
        break missingId;
      }

      id = R.id.devModeLabel;
      TextView devModeLabel = ViewBindings.findChildViewById(rootView, id);
      if (devModeLabel == null) {
        break missingId;
      }

      id = R.id.editProfileButton;
      ImageButton editProfileButton = ViewBindings.findChildViewById(rootView, id);
      if (editProfileButton == null) {
        break missingId;
      }

      id = R.id.enneagramContent;
      ConstraintLayout enneagramContent = ViewBindings.findChildViewById(rootView, id);
      if (enneagramContent == null) {
        break missingId;
      }

      id = R.id.enneagramSubtitle;
      TextView enneagramSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (enneagramSubtitle == null) {
        break missingId;
      }

      id = R.id.enneagramTitle;
      TextView enneagramTitle = ViewBindings.findChildViewById(rootView, id);
      if (enneagramTitle == null) {
        break missingId;
      }

      id = R.id.feedbackButton;
      LinearLayout feedbackButton = ViewBindings.findChildViewById(rootView, id);
      if (feedbackButton == null) {
        break missingId;
      }

      id = R.id.gpCompletedSteps;
      LinearLayout gpCompletedSteps = ViewBindings.findChildViewById(rootView, id);
      if (gpCompletedSteps == null) {
        break missingId;
      }

      id = R.id.gpCompletedStepsWrapper;
      LinearLayout gpCompletedStepsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (gpCompletedStepsWrapper == null) {
        break missingId;
      }

      id = R.id.gpFeedbackButton;
      Button gpFeedbackButton = ViewBindings.findChildViewById(rootView, id);
      if (gpFeedbackButton == null) {
        break missingId;
      }

      id = R.id.gpIcons;
      // Fetched as a plain View because it is handed whole to its own binding class rather than
      // stored directly.
      View gpIconsView = ViewBindings.findChildViewById(rootView, id);
      if (gpIconsView == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested binding is never given a null view;
      // any exception from its bind propagates from here, before the remaining lookups run.
      MoreGpIconsItemBinding gpIcons = MoreGpIconsItemBinding.bind(gpIconsView);

      id = R.id.gpNextSteps;
      LinearLayout gpNextSteps = ViewBindings.findChildViewById(rootView, id);
      if (gpNextSteps == null) {
        break missingId;
      }

      id = R.id.gpNextStepsWrapper;
      LinearLayout gpNextStepsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (gpNextStepsWrapper == null) {
        break missingId;
      }

      id = R.id.gpNotLoadedMessage;
      TextView gpNotLoadedMessage = ViewBindings.findChildViewById(rootView, id);
      if (gpNotLoadedMessage == null) {
        break missingId;
      }

      id = R.id.gpNotLoadedWrapper;
      LinearLayout gpNotLoadedWrapper = ViewBindings.findChildViewById(rootView, id);
      if (gpNotLoadedWrapper == null) {
        break missingId;
      }

      id = R.id.gpRequestInfoButton;
      Button gpRequestInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (gpRequestInfoButton == null) {
        break missingId;
      }

      id = R.id.growthPathContent;
      LinearLayout growthPathContent = ViewBindings.findChildViewById(rootView, id);
      if (growthPathContent == null) {
        break missingId;
      }

      id = R.id.growthPathTitle;
      TextView growthPathTitle = ViewBindings.findChildViewById(rootView, id);
      if (growthPathTitle == null) {
        break missingId;
      }

      id = R.id.growthPathWrapper;
      LinearLayout growthPathWrapper = ViewBindings.findChildViewById(rootView, id);
      if (growthPathWrapper == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.loginView;
      ConstraintLayout loginView = ViewBindings.findChildViewById(rootView, id);
      if (loginView == null) {
        break missingId;
      }

      id = R.id.moreItemsWrapper;
      LinearLayout moreItemsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (moreItemsWrapper == null) {
        break missingId;
      }

      id = R.id.nextStepsTitle;
      TextView nextStepsTitle = ViewBindings.findChildViewById(rootView, id);
      if (nextStepsTitle == null) {
        break missingId;
      }

      id = R.id.participateText;
      TextView participateText = ViewBindings.findChildViewById(rootView, id);
      if (participateText == null) {
        break missingId;
      }

      id = R.id.participateWrapper;
      LinearLayout participateWrapper = ViewBindings.findChildViewById(rootView, id);
      if (participateWrapper == null) {
        break missingId;
      }

      id = R.id.profileCampusTextView;
      TextView profileCampusTextView = ViewBindings.findChildViewById(rootView, id);
      if (profileCampusTextView == null) {
        break missingId;
      }

      id = R.id.profileCardView;
      CardView profileCardView = ViewBindings.findChildViewById(rootView, id);
      if (profileCardView == null) {
        break missingId;
      }

      id = R.id.profileImageView;
      ImageView profileImageView = ViewBindings.findChildViewById(rootView, id);
      if (profileImageView == null) {
        break missingId;
      }

      id = R.id.profileNameTextView;
      TextView profileNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (profileNameTextView == null) {
        break missingId;
      }

      id = R.id.profileView;
      ConstraintLayout profileView = ViewBindings.findChildViewById(rootView, id);
      if (profileView == null) {
        break missingId;
      }

      id = R.id.reviewButton;
      LinearLayout reviewButton = ViewBindings.findChildViewById(rootView, id);
      if (reviewButton == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NonFocusingScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.seeMoreButton;
      TextView seeMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (seeMoreButton == null) {
        break missingId;
      }

      id = R.id.signInButton;
      Button signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.signInImage;
      ImageView signInImage = ViewBindings.findChildViewById(rootView, id);
      if (signInImage == null) {
        break missingId;
      }

      id = R.id.signInTextContent;
      LinearLayout signInTextContent = ViewBindings.findChildViewById(rootView, id);
      if (signInTextContent == null) {
        break missingId;
      }

      id = R.id.subscribeButton;
      LinearLayout subscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (subscribeButton == null) {
        break missingId;
      }

      id = R.id.text;
      LinearLayout text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.userInfoWrapper;
      LinearLayout userInfoWrapper = ViewBindings.findChildViewById(rootView, id);
      if (userInfoWrapper == null) {
        break missingId;
      }

      // Last required lookup; getting past it means every reference the constructor needs is
      // non-null.
      id = R.id.versionLabel;
      TextView versionLabel = ViewBindings.findChildViewById(rootView, id);
      if (versionLabel == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only after all lookups pass, so a root of another
      // type fails with ClassCastException rather than with the missing-view message.
      return new MoreBinding((ConstraintLayout) rootView, badges, badgesScrollView, contactButton,
          devModeLabel, editProfileButton, enneagramContent, enneagramSubtitle, enneagramTitle,
          feedbackButton, gpCompletedSteps, gpCompletedStepsWrapper, gpFeedbackButton, gpIcons,
          gpNextSteps, gpNextStepsWrapper, gpNotLoadedMessage, gpNotLoadedWrapper,
          gpRequestInfoButton, growthPathContent, growthPathTitle, growthPathWrapper, icon,
          loginView, moreItemsWrapper, nextStepsTitle, participateText, participateWrapper,
          profileCampusTextView, profileCardView, profileImageView, profileNameTextView,
          profileView, reviewButton, scrollView, seeMoreButton, signInButton, signInImage,
          signInTextContent, subscribeButton, text, userInfoWrapper, versionLabel);
    }
    // Converts the numeric ID into its "package:type/name" form, e.g.
    // "com.seldedor.android:id/badges", so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as an exception instead of a null result, so callers never
    // receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
