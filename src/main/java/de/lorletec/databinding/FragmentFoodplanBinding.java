/*
 * Binds fragment_foodplan, a NestedScrollView holding cards, images, a video player, a progress
 * view, a button and many text views, to typed fields. It also exposes a second set of fields that
 * point at some of the same views. inflate builds the tree and passes it to bind, which looks up
 * each child id in a fixed order and throws on the first missing one; otherwise it calls the
 * constructor, which fills both the lookup-named fields and the aliases. An alias and its source
 * field hold one view object, so changes made through either are seen through the other.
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

import com.alsavio.ui.ExoPlayerView;
import com.google.android.material.button.MaterialButton;
import com.makeramen.roundedimageview.RoundedImageView;

import de.lorletec.R;
import de.lorletec.view.FancyProgressView;
import de.lorletec.view.TextViewStrikethrough;
import de.lorletec.view.cardViews.CardViewConstraint;
import de.lorletec.view.cardViews.CardViewLinear;

public final class FragmentFoodplanBinding implements ViewBinding {
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Holds the view found under R.id.foodplanImage; the foodplanImage field below is a different
   * view.
   */
  @NonNull
  public final AppCompatImageView imageView;

  /**
   * Looked up under R.id.foodplanText; the same object is exposed as hiTitle.
   */
  @NonNull
  public final AppCompatTextView textView;

  @NonNull
  public final RoundedImageView roundedImage;

  @NonNull
  public final ExoPlayerView playerView;

  @NonNull
  public final AppCompatTextView textLabel;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView descriptionText;

  @NonNull
  public final AppCompatTextView captionText;

  @NonNull
  public final CardViewConstraint cardConstraint;

  @NonNull
  public final Space spacer;

  @NonNull
  public final AppCompatTextView valueText;

  /**
   * Looked up under R.id.content_layout and also exposed as progressFrame.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextViewStrikethrough strikethroughText;

  @NonNull
  public final AppCompatImageView badgeImage;

  @NonNull
  public final Space bottomSpacer;

  @NonNull
  public final RoundedImageView profileImage;

  @NonNull
  public final View dividerView;

  @NonNull
  public final Space middleSpacer;

  /**
   * Found under R.id.progressBar but cast to FancyProgressView.
   */
  @NonNull
  public final FancyProgressView progressView;

  /**
   * The same view is exposed as imageFrame.
   */
  @NonNull
  public final CardViewConstraint footerCard;

  @NonNull
  public final AppCompatTextView footerText;

  /**
   * The same object as scrollView; bind casts rootView for both.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Not a looked-up child but the root view itself, so it equals getRoot().
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final AppCompatTextView hintText;

  @NonNull
  public final AppCompatTextView noteText;

  @NonNull
  public final AppCompatTextView extraText;

  @NonNull
  public final CardViewLinear linearCard;

  /** The views under the names FoodplanFragment uses. */
  public final FrameLayout content;
  public final MaterialButton startQuiz;
  public final CardViewConstraint framePromo;
  public final ConstraintLayout progressFrame;
  public final CardViewConstraint imageFrame;
  public final RoundedImageView foodplanImage;
  public final AppCompatTextView hiTitle;
  public final TextViewStrikethrough imageFrameTitle;
  public final ExoPlayerView foodplanPromoVideo;

  /**
   * Argument order must match the call in bind. Several neighbours share a type
   * (AppCompatTextView, Space, CardViewConstraint), so a swapped pair would still compile but bind
   * the wrong views.
   */
  private FragmentFoodplanBinding(@NonNull NestedScrollView rootView,
      @NonNull Barrier barrier, @NonNull FrameLayout frameLayout,
      @NonNull AppCompatImageView imageView, @NonNull AppCompatTextView textView,
      @NonNull RoundedImageView roundedImage, @NonNull ExoPlayerView playerView,
      @NonNull AppCompatTextView textLabel, @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatTextView descriptionText, @NonNull AppCompatTextView captionText,
      @NonNull CardViewConstraint cardConstraint, @NonNull Space spacer,
      @NonNull AppCompatTextView valueText, @NonNull ConstraintLayout contentLayout,
      @NonNull TextViewStrikethrough strikethroughText, @NonNull AppCompatImageView badgeImage,
      @NonNull Space bottomSpacer, @NonNull RoundedImageView profileImage,
      @NonNull View dividerView, @NonNull Space middleSpacer, @NonNull FancyProgressView progressView,
      @NonNull CardViewConstraint footerCard, @NonNull AppCompatTextView footerText,
      @NonNull NestedScrollView scrollView, @NonNull MaterialButton actionButton,
      @NonNull AppCompatTextView hintText, @NonNull AppCompatTextView noteText,
      @NonNull AppCompatTextView extraText, @NonNull CardViewLinear linearCard) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.frameLayout = frameLayout;
    this.imageView = imageView;
    this.textView = textView;
    this.roundedImage = roundedImage;
    this.playerView = playerView;
    this.textLabel = textLabel;
    this.subtitleText = subtitleText;
    this.descriptionText = descriptionText;
    this.captionText = captionText;
    this.cardConstraint = cardConstraint;
    this.spacer = spacer;
    this.valueText = valueText;
    this.contentLayout = contentLayout;
    this.strikethroughText = strikethroughText;
    this.badgeImage = badgeImage;
    this.bottomSpacer = bottomSpacer;
    this.profileImage = profileImage;
    this.dividerView = dividerView;
    this.middleSpacer = middleSpacer;
    this.progressView = progressView;
    this.footerCard = footerCard;
    this.footerText = footerText;
    this.scrollView = scrollView;
    this.actionButton = actionButton;
    this.hintText = hintText;
    this.noteText = noteText;
    this.extraText = extraText;
    this.linearCard = linearCard;
    // Aliases copy lookup fields: content is frameLayout, startQuiz actionButton, framePromo
    // cardConstraint, progressFrame contentLayout, imageFrame footerCard, foodplanImage
    // roundedImage (R.id.roundedImage), hiTitle textView (R.id.foodplanText), imageFrameTitle
    // strikethroughText, foodplanPromoVideo playerView.
    this.content = frameLayout;
    this.startQuiz = actionButton;
    this.framePromo = cardConstraint;
    this.progressFrame = contentLayout;
    this.imageFrame = footerCard;
    this.foodplanImage = roundedImage;
    this.hiTitle = textView;
    this.imageFrameTitle = strikethroughText;
    this.foodplanPromoVideo = playerView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFoodplanBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no parent layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFoodplanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when a parent is given; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_foodplan, parent, false);
    // attachToParent true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFoodplanBinding bind(@NonNull View rootView) {
    // Always holds the id of the current lookup, so a break leaves the first missing id here for
    // the message.
    int id;
    missingId: {
      id = R.id.barrier;
      // A Barrier is a helper object of ConstraintLayout, but it still has to be present under
      // this id.
      Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.foodplanImage;
      // The cast requires an AppCompatImageView under R.id.foodplanImage; another widget type
      // throws ClassCastException.
      AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.foodplanText;
      AppCompatTextView textView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.roundedImage;
      RoundedImageView roundedImage = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (roundedImage == null) {
        break missingId;
      }

      id = R.id.playerView;
      // Needs an ExoPlayerView under R.id.playerView; the same view is later exposed as
      // foodplanPromoVideo.
      ExoPlayerView playerView = (ExoPlayerView) ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.textLabel;
      AppCompatTextView textLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textLabel == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      AppCompatTextView descriptionText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.captionText;
      AppCompatTextView captionText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.cardConstraint;
      CardViewConstraint cardConstraint = (CardViewConstraint) ViewBindings.findChildViewById(rootView, id);
      if (cardConstraint == null) {
        break missingId;
      }

      id = R.id.spacer;
      Space spacer = (Space) ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.valueText;
      AppCompatTextView valueText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.strikethroughText;
      // Must be the TextViewStrikethrough type, since it is also exposed as imageFrameTitle.
      TextViewStrikethrough strikethroughText = (TextViewStrikethrough) ViewBindings.findChildViewById(rootView, id);
      if (strikethroughText == null) {
        break missingId;
      }

      id = R.id.badgeImage;
      AppCompatImageView badgeImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.bottomSpacer;
      Space bottomSpacer = (Space) ViewBindings.findChildViewById(rootView, id);
      if (bottomSpacer == null) {
        break missingId;
      }

      id = R.id.profileImage;
      RoundedImageView profileImage = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.dividerView;
      // Left as View with no cast, so any view type with this id is accepted.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.middleSpacer;
      Space middleSpacer = (Space) ViewBindings.findChildViewById(rootView, id);
      if (middleSpacer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      FancyProgressView progressView = (FancyProgressView) ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.footerCard;
      CardViewConstraint footerCard = (CardViewConstraint) ViewBindings.findChildViewById(rootView, id);
      if (footerCard == null) {
        break missingId;
      }

      id = R.id.footerText;
      AppCompatTextView footerText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root is cast here, between lookups; a root that is not a NestedScrollView throws
      // ClassCastException before the remaining ids are checked, even if one of them is missing.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.actionButton;
      MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.hintText;
      AppCompatTextView hintText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.noteText;
      AppCompatTextView noteText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.extraText;
      AppCompatTextView extraText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (extraText == null) {
        break missingId;
      }

      id = R.id.linearCard;
      CardViewLinear linearCard = (CardViewLinear) ViewBindings.findChildViewById(rootView, id);
      if (linearCard == null) {
        break missingId;
      }

      // Casts the root a second time; it yields the same object already held in scrollView.
      return new FragmentFoodplanBinding((NestedScrollView) rootView, barrier, frameLayout,
          imageView, textView, roundedImage, playerView, textLabel, subtitleText, descriptionText,
          captionText, cardConstraint, spacer, valueText, contentLayout, strikethroughText,
          badgeImage, bottomSpacer, profileImage, dividerView, middleSpacer, progressView,
          footerCard, footerText, scrollView, actionButton, hintText, noteText, extraText,
          linearCard);
    }
    // Example: with barrier present and frameLayout absent, id is R.id.frameLayout and the message
    // names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
