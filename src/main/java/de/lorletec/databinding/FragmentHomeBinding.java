/*
 * Holds typed references to the views of the home screen layout, so callers reach each view as a
 * field instead of searching for it again. inflate builds the tree from fragment_home and passes
 * its root to bind. bind looks up the required children in a fixed order and stops at the first
 * one that is absent with a NullPointerException; only a fully found set reaches the private
 * constructor. The constructor stores those views and then resolves a second group of fields
 * itself with findViewById on the root, and bind applies none of its checks to that group. getRoot
 * returns the root FrameLayout that bind received.
 */
package de.lorletec.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;

import de.lorletec.R;
import de.lorletec.shimmer.ShimmerFrameLayout;
import de.lorletec.shimmer.ShimmerLinearLayout;
import de.lorletec.view.TextViewStrikethrough;
import de.lorletec.view.cardViews.CardViewConstraint;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * The inflated layout root; bind casts it to FrameLayout and also passes it as overlayLayout, so
   * both fields hold the same object.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final ViewStub headerStub;

  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final MaterialButton secondButton;

  @NonNull
  public final MaterialButton thirdButton;

  @NonNull
  public final MaterialButton fourthButton;

  @NonNull
  public final MaterialButton fifthButton;

  @NonNull
  public final RecyclerView topList;

  @NonNull
  public final TextViewStrikethrough priceLabel;

  @NonNull
  public final ViewStub emptyStateStub;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final RecyclerView featuredList;

  @NonNull
  public final MaterialButton seeAllButton;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final RecyclerView categoryList;

  @NonNull
  public final ShimmerFrameLayout loadingShimmer;

  @NonNull
  public final TextViewStrikethrough originalPriceLabel;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final TextViewStrikethrough discountLabel;

  @NonNull
  public final CardViewConstraint promoCard;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  /**
   * A ConstraintLayout Barrier is a helper, not a visible widget, yet bind looks it up like any
   * child, so the layout must give it the id contentBarrier or bind throws.
   */
  @NonNull
  public final Barrier contentBarrier;

  @NonNull
  public final RecyclerView gymList;

  @NonNull
  public final ShimmerLinearLayout gymLoadingShimmer;

  @NonNull
  public final LinearLayout bannerLayout;

  /**
   * Not found by id: bind passes the root FrameLayout for this field, so overlayLayout and
   * getRoot() return the same view and changes to one show on the other.
   */
  @NonNull
  public final FrameLayout overlayLayout;

  @NonNull
  public final AppCompatImageView badgeImage;

  @NonNull
  public final TextViewStrikethrough oldPriceText;

  @NonNull
  public final View separatorView;

  @NonNull
  public final Space spacer;

  /**
   * A ConstraintLayout Group controls the visibility of the views it references; bind still
   * requires it as a child with the id contentGroup.
   */
  @NonNull
  public final Group contentGroup;

  @NonNull
  public final RecyclerView recentList;

  @NonNull
  public final Barrier footerBarrier;

  @NonNull
  public final ShimmerLinearLayout recentLoadingShimmer;

  @NonNull
  public final ViewStub errorStub;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final CardViewConstraint secondaryCard;

  @NonNull
  public final AppCompatTextView headingText;

  @NonNull
  public final TextViewStrikethrough strikethroughText;

  @NonNull
  public final AppCompatTextView captionText;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final MaterialButton retryButton;

  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * This field and the ones after it are filled in the constructor by findViewById rather than in
   * bind. A layout that lacks one of these ids therefore does not make bind throw.
   */
  @NonNull
  public final ViewStub aiComingSoonFrame;
  @NonNull
  public final MaterialButton buttonMagazine;
  @NonNull
  public final MaterialButton buttonTraining;
  @NonNull
  public final MaterialButton buttonNutrition;
  @NonNull
  public final AppCompatImageView challengeImageView;
  @NonNull
  public final RecyclerView homeButtons;
  @NonNull
  public final LinearLayout newsButtons;
  @NonNull
  public final RecyclerView newsList;
  @NonNull
  public final LinearLayout newsShimmer;
  @NonNull
  public final TextViewStrikethrough newsTitle;
  @NonNull
  public final LinearLayout rootLayout;
  @NonNull
  public final FrameLayout shopFrame;
  @NonNull
  public final TextViewStrikethrough shopTitle;
  @NonNull
  public final View topBackground;
  @NonNull
  public final View topBackgroundOverlay;

  /**
   * Several parameters share a type; for example, there are five MaterialButtons in a row, so a
   * swapped argument in bind would still compile but put the wrong view in a field. The argument
   * order in bind's return must therefore match this parameter list exactly.
   */
  private FragmentHomeBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout headerLayout,
      @NonNull ViewStub headerStub, @NonNull MaterialButton firstButton,
      @NonNull MaterialButton secondButton, @NonNull MaterialButton thirdButton,
      @NonNull MaterialButton fourthButton, @NonNull MaterialButton fifthButton,
      @NonNull RecyclerView topList, @NonNull TextViewStrikethrough priceLabel,
      @NonNull ViewStub emptyStateStub, @NonNull ConstraintLayout contentLayout,
      @NonNull View dividerTop, @NonNull View dividerBottom, @NonNull RecyclerView featuredList,
      @NonNull MaterialButton seeAllButton, @NonNull LinearLayout footerLayout,
      @NonNull RecyclerView categoryList, @NonNull ShimmerFrameLayout loadingShimmer,
      @NonNull TextViewStrikethrough originalPriceLabel, @NonNull MaterialButton actionButton,
      @NonNull AppCompatImageView iconImage, @NonNull TextViewStrikethrough discountLabel,
      @NonNull CardViewConstraint promoCard, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView subtitleText, @NonNull Barrier contentBarrier,
      @NonNull RecyclerView gymList, @NonNull ShimmerLinearLayout gymLoadingShimmer,
      @NonNull LinearLayout bannerLayout, @NonNull FrameLayout overlayLayout,
      @NonNull AppCompatImageView badgeImage, @NonNull TextViewStrikethrough oldPriceText,
      @NonNull View separatorView, @NonNull Space spacer, @NonNull Group contentGroup,
      @NonNull RecyclerView recentList, @NonNull Barrier footerBarrier,
      @NonNull ShimmerLinearLayout recentLoadingShimmer, @NonNull ViewStub errorStub,
      @NonNull NestedScrollView scrollContainer, @NonNull CardViewConstraint secondaryCard,
      @NonNull AppCompatTextView headingText, @NonNull TextViewStrikethrough strikethroughText,
      @NonNull AppCompatTextView captionText, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull MaterialButton retryButton, @NonNull LinearLayout bottomLayout) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.headerStub = headerStub;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.fourthButton = fourthButton;
    this.fifthButton = fifthButton;
    this.topList = topList;
    this.priceLabel = priceLabel;
    this.emptyStateStub = emptyStateStub;
    this.contentLayout = contentLayout;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
    this.featuredList = featuredList;
    this.seeAllButton = seeAllButton;
    this.footerLayout = footerLayout;
    this.categoryList = categoryList;
    this.loadingShimmer = loadingShimmer;
    this.originalPriceLabel = originalPriceLabel;
    this.actionButton = actionButton;
    this.iconImage = iconImage;
    this.discountLabel = discountLabel;
    this.promoCard = promoCard;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.contentBarrier = contentBarrier;
    this.gymList = gymList;
    this.gymLoadingShimmer = gymLoadingShimmer;
    this.bannerLayout = bannerLayout;
    this.overlayLayout = overlayLayout;
    this.badgeImage = badgeImage;
    this.oldPriceText = oldPriceText;
    this.separatorView = separatorView;
    this.spacer = spacer;
    this.contentGroup = contentGroup;
    this.recentList = recentList;
    this.footerBarrier = footerBarrier;
    this.recentLoadingShimmer = recentLoadingShimmer;
    this.errorStub = errorStub;
    this.scrollContainer = scrollContainer;
    this.secondaryCard = secondaryCard;
    this.headingText = headingText;
    this.strikethroughText = strikethroughText;
    this.captionText = captionText;
    this.refreshLayout = refreshLayout;
    this.retryButton = retryButton;
    this.bottomLayout = bottomLayout;
    // Searched from the root passed in, which is the same FrameLayout as the rootView field. The
    // results are stored as found, with no null check like the one bind does for the fields above.
    this.aiComingSoonFrame = rootView.findViewById(R.id.aiComingSoonFrame);
    this.buttonMagazine = rootView.findViewById(R.id.buttonMagazine);
    this.buttonTraining = rootView.findViewById(R.id.buttonTraining);
    this.buttonNutrition = rootView.findViewById(R.id.buttonNutrition);
    this.challengeImageView = rootView.findViewById(R.id.challengeImageView);
    this.homeButtons = rootView.findViewById(R.id.homeButtons);
    this.newsButtons = rootView.findViewById(R.id.newsButtons);
    this.newsList = rootView.findViewById(R.id.newsList);
    this.newsShimmer = rootView.findViewById(R.id.newsShimmer);
    this.newsTitle = rootView.findViewById(R.id.newsTitle);
    this.rootLayout = rootView.findViewById(R.id.rootLayout);
    this.shopFrame = rootView.findViewById(R.id.shopFrame);
    this.shopTitle = rootView.findViewById(R.id.shopTitle);
    this.topBackground = rootView.findViewById(R.id.topBackground);
    this.topBackgroundOverlay = rootView.findViewById(R.id.topBackgroundOverlay);
  }

  /**
   * Returns the FrameLayout stored by the constructor, which is the view that inflate produced or
   * that the caller gave to bind.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and is attached nowhere;
   * the caller must add it to a hierarchy.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent set to true would make the inflater return the parent instead
    // of the layout root, and bind needs the root. Passing parent with false still lets the
    // inflater create layout params that suit the parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      // Adding the view after inflation keeps root as the inflated layout, so bind receives the
      // FrameLayout it casts, not the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run from headerLayout down to bottomLayout. When several views are missing, the
   * order decides which one the message names: with priceLabel and gymList both absent, priceLabel
   * is tried first and is the one reported.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by its
    // resource name.
    int id;
    // Each failed lookup breaks out of this labeled block with id set to the id just tried. Only a
    // pass in which every check succeeds reaches the return inside the block; every other path
    // falls through to the throw below it.
    missingId: {
      id = R.id.headerLayout;
      // findChildViewById is generic, so the cast to the variable's type happens at this
      // assignment. A view of a different class under this id fails here with a ClassCastException
      // instead of breaking out.
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      // An inflated ViewStub replaces itself in its parent, so this check only succeeds if the
      // stub has not been inflated before bind runs.
      id = R.id.headerStub;
      ViewStub headerStub = ViewBindings.findChildViewById(rootView, id);
      if (headerStub == null) {
        break missingId;
      }

      id = R.id.firstButton;
      MaterialButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.secondButton;
      MaterialButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.thirdButton;
      MaterialButton thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = R.id.fourthButton;
      MaterialButton fourthButton = ViewBindings.findChildViewById(rootView, id);
      if (fourthButton == null) {
        break missingId;
      }

      id = R.id.fifthButton;
      MaterialButton fifthButton = ViewBindings.findChildViewById(rootView, id);
      if (fifthButton == null) {
        break missingId;
      }

      id = R.id.topList;
      RecyclerView topList = ViewBindings.findChildViewById(rootView, id);
      if (topList == null) {
        break missingId;
      }

      id = R.id.priceLabel;
      TextViewStrikethrough priceLabel = ViewBindings.findChildViewById(rootView, id);
      if (priceLabel == null) {
        break missingId;
      }

      id = R.id.emptyStateStub;
      ViewStub emptyStateStub = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateStub == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.dividerTop;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.dividerBottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.featuredList;
      RecyclerView featuredList = ViewBindings.findChildViewById(rootView, id);
      if (featuredList == null) {
        break missingId;
      }

      id = R.id.seeAllButton;
      MaterialButton seeAllButton = ViewBindings.findChildViewById(rootView, id);
      if (seeAllButton == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.categoryList;
      RecyclerView categoryList = ViewBindings.findChildViewById(rootView, id);
      if (categoryList == null) {
        break missingId;
      }

      id = R.id.loadingShimmer;
      ShimmerFrameLayout loadingShimmer = ViewBindings.findChildViewById(rootView, id);
      if (loadingShimmer == null) {
        break missingId;
      }

      id = R.id.originalPriceLabel;
      TextViewStrikethrough originalPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (originalPriceLabel == null) {
        break missingId;
      }

      id = R.id.actionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.iconImage;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.discountLabel;
      TextViewStrikethrough discountLabel = ViewBindings.findChildViewById(rootView, id);
      if (discountLabel == null) {
        break missingId;
      }

      id = R.id.promoCard;
      CardViewConstraint promoCard = ViewBindings.findChildViewById(rootView, id);
      if (promoCard == null) {
        break missingId;
      }

      id = R.id.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.contentBarrier;
      Barrier contentBarrier = ViewBindings.findChildViewById(rootView, id);
      if (contentBarrier == null) {
        break missingId;
      }

      id = R.id.gymList;
      RecyclerView gymList = ViewBindings.findChildViewById(rootView, id);
      if (gymList == null) {
        break missingId;
      }

      id = R.id.gymLoadingShimmer;
      ShimmerLinearLayout gymLoadingShimmer = ViewBindings.findChildViewById(rootView, id);
      if (gymLoadingShimmer == null) {
        break missingId;
      }

      id = R.id.bannerLayout;
      LinearLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      // The cast comes after the bannerLayout check, so a missing earlier view is reported by name
      // before a root of the wrong class could fail here with a ClassCastException.
      FrameLayout rootViewParent = (FrameLayout) rootView;

      // overlayLayout has no lookup between bannerLayout and this check, because the root itself
      // fills that constructor slot.
      id = R.id.badgeImage;
      AppCompatImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.oldPriceText;
      TextViewStrikethrough oldPriceText = ViewBindings.findChildViewById(rootView, id);
      if (oldPriceText == null) {
        break missingId;
      }

      id = R.id.separatorView;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.contentGroup;
      Group contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.recentList;
      RecyclerView recentList = ViewBindings.findChildViewById(rootView, id);
      if (recentList == null) {
        break missingId;
      }

      id = R.id.footerBarrier;
      Barrier footerBarrier = ViewBindings.findChildViewById(rootView, id);
      if (footerBarrier == null) {
        break missingId;
      }

      id = R.id.recentLoadingShimmer;
      ShimmerLinearLayout recentLoadingShimmer = ViewBindings.findChildViewById(rootView, id);
      if (recentLoadingShimmer == null) {
        break missingId;
      }

      id = R.id.errorStub;
      ViewStub errorStub = ViewBindings.findChildViewById(rootView, id);
      if (errorStub == null) {
        break missingId;
      }

      id = R.id.scrollContainer;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.secondaryCard;
      CardViewConstraint secondaryCard = ViewBindings.findChildViewById(rootView, id);
      if (secondaryCard == null) {
        break missingId;
      }

      id = R.id.headingText;
      AppCompatTextView headingText = ViewBindings.findChildViewById(rootView, id);
      if (headingText == null) {
        break missingId;
      }

      id = R.id.strikethroughText;
      TextViewStrikethrough strikethroughText = ViewBindings.findChildViewById(rootView, id);
      if (strikethroughText == null) {
        break missingId;
      }

      id = R.id.captionText;
      AppCompatTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.retryButton;
      MaterialButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      // Last required check; passing it means that every view in this block was found, and control
      // moves on to the constructor call.
      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // rootViewParent is passed twice, as the root and in the overlayLayout position, so both
      // fields end up referring to one FrameLayout.
      return new FragmentHomeBinding(rootViewParent, headerLayout, headerStub, firstButton,
          secondButton, thirdButton, fourthButton, fifthButton, topList, priceLabel, emptyStateStub,
          contentLayout, dividerTop, dividerBottom, featuredList, seeAllButton, footerLayout,
          categoryList, loadingShimmer, originalPriceLabel, actionButton, iconImage, discountLabel,
          promoCard, titleText, subtitleText, contentBarrier, gymList, gymLoadingShimmer,
          bannerLayout, rootViewParent, badgeImage, oldPriceText, separatorView, spacer,
          contentGroup, recentList, footerBarrier, recentLoadingShimmer, errorStub, scrollContainer,
          secondaryCard, headingText, strikethroughText, captionText, refreshLayout, retryButton,
          bottomLayout);
    }
    // The resource name has the form package:type/entry, for example
    // "de.lorletec:id/retryButton".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns a partly filled binding: callers get either all the
    // views checked above or this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
