/*
 * Binds the children of the library_real_activity layout to typed public fields. A caller either
 * hands a LayoutInflater to inflate, which inflates the layout and passes its root to bind, or
 * passes an already inflated root straight to bind. bind looks up each child by ID in a fixed
 * order and turns the included expandedBibleVerse subtree into a LibraryRealBibleExpandedBinding.
 * Only then does it call the private constructor, so every field of a returned instance refers to
 * a found view. The first missing child stops binding with a NullPointerException that names its
 * resource ID.
 */
package com.seldedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.android.R;
import com.seldedor.android.SermonOutlineNotesEditText;
import com.seldedor.android.util.NonFocusingScrollView;

public final class LibraryRealActivityBinding implements ViewBinding {
  /**
   * The inflated root, kept private and handed out only through getRoot; it is the same object
   * that was passed to bind, narrowed to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SermonOutlineNotesEditText applyNotes;

  @NonNull
  public final TextView applyText;

  @NonNull
  public final TextView applyTitle;

  @NonNull
  public final ConstraintLayout bibleVerseBlock;

  @NonNull
  public final TextView day;

  @NonNull
  public final TextView dayTitle;

  /**
   * Not a view but the binding of the included expanded-verse layout; its root is reached through
   * getRoot() and its children through its own fields.
   */
  @NonNull
  public final LibraryRealBibleExpandedBinding expandedBibleVerse;

  @NonNull
  public final ImageView headerBackgroundImage;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RelativeLayout imageWrapper;

  @NonNull
  public final TextView introText;

  @NonNull
  public final RelativeLayout labelContainer;

  @NonNull
  public final SermonOutlineNotesEditText liveItNotes;

  @NonNull
  public final TextView liveItText;

  @NonNull
  public final TextView liveItTitle;

  @NonNull
  public final Button markAsCompletedButton;

  @NonNull
  public final Button markAsIncompletedButton;

  @NonNull
  public final NonFocusingScrollView scrollView;

  @NonNull
  public final SermonOutlineNotesEditText themeNotes;

  @NonNull
  public final TextView themeText;

  @NonNull
  public final TextView themeTitle;

  @NonNull
  public final TextView verseRef;

  @NonNull
  public final TextView verseSnippet;

  /**
   * Private, so instances come only from bind, which calls this after every lookup has succeeded;
   * each argument is stored as the same reference it arrived as.
   */
  private LibraryRealActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull SermonOutlineNotesEditText applyNotes, @NonNull TextView applyText,
      @NonNull TextView applyTitle, @NonNull ConstraintLayout bibleVerseBlock,
      @NonNull TextView day, @NonNull TextView dayTitle,
      @NonNull LibraryRealBibleExpandedBinding expandedBibleVerse,
      @NonNull ImageView headerBackgroundImage, @NonNull ImageView icon,
      @NonNull RelativeLayout imageWrapper, @NonNull TextView introText,
      @NonNull RelativeLayout labelContainer, @NonNull SermonOutlineNotesEditText liveItNotes,
      @NonNull TextView liveItText, @NonNull TextView liveItTitle,
      @NonNull Button markAsCompletedButton, @NonNull Button markAsIncompletedButton,
      @NonNull NonFocusingScrollView scrollView, @NonNull SermonOutlineNotesEditText themeNotes,
      @NonNull TextView themeText, @NonNull TextView themeTitle, @NonNull TextView verseRef,
      @NonNull TextView verseSnippet) {
    this.rootView = rootView;
    this.applyNotes = applyNotes;
    this.applyText = applyText;
    this.applyTitle = applyTitle;
    this.bibleVerseBlock = bibleVerseBlock;
    this.day = day;
    this.dayTitle = dayTitle;
    this.expandedBibleVerse = expandedBibleVerse;
    this.headerBackgroundImage = headerBackgroundImage;
    this.icon = icon;
    this.imageWrapper = imageWrapper;
    this.introText = introText;
    this.labelContainer = labelContainer;
    this.liveItNotes = liveItNotes;
    this.liveItText = liveItText;
    this.liveItTitle = liveItTitle;
    this.markAsCompletedButton = markAsCompletedButton;
    this.markAsIncompletedButton = markAsIncompletedButton;
    this.scrollView = scrollView;
    this.themeNotes = themeNotes;
    this.themeText = themeText;
    this.themeTitle = themeTitle;
    this.verseRef = verseRef;
    this.verseSnippet = verseSnippet;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, the type the root was cast to in
   * bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryRealActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container and the
    // view is left detached, so the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only to build fitting layout parameters; when attachToParent is true the
   * parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static LibraryRealActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes LayoutInflater return the layout's own root; passing
    // true would return the parent, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.library_real_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional addView, so a missing child throws while the root is already
    // attached to the parent.
    return bind(root);
  }

  /**
   * Requires rootView to be a ConstraintLayout, though that cast is only reached after all lookups
   * succeed. Each found child must also match its declared type, since the typed local variable
   * casts the lookup result and a mismatch throws ClassCastException.
   */
  @NonNull
  public static LibraryRealActivityBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the ID that was not found;
    // a full pass returns from inside the block, so the code after it runs only on a miss.
    missingId: {
      id = R.id.applyNotes;
      SermonOutlineNotesEditText applyNotes = ViewBindings.findChildViewById(rootView, id);
      if (applyNotes == null) {
        break missingId;
      }

      // For example, if applyNotes is found but applyText is not, id was just set here, the break
      // skips every later lookup, and the error names applyText.
      id = R.id.applyText;
      TextView applyText = ViewBindings.findChildViewById(rootView, id);
      if (applyText == null) {
        break missingId;
      }

      id = R.id.applyTitle;
      TextView applyTitle = ViewBindings.findChildViewById(rootView, id);
      if (applyTitle == null) {
        break missingId;
      }

      id = R.id.bibleVerseBlock;
      ConstraintLayout bibleVerseBlock = ViewBindings.findChildViewById(rootView, id);
      if (bibleVerseBlock == null) {
        break missingId;
      }

      id = R.id.day;
      TextView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.dayTitle;
      TextView dayTitle = ViewBindings.findChildViewById(rootView, id);
      if (dayTitle == null) {
        break missingId;
      }

      id = R.id.expandedBibleVerse;
      // Fetched as a plain View because the binding for this included subtree is built from it on
      // the next step rather than stored directly.
      View expandedBibleVerse = ViewBindings.findChildViewById(rootView, id);
      if (expandedBibleVerse == null) {
        break missingId;
      }
      // The nested bind searches inside the included subtree and throws its own
      // NullPointerException naming the inner missing ID, such as bibleCloseButton. That exception
      // propagates out of this method, and the outer id is not used in that case.
      LibraryRealBibleExpandedBinding binding_expandedBibleVerse = LibraryRealBibleExpandedBinding.bind(expandedBibleVerse);

      id = R.id.headerBackgroundImage;
      ImageView headerBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (headerBackgroundImage == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.imageWrapper;
      RelativeLayout imageWrapper = ViewBindings.findChildViewById(rootView, id);
      if (imageWrapper == null) {
        break missingId;
      }

      id = R.id.introText;
      TextView introText = ViewBindings.findChildViewById(rootView, id);
      if (introText == null) {
        break missingId;
      }

      id = R.id.labelContainer;
      RelativeLayout labelContainer = ViewBindings.findChildViewById(rootView, id);
      if (labelContainer == null) {
        break missingId;
      }

      id = R.id.liveItNotes;
      SermonOutlineNotesEditText liveItNotes = ViewBindings.findChildViewById(rootView, id);
      if (liveItNotes == null) {
        break missingId;
      }

      id = R.id.liveItText;
      TextView liveItText = ViewBindings.findChildViewById(rootView, id);
      if (liveItText == null) {
        break missingId;
      }

      id = R.id.liveItTitle;
      TextView liveItTitle = ViewBindings.findChildViewById(rootView, id);
      if (liveItTitle == null) {
        break missingId;
      }

      id = R.id.markAsCompletedButton;
      Button markAsCompletedButton = ViewBindings.findChildViewById(rootView, id);
      if (markAsCompletedButton == null) {
        break missingId;
      }

      id = R.id.markAsIncompletedButton;
      Button markAsIncompletedButton = ViewBindings.findChildViewById(rootView, id);
      if (markAsIncompletedButton == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NonFocusingScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.themeNotes;
      SermonOutlineNotesEditText themeNotes = ViewBindings.findChildViewById(rootView, id);
      if (themeNotes == null) {
        break missingId;
      }

      id = R.id.themeText;
      TextView themeText = ViewBindings.findChildViewById(rootView, id);
      if (themeText == null) {
        break missingId;
      }

      id = R.id.themeTitle;
      TextView themeTitle = ViewBindings.findChildViewById(rootView, id);
      if (themeTitle == null) {
        break missingId;
      }

      id = R.id.verseRef;
      TextView verseRef = ViewBindings.findChildViewById(rootView, id);
      if (verseRef == null) {
        break missingId;
      }

      id = R.id.verseSnippet;
      TextView verseSnippet = ViewBindings.findChildViewById(rootView, id);
      if (verseSnippet == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only here, after all twenty-three lookups, so a root
      // of another type fails with ClassCastException rather than a missing-view error.
      return new LibraryRealActivityBinding((ConstraintLayout) rootView, applyNotes, applyText,
          applyTitle, bibleVerseBlock, day, dayTitle, binding_expandedBibleVerse,
          headerBackgroundImage, icon, imageWrapper, introText, labelContainer, liveItNotes,
          liveItText, liveItTitle, markAsCompletedButton, markAsIncompletedButton, scrollView,
          themeNotes, themeText, themeTitle, verseRef, verseSnippet);
    }
    // getResourceName returns the ID in package:type/entry form, so a missing verseSnippet yields
    // a message ending in id/verseSnippet.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
