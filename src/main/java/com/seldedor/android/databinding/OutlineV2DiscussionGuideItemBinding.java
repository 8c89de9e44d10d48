/*
 * Typed holder for the views of outline_v2_discussion_guide_item: a question index and text, a
 * note field of type SermonOutlineNotesEditText, and an included horizontal bar exposed as a
 * WidgetHorizontalBarBinding. inflate loads the layout and passes its root to bind. bind resolves
 * each child by ID, builds the nested bar binding from the included view, and throws a
 * NullPointerException naming the first ID not found.
 */
package com.seldedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.android.R;
import com.seldedor.android.SermonOutlineNotesEditText;

/**
 * This class is an auto-generated view binding, specifically generated using a layout xml file
 * - name: outline_v2_discussion_guide_item
 * */
public final class OutlineV2DiscussionGuideItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view found under R.id.discussionNote must be a SermonOutlineNotesEditText, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SermonOutlineNotesEditText discussionNote;

  @NonNull
  public final TextView discussionQuestion;

  @NonNull
  public final RelativeLayout discussionQuestionBlock;

  /**
   * OutlineV2Binding also uses the horizontalBar ID, but the lookup in bind searches only beneath
   * this item's root, so each item gets its own bar.
   */
  @NonNull
  public final WidgetHorizontalBarBinding horizontalBar;

  @NonNull
  public final TextView questionIndex;

  private OutlineV2DiscussionGuideItemBinding(@NonNull LinearLayout rootView,
      @NonNull SermonOutlineNotesEditText discussionNote, @NonNull TextView discussionQuestion,
      @NonNull RelativeLayout discussionQuestionBlock,
      @NonNull WidgetHorizontalBarBinding horizontalBar, @NonNull TextView questionIndex) {
    this.rootView = rootView;
    this.discussionNote = discussionNote;
    this.discussionQuestion = discussionQuestion;
    this.discussionQuestionBlock = discussionQuestionBlock;
    this.horizontalBar = horizontalBar;
    this.questionIndex = questionIndex;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OutlineV2DiscussionGuideItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the item's root gets no LayoutParams from inflation and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OutlineV2DiscussionGuideItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the item's own root rather than the parent; any attach is
    // done by addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.outline_v2_discussion_guide_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OutlineV2DiscussionGuideItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, so a break leaves id naming the failed view. For example, if
    // discussionQuestionBlock is absent, the first two lookups pass and the block exits with id
    // equal to R.id.discussionQuestionBlock.
    missingId: {
      id = R.id.discussionNote;
      SermonOutlineNotesEditText discussionNote = ViewBindings.findChildViewById(rootView, id);
      if (discussionNote == null) {
        break missingId;
      }

      id = R.id.discussionQuestion;
      TextView discussionQuestion = ViewBindings.findChildViewById(rootView, id);
      if (discussionQuestion == null) {
        break missingId;
      }

      id = R.id.discussionQuestionBlock;
      RelativeLayout discussionQuestionBlock = ViewBindings.findChildViewById(rootView, id);
      if (discussionQuestionBlock == null) {
        break missingId;
      }

      id = R.id.horizontalBar;
      View horizontalBar = ViewBindings.findChildViewById(rootView, id);
      if (horizontalBar == null) {
        break missingId;
      }
      // The nested bind can throw its own NullPointerException for a view missing inside the bar
      // layout, with the message naming that inner ID instead of one listed here.
      WidgetHorizontalBarBinding binding_horizontalBar = WidgetHorizontalBarBinding.bind(horizontalBar);

      id = R.id.questionIndex;
      TextView questionIndex = ViewBindings.findChildViewById(rootView, id);
      if (questionIndex == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, which throws ClassCastException if the layout's
      // root has another type.
      return new OutlineV2DiscussionGuideItemBinding((LinearLayout) rootView, discussionNote,
          discussionQuestion, discussionQuestionBlock, binding_horizontalBar, questionIndex);
    }
    // Reached only through a break; the resource name of the failed ID becomes the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
