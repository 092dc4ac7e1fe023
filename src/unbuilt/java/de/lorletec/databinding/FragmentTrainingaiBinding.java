/*
 * Binds the fragment_trainingai layout, whose root is a NestedScrollView, to typed fields for its
 * cards, texts, images, spacers, a barrier, a progress view, a button and an inner layout. inflate
 * builds the tree and passes its root to bind. bind fills each field in a fixed order, casts it to
 * the field's class and passes everything to the private constructor. A null lookup ends bind with
 * a NullPointerException naming that id, and a view of another class throws ClassCastException at
 * its cast. innerScrollView has no lookup of its own: it is the root itself, so it and the object
 * returned by a() are always the same view.
 */
package de.lorletec.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.makeramen.roundedimageview.RoundedImageView;

import de.lorletec.R;
import de.lorletec.view.FancyProgressView;
import de.lorletec.view.TextViewStrikethrough;
import de.lorletec.view.cardViews.CardViewConstraint;

/**
 * Fields are final and set only by the private constructor, which bind calls after every lookup
 * returned a view.
 */
public final class FragmentTrainingaiBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final AppCompatTextView headlineText;

  @NonNull
  public final RoundedImageView avatarImage;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView valueText;

  /**
   * Filled from R.id.unit_label, not from an id matching the field name.
   */
  @NonNull
  public final AppCompatTextView unitText;

  @NonNull
  public final AppCompatTextView captionText;

  /**
   * firstCard and secondCard share the CardViewConstraint class, but come from separate ids,
   * first_card and second_card.
   */
  @NonNull
  public final CardViewConstraint firstCard;

  @NonNull
  public final Space topSpacer;

  @NonNull
  public final AppCompatTextView summaryText;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * The view at R.id.strikethrough_text must be a TextViewStrikethrough, not just any text view,
   * or bind throws ClassCastException.
   */
  @NonNull
  public final TextViewStrikethrough strikethroughText;

  @NonNull
  public final AppCompatImageView thumbImage;

  @NonNull
  public final Space middleSpacer;

  @NonNull
  public final RoundedImageView photoImage;

  @NonNull
  public final View separatorView;

  @NonNull
  public final Space bottomSpacer;

  /**
   * Filled from R.id.progress_bar, so the view with that id must be a FancyProgressView; a plain
   * ProgressBar there throws ClassCastException.
   */
  @NonNull
  public final FancyProgressView progressView;

  @NonNull
  public final CardViewConstraint secondCard;

  @NonNull
  public final AppCompatTextView detailText;

  /**
   * The same object as the root, so changes through this field also show through a().
   */
  @NonNull
  public final NestedScrollView innerScrollView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final AppCompatTextView badgeText;

  @NonNull
  public final AppCompatTextView footerLabel;

  /**
   * Filled from R.id.title_text, not from an id matching the field name.
   */
  @NonNull
  public final AppCompatTextView footerHint;

  private FragmentTrainingaiBinding(@NonNull NestedScrollView rootView, @NonNull Barrier barrier,
      @NonNull FrameLayout frameContainer, @NonNull AppCompatImageView iconImage,
      @NonNull AppCompatTextView headlineText, @NonNull RoundedImageView avatarImage,
      @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView valueText,
      @NonNull AppCompatTextView unitText, @NonNull AppCompatTextView captionText,
      @NonNull CardViewConstraint firstCard, @NonNull Space topSpacer,
      @NonNull AppCompatTextView summaryText, @NonNull ConstraintLayout contentLayout,
      @NonNull TextViewStrikethrough strikethroughText, @NonNull AppCompatImageView thumbImage,
      @NonNull Space middleSpacer, @NonNull RoundedImageView photoImage,
      @NonNull View separatorView, @NonNull Space bottomSpacer, @NonNull FancyProgressView progressView,
      @NonNull CardViewConstraint secondCard, @NonNull AppCompatTextView detailText,
      @NonNull NestedScrollView innerScrollView, @NonNull MaterialButton actionButton,
      @NonNull AppCompatTextView badgeText, @NonNull AppCompatTextView footerLabel,
      @NonNull AppCompatTextView footerHint) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.frameContainer = frameContainer;
    this.iconImage = iconImage;
    this.headlineText = headlineText;
    this.avatarImage = avatarImage;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.unitText = unitText;
    this.captionText = captionText;
    this.firstCard = firstCard;
    this.topSpacer = topSpacer;
    this.summaryText = summaryText;
    this.contentLayout = contentLayout;
    this.strikethroughText = strikethroughText;
    this.thumbImage = thumbImage;
    this.middleSpacer = middleSpacer;
    this.photoImage = photoImage;
    this.separatorView = separatorView;
    this.bottomSpacer = bottomSpacer;
    this.progressView = progressView;
    this.secondCard = secondCard;
    this.detailText = detailText;
    this.innerScrollView = innerScrollView;
    this.actionButton = actionButton;
    this.badgeText = badgeText;
    this.footerLabel = footerLabel;
    this.footerHint = footerHint;
  }

  /**
   * Overrides the interface method and returns the root NestedScrollView set by the constructor.
   */
  @Override
  @NonNull
  public NestedScrollView a() {
    return rootView;
  }

  @NonNull
  public static FragmentTrainingaiBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached with no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrainingaiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false and only reads layout params from parent; the attach is done
    // by hand and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_trainingai, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrainingaiBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id naming it.
    int id;
    missingId: {
      id = R.id.barrier;
      // Each result is cast and then checked. Only a null result leads to the break; a view of the
      // wrong class throws ClassCastException at the cast instead.
      Barrier barrier = (Barrier) ViewBindings.a(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.frame_container;
      FrameLayout frameContainer = (FrameLayout) ViewBindings.a(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.icon_image;
      AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.a(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.headline_text;
      AppCompatTextView headlineText = (AppCompatTextView) ViewBindings.a(rootView, id);
      if (headlineText == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      RoundedImageView avatarImage = (RoundedImageView) ViewBindings.a(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.a(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.value_text;
      AppCompatTextView valueText = (AppCompatTextView) ViewBindings.a(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The lookup id is unit_label while the field is unitText; a layout change must keep this
      // id.
      id = R.id.unit_label;
      AppCompatTextView unitText = (AppCompatTextView) ViewBindings.a(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      id = R.id.caption_text;
      AppCompatTextView captionText = (AppCompatTextView) ViewBindings.a(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.first_card;
      CardViewConstraint firstCard = (CardViewConstraint) ViewBindings.a(rootView, id);
      if (firstCard == null) {
        break missingId;
      }

      id = R.id.top_spacer;
      Space topSpacer = (Space) ViewBindings.a(rootView, id);
      if (topSpacer == null) {
        break missingId;
      }

      id = R.id.summary_text;
      AppCompatTextView summaryText = (AppCompatTextView) ViewBindings.a(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.a(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.strikethrough_text;
      TextViewStrikethrough strikethroughText = (TextViewStrikethrough) ViewBindings.a(rootView, id);
      if (strikethroughText == null) {
        break missingId;
      }

      id = R.id.thumb_image;
      AppCompatImageView thumbImage = (AppCompatImageView) ViewBindings.a(rootView, id);
      if (thumbImage == null) {
        break missingId;
      }

      id = R.id.middle_spacer;
      Space middleSpacer = (Space) ViewBindings.a(rootView, id);
      if (middleSpacer == null) {
        break missingId;
      }

      id = R.id.photo_image;
      RoundedImageView photoImage = (RoundedImageView) ViewBindings.a(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      id = R.id.separator_view;
      // No cast, so any view class at R.id.separator_view is accepted.
      View separatorView = ViewBindings.a(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.bottom_spacer;
      Space bottomSpacer = (Space) ViewBindings.a(rootView, id);
      if (bottomSpacer == null) {
        break missingId;
      }

      // progress_bar is read as a FancyProgressView; a layout that puts a different class under
      // this id fails here.
      id = R.id.progress_bar;
      FancyProgressView progressView = (FancyProgressView) ViewBindings.a(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.second_card;
      CardViewConstraint secondCard = (CardViewConstraint) ViewBindings.a(rootView, id);
      if (secondCard == null) {
        break missingId;
      }

      id = R.id.detail_text;
      AppCompatTextView detailText = (AppCompatTextView) ViewBindings.a(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      // No lookup, because the root itself serves as innerScrollView. A root that is not a
      // NestedScrollView throws ClassCastException here, after the lookups above passed and before
      // those below run.
      NestedScrollView innerScrollView = (NestedScrollView) rootView;

      id = R.id.action_button;
      MaterialButton actionButton = (MaterialButton) ViewBindings.a(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.badge_text;
      AppCompatTextView badgeText = (AppCompatTextView) ViewBindings.a(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = R.id.footer_label;
      AppCompatTextView footerLabel = (AppCompatTextView) ViewBindings.a(rootView, id);
      if (footerLabel == null) {
        break missingId;
      }

      // The view under R.id.title_text goes into footerHint.
      id = R.id.title_text;
      AppCompatTextView footerHint = (AppCompatTextView) ViewBindings.a(rootView, id);
      if (footerHint == null) {
        break missingId;
      }

      // The root is cast again for the root field, so rootView and innerScrollView hold one
      // object.
      return new FragmentTrainingaiBinding((NestedScrollView) rootView, barrier, frameContainer,
          iconImage, headlineText, avatarImage, subtitleText, valueText, unitText, captionText,
          firstCard, topSpacer, summaryText, contentLayout, strikethroughText, thumbImage,
          middleSpacer, photoImage, separatorView, bottomSpacer, progressView, secondCard,
          detailText, innerScrollView, actionButton, badgeText, footerLabel, footerHint);
    }
    // id holds the failed lookup's id. If badge_text is missing, every earlier lookup succeeded
    // and the message ends in a name of the form package:id/badge_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
