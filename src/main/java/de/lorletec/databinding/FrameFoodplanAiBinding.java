/*
 * Gives typed access to the views of the frame_foodplan_ai layout, so callers need no id lookups
 * of their own. Callers either inflate the layout with one of the two inflate methods or pass an
 * already inflated root to bind. Both paths end in bind, which finds each required child by id in
 * a fixed order and stops at the first one it cannot find. When every lookup succeeds, bind passes
 * the views to the private constructor, which stores them in final fields and then fills ten more
 * button fields by searching the root with findViewById. The root must be a ConstraintLayout,
 * because bind casts it to that type and getRoot returns it as one.
 */
package de.lorletec.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.makeramen.roundedimageview.RoundedImageView;

import de.lorletec.R;
import de.lorletec.shimmer.ShimmerLinearLayout;
import de.lorletec.view.CircularProgressBar;
import de.lorletec.view.TextViewStrikethrough;
import de.lorletec.view.cardViews.CardViewConstraint;

/**
 * Instances come only from bind, called directly or through inflate, because the constructor is
 * private. Every field is final, so a binding stays tied to the one view tree it was made from; a
 * new tree needs a new bind call and a new instance.
 */
public final class FrameFoodplanAiBinding implements ViewBinding {
  /**
   * This is the first id bind checks. A Space draws nothing, but if it is absent, binding fails
   * just as it would for any other required view.
   */
  @NonNull
  public final Space spacer;

  /**
   * Plain View fields like this one are looked up without a type argument, so any view class that
   * carries the id is accepted. The same holds for separator, viewOverlay, viewBorder, viewTop,
   * viewBottom and viewFooter.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView imageBadge;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final View separator;

  @NonNull
  public final CardViewConstraint cardContainer;

  @NonNull
  public final AppCompatImageView imageArrow;

  @NonNull
  public final AppCompatImageView imagePhoto;

  @NonNull
  public final AppCompatTextView textPrice;

  @NonNull
  public final AppCompatTextView textSubtitle;

  @NonNull
  public final AppCompatTextView textName;

  @NonNull
  public final AppCompatImageView imageLogo;

  @NonNull
  public final CircularProgressBar progressCircle;

  @NonNull
  public final AppCompatTextView textCalories;

  @NonNull
  public final AppCompatTextView textProtein;

  @NonNull
  public final AppCompatTextView textCarbs;

  @NonNull
  public final AppCompatTextView textFat;

  @NonNull
  public final AppCompatImageView imageClock;

  @NonNull
  public final AppCompatTextView textTime;

  @NonNull
  public final AppCompatImageView imageFlag;

  @NonNull
  public final AppCompatTextView textHeader;

  @NonNull
  public final AppCompatTextView textNote;

  @NonNull
  public final AppCompatTextView textDetail;

  @NonNull
  public final AppCompatImageView imageStar;

  @NonNull
  public final MaterialButton buttonPrimary;

  @NonNull
  public final AppCompatTextView textUnit;

  @NonNull
  public final AppCompatTextView textAmount;

  @NonNull
  public final AppCompatTextView textServing;

  @NonNull
  public final AppCompatImageView imageEdit;

  @NonNull
  public final AppCompatTextView textRecipe;

  @NonNull
  public final AppCompatTextView textIngredients;

  @NonNull
  public final AppCompatTextView textCount;

  @NonNull
  public final AppCompatImageView imageThumb;

  @NonNull
  public final AppCompatTextView textDate;

  @NonNull
  public final AppCompatTextView textWeek;

  @NonNull
  public final AppCompatTextView textDay;

  @NonNull
  public final RoundedImageView imageAvatar;

  @NonNull
  public final AppCompatTextView textOwner;

  @NonNull
  public final AppCompatTextView textStatus;

  @NonNull
  public final MaterialButton buttonShare;

  @NonNull
  public final MaterialButton buttonCancel;

  @NonNull
  public final View viewOverlay;

  @NonNull
  public final MaterialButton buttonAction;

  @NonNull
  public final View viewBorder;

  @NonNull
  public final AppCompatTextView textTitleSmall;

  @NonNull
  public final AppCompatTextView textSubtitleSmall;

  @NonNull
  public final AppCompatImageView imageCheck;

  @NonNull
  public final View viewTop;

  @NonNull
  public final View viewBottom;

  @NonNull
  public final ProgressBar progressSpinner;

  /**
   * A ConstraintLayout Barrier is positioned from the views it references and is not drawn itself.
   * It is still required like every other child, so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Barrier barrierEnd;

  @NonNull
  public final View viewFooter;

  @NonNull
  public final AppCompatTextView textRating;

  @NonNull
  public final AppCompatTextView textReviews;

  @NonNull
  public final AppCompatTextView textVotes;

  @NonNull
  public final AppCompatImageView imageRating;

  // The root layout itself, also exposed under its own id.
  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final AppCompatImageView imageLock;

  @NonNull
  public final TextViewStrikethrough textStrikePrice;

  /**
   * A ConstraintLayout Group applies its visibility to all the views it references at once.
   * Changing this field's visibility can therefore override visibility set directly on those
   * views.
   */
  @NonNull
  public final Group groupItems;

  /**
   * bind only checks that this view exists and has the right class. It attaches no adapter or
   * layout manager; the code that holds this binding has to set those.
   */
  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final ShimmerLinearLayout shimmerLoading;

  @NonNull
  public final MaterialButton buttonLeft;

  @NonNull
  public final MaterialButton buttonRight;

  @NonNull
  public final AppCompatTextView textLeft;

  @NonNull
  public final AppCompatTextView textMiddle;

  @NonNull
  public final AppCompatTextView textRight;

  @NonNull
  public final AppCompatImageView imageMore;

  @NonNull
  public final AppCompatTextView textFooter;

  @NonNull
  public final AppCompatTextView textSmall;

  @NonNull
  public final AppCompatTextView textTiny;

  // Buttons of the AI calories block (AiCaloriesBlockHome), looked up in the bound layout.
  @NonNull
  public final MaterialButton caloriesAdd;

  @NonNull
  public final MaterialButton caloriesEdit;

  @NonNull
  public final MaterialButton history;

  @NonNull
  public final MaterialButton scanMeal;

  @NonNull
  public final MaterialButton enterMeal;

  @NonNull
  public final MaterialButton showMeal;

  @NonNull
  public final MaterialButton foodplanChat;

  @NonNull
  public final MaterialButton foodplanTraining;

  @NonNull
  public final MaterialButton foodplanNutrition;

  @NonNull
  public final MaterialButton switchProfessional;

  /**
   * This constructor is called only from bind, after every required view has been found, so it
   * does no checks of its own. Adding a view to the layout means changing five places that must
   * agree: the field, this parameter list, the assignment below, the lookup in bind, and the
   * argument list of the constructor call in bind.
   */
  private FrameFoodplanAiBinding(@NonNull ConstraintLayout rootView, @NonNull Space spacer,
      @NonNull View divider, @NonNull AppCompatImageView imageBadge,
      @NonNull AppCompatTextView titleText, @NonNull View separator,
      @NonNull CardViewConstraint cardContainer, @NonNull AppCompatImageView imageArrow,
      @NonNull AppCompatImageView imagePhoto, @NonNull AppCompatTextView textPrice,
      @NonNull AppCompatTextView textSubtitle, @NonNull AppCompatTextView textName,
      @NonNull AppCompatImageView imageLogo, @NonNull CircularProgressBar progressCircle,
      @NonNull AppCompatTextView textCalories, @NonNull AppCompatTextView textProtein,
      @NonNull AppCompatTextView textCarbs, @NonNull AppCompatTextView textFat,
      @NonNull AppCompatImageView imageClock, @NonNull AppCompatTextView textTime,
      @NonNull AppCompatImageView imageFlag, @NonNull AppCompatTextView textHeader,
      @NonNull AppCompatTextView textNote, @NonNull AppCompatTextView textDetail,
      @NonNull AppCompatImageView imageStar, @NonNull MaterialButton buttonPrimary,
      @NonNull AppCompatTextView textUnit, @NonNull AppCompatTextView textAmount,
      @NonNull AppCompatTextView textServing, @NonNull AppCompatImageView imageEdit,
      @NonNull AppCompatTextView textRecipe, @NonNull AppCompatTextView textIngredients,
      @NonNull AppCompatTextView textCount, @NonNull AppCompatImageView imageThumb,
      @NonNull AppCompatTextView textDate, @NonNull AppCompatTextView textWeek,
      @NonNull AppCompatTextView textDay, @NonNull RoundedImageView imageAvatar,
      @NonNull AppCompatTextView textOwner, @NonNull AppCompatTextView textStatus,
      @NonNull MaterialButton buttonShare, @NonNull MaterialButton buttonCancel,
      @NonNull View viewOverlay, @NonNull MaterialButton buttonAction, @NonNull View viewBorder,
      @NonNull AppCompatTextView textTitleSmall, @NonNull AppCompatTextView textSubtitleSmall,
      @NonNull AppCompatImageView imageCheck, @NonNull View viewTop, @NonNull View viewBottom,
      @NonNull ProgressBar progressSpinner, @NonNull Barrier barrierEnd, @NonNull View viewFooter,
      @NonNull AppCompatTextView textRating, @NonNull AppCompatTextView textReviews,
      @NonNull AppCompatTextView textVotes, @NonNull AppCompatImageView imageRating,
      @NonNull ConstraintLayout layoutContent,
      @NonNull AppCompatImageView imageLock, @NonNull TextViewStrikethrough textStrikePrice,
      @NonNull Group groupItems, @NonNull RecyclerView recyclerList,
      @NonNull ShimmerLinearLayout shimmerLoading, @NonNull MaterialButton buttonLeft,
      @NonNull MaterialButton buttonRight, @NonNull AppCompatTextView textLeft,
      @NonNull AppCompatTextView textMiddle, @NonNull AppCompatTextView textRight,
      @NonNull AppCompatImageView imageMore, @NonNull AppCompatTextView textFooter,
      @NonNull AppCompatTextView textSmall, @NonNull AppCompatTextView textTiny) {
    // The findViewById calls at the end of the constructor use the rootView parameter, which
    // shadows this field. They do not depend on this assignment happening first.
    this.rootView = rootView;
    this.spacer = spacer;
    this.divider = divider;
    this.imageBadge = imageBadge;
    this.titleText = titleText;
    this.separator = separator;
    this.cardContainer = cardContainer;
    this.imageArrow = imageArrow;
    this.imagePhoto = imagePhoto;
    this.textPrice = textPrice;
    this.textSubtitle = textSubtitle;
    this.textName = textName;
    this.imageLogo = imageLogo;
    this.progressCircle = progressCircle;
    this.textCalories = textCalories;
    this.textProtein = textProtein;
    this.textCarbs = textCarbs;
    this.textFat = textFat;
    this.imageClock = imageClock;
    this.textTime = textTime;
    this.imageFlag = imageFlag;
    this.textHeader = textHeader;
    this.textNote = textNote;
    this.textDetail = textDetail;
    this.imageStar = imageStar;
    this.buttonPrimary = buttonPrimary;
    this.textUnit = textUnit;
    this.textAmount = textAmount;
    this.textServing = textServing;
    this.imageEdit = imageEdit;
    this.textRecipe = textRecipe;
    this.textIngredients = textIngredients;
    this.textCount = textCount;
    this.imageThumb = imageThumb;
    this.textDate = textDate;
    this.textWeek = textWeek;
    this.textDay = textDay;
    this.imageAvatar = imageAvatar;
    this.textOwner = textOwner;
    this.textStatus = textStatus;
    this.buttonShare = buttonShare;
    this.buttonCancel = buttonCancel;
    this.viewOverlay = viewOverlay;
    this.buttonAction = buttonAction;
    this.viewBorder = viewBorder;
    this.textTitleSmall = textTitleSmall;
    this.textSubtitleSmall = textSubtitleSmall;
    this.imageCheck = imageCheck;
    this.viewTop = viewTop;
    this.viewBottom = viewBottom;
    this.progressSpinner = progressSpinner;
    this.barrierEnd = barrierEnd;
    this.viewFooter = viewFooter;
    this.textRating = textRating;
    this.textReviews = textReviews;
    this.textVotes = textVotes;
    this.imageRating = imageRating;
    // bind passes the same cast root for both rootView and layoutContent, so this field and
    // getRoot() return the same object.
    this.layoutContent = layoutContent;
    this.imageLock = imageLock;
    this.textStrikePrice = textStrikePrice;
    this.groupItems = groupItems;
    this.recyclerList = recyclerList;
    this.shimmerLoading = shimmerLoading;
    this.buttonLeft = buttonLeft;
    this.buttonRight = buttonRight;
    this.textLeft = textLeft;
    this.textMiddle = textMiddle;
    this.textRight = textRight;
    this.imageMore = imageMore;
    this.textFooter = textFooter;
    this.textSmall = textSmall;
    this.textTiny = textTiny;
    // These ten buttons are found here with findViewById, not in bind's required checks.
    // findViewById searches the whole tree including the root, and whether any of these ids is
    // present never causes bind's missing-view exception.
    this.caloriesAdd = rootView.findViewById(R.id.caloriesAdd);
    this.caloriesEdit = rootView.findViewById(R.id.caloriesEdit);
    this.history = rootView.findViewById(R.id.history);
    this.scanMeal = rootView.findViewById(R.id.scanMeal);
    this.enterMeal = rootView.findViewById(R.id.enterMeal);
    this.showMeal = rootView.findViewById(R.id.showMeal);
    this.foodplanChat = rootView.findViewById(R.id.foodplanChat);
    this.foodplanTraining = rootView.findViewById(R.id.foodplanTraining);
    this.foodplanNutrition = rootView.findViewById(R.id.foodplanNutrition);
    this.switchProfessional = rootView.findViewById(R.id.switchProfessional);
  }

  /**
   * Returns the ConstraintLayout that bind received. Callers use it as a content view or add it to
   * a container, because the binding itself is not a View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Declared after the constructor, but because it is final, the constructor must assign it
   * exactly once. getRoot, which the ViewBinding interface requires, returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Inflates with no parent and does not attach. Without a parent, the LayoutInflater cannot turn
   * the root's own layout attributes into layout parameters for a container.
   */
  @NonNull
  public static FrameFoodplanAiBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as calling the three-argument overload with no parent and attachToParent
    // false.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; when it is true, addView is called on
   * the parent.
   */
  @NonNull
  public static FrameFoodplanAiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false, even when attaching is wanted. That
    // way this call returns the layout's own root and not the parent, while a non-null parent
    // still lets LayoutInflater build layout parameters from the root's layout attributes.
    View root = inflater.inflate(R.layout.frame_foodplan_ai, parent, false);
    // Attaching happens after inflating and before bind, so bind receives the same root whether or
    // not it was added to the parent. The root keeps the layout parameters set up during inflate.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs the same checks here as it does for a root that was inflated elsewhere, so a
    // layout missing a required id fails at this point too.
    return bind(root);
  }

  /**
   * Accepts any view tree whose root is a ConstraintLayout that contains every required id. Each
   * lookup is typed through the generic call, so a view with the right id but the wrong class
   * fails with a ClassCastException at that assignment, not with the missing-view exception.
   */
  @NonNull
  public static FrameFoodplanAiBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names exactly the view that was
    // not found.
    int id;
    // The labelled block gives every failed lookup a single exit: a break skips the constructor
    // call and falls through to the exception after the block, and success returns from inside it.
    // Lookups run top to bottom and stop at the first missing id, so only one missing view is
    // reported even when several are absent.
    missingId: {
      // findChildViewById from the viewbinding library searches the root's children, not the root
      // itself. Each required id must therefore belong to a view below the root.
      id = R.id.spacer;
      Space spacer = ViewBindings.<Space>findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.image_badge;
      AppCompatImageView imageBadge = ViewBindings.<AppCompatImageView>findChildViewById(rootView, id);
      if (imageBadge == null) {
        break missingId;
      }

      id = R.id.title_text;
      AppCompatTextView titleText = ViewBindings.<AppCompatTextView>findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.card_container;
      CardViewConstraint cardContainer = ViewBindings.<CardViewConstraint>findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.image_arrow;
      AppCompatImageView imageArrow = ViewBindings.<AppCompatImageView>findChildViewById(rootView, id);
      if (imageArrow == null) {
        break missingId;
      }

      id = R.id.image_photo;
      AppCompatImageView imagePhoto = ViewBindings.<AppCompatImageView>findChildViewById(rootView, id);
      if (imagePhoto == null) {
        break missingId;
      }

      id = R.id.text_price;
      AppCompatTextView textPrice = ViewBindings.<AppCompatTextView>findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      id = R.id.text_subtitle;
      AppCompatTextView textSubtitle = ViewBindings.<AppCompatTextView>findChildViewById(rootView, id);
      if (textSubtitle == null) {
        break missingId;
      }

      id = R.id.text_name;
      AppCompatTextView textName = ViewBindings.<AppCompatTextView>findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.image_logo;
      AppCompatImageView imageLogo = ViewBindings.<AppCompatImageView>findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.progress_circle;
      CircularProgressBar progressCircle = ViewBindings.<CircularProgressBar>findChildViewById(rootView, id);
      if (progressCircle == null) {
        break missingId;
      }

      id = R.id.text_calories;
      AppCompatTextView textCalories = ViewBindings.<AppCompatTextView>findChildViewById(rootView, id);
      if (textCalories == null) {
        break missingId;
      }

      id = R.id.text_protein;
      AppCompatTextView textProtein = ViewBindings.<AppCompatTextView>findChildViewById(rootView, id);
      // Example: a layout that lacks text_protein passes the checks from spacer through
      // text_calories. Then id becomes R.id.text_protein, this lookup returns null, and the break
      // leaves the block. The exception names text_protein, and text_carbs and all later ids are
      // never looked up.
      if (textProtein == null) {
        break missingId;
      }

      id = R.id.text_carbs;
      AppCompatTextView textCarbs = ViewBindings.<AppCompatTextView>findChildViewById(rootView, id);
      if (textCarbs == null) {
        break missingId;
      }

      id = R.id.text_fat;
      AppCompatTextView textFat = ViewBindings.<AppCompatTextView>findChildViewById(rootView, id);
      if (textFat == null) {
        break missingId;
      }

      id = R.id.image_clock;
      AppCompatImageView imageClock = ViewBindings.<AppCompatImageView>findChildViewById(rootView, id);
      if (imageClock == null) {
        break missingId;
      }

      id = R.id.text_time;
      AppCompatTextView textTime = ViewBindings.<AppCompatTextView>findChildViewById(rootView, id);
      if (textTime == null) {
        break missingId;
      }

      id = R.id.image_flag;
      AppCompatImageView imageFlag = ViewBindings.<AppCompatImageView>findChildViewById(rootView, id);
      if (imageFlag == null) {
        break missingId;
      }

      id = R.id.text_header;
      AppCompatTextView textHeader = ViewBindings.<AppCompatTextView>findChildViewById(rootView, id);
      if (textHeader == null) {
        break missingId;
      }

      id = R.id.text_note;
      AppCompatTextView textNote = ViewBindings.<AppCompatTextView>findChildViewById(rootView, id);
      if (textNote == null) {
        break missingId;
      }

      id = R.id.text_detail;
      AppCompatTextView textDetail = ViewBindings.<AppCompatTextView>findChildViewById(rootView, id);
      if (textDetail == null) {
        break missingId;
      }

      id = R.id.image_star;
      AppCompatImageView imageStar = ViewBindings.<AppCompatImageView>findChildViewById(rootView, id);
      if (imageStar == null) {
        break missingId;
      }

      id = R.id.button_primary;
      MaterialButton buttonPrimary = ViewBindings.<MaterialButton>findChildViewById(rootView, id);
      if (buttonPrimary == null) {
        break missingId;
      }

      id = R.id.text_unit;
      AppCompatTextView textUnit = ViewBindings.<AppCompatTextView>findChildViewById(rootView, id);
      if (textUnit == null) {
        break missingId;
      }

      id = R.id.text_amount;
      AppCompatTextView textAmount = ViewBindings.<AppCompatTextView>findChildViewById(rootView, id);
      if (textAmount == null) {
        break missingId;
      }

      id = R.id.text_serving;
      AppCompatTextView textServing = ViewBindings.<AppCompatTextView>findChildViewById(rootView, id);
      if (textServing == null) {
        break missingId;
      }

      id = R.id.image_edit;
      AppCompatImageView imageEdit = ViewBindings.<AppCompatImageView>findChildViewById(rootView, id);
      if (imageEdit == null) {
        break missingId;
      }

      id = R.id.text_recipe;
      AppCompatTextView textRecipe = ViewBindings.<AppCompatTextView>findChildViewById(rootView, id);
      if (textRecipe == null) {
        break missingId;
      }

      id = R.id.text_ingredients;
      AppCompatTextView textIngredients = ViewBindings.<AppCompatTextView>findChildViewById(rootView, id);
      if (textIngredients == null) {
        break missingId;
      }

      id = R.id.text_count;
      AppCompatTextView textCount = ViewBindings.<AppCompatTextView>findChildViewById(rootView, id);
      if (textCount == null) {
        break missingId;
      }

      id = R.id.image_thumb;
      AppCompatImageView imageThumb = ViewBindings.<AppCompatImageView>findChildViewById(rootView, id);
      if (imageThumb == null) {
        break missingId;
      }

      id = R.id.text_date;
      AppCompatTextView textDate = ViewBindings.<AppCompatTextView>findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.text_week;
      AppCompatTextView textWeek = ViewBindings.<AppCompatTextView>findChildViewById(rootView, id);
      if (textWeek == null) {
        break missingId;
      }

      id = R.id.text_day;
      AppCompatTextView textDay = ViewBindings.<AppCompatTextView>findChildViewById(rootView, id);
      if (textDay == null) {
        break missingId;
      }

      id = R.id.image_avatar;
      RoundedImageView imageAvatar = ViewBindings.<RoundedImageView>findChildViewById(rootView, id);
      if (imageAvatar == null) {
        break missingId;
      }

      id = R.id.text_owner;
      AppCompatTextView textOwner = ViewBindings.<AppCompatTextView>findChildViewById(rootView, id);
      if (textOwner == null) {
        break missingId;
      }

      id = R.id.text_status;
      AppCompatTextView textStatus = ViewBindings.<AppCompatTextView>findChildViewById(rootView, id);
      if (textStatus == null) {
        break missingId;
      }

      id = R.id.button_share;
      MaterialButton buttonShare = ViewBindings.<MaterialButton>findChildViewById(rootView, id);
      if (buttonShare == null) {
        break missingId;
      }

      id = R.id.button_cancel;
      MaterialButton buttonCancel = ViewBindings.<MaterialButton>findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.view_overlay;
      View viewOverlay = ViewBindings.findChildViewById(rootView, id);
      if (viewOverlay == null) {
        break missingId;
      }

      id = R.id.button_action;
      MaterialButton buttonAction = ViewBindings.<MaterialButton>findChildViewById(rootView, id);
      if (buttonAction == null) {
        break missingId;
      }

      id = R.id.view_border;
      View viewBorder = ViewBindings.findChildViewById(rootView, id);
      if (viewBorder == null) {
        break missingId;
      }

      id = R.id.text_title_small;
      AppCompatTextView textTitleSmall = ViewBindings.<AppCompatTextView>findChildViewById(rootView, id);
      if (textTitleSmall == null) {
        break missingId;
      }

      id = R.id.text_subtitle_small;
      AppCompatTextView textSubtitleSmall = ViewBindings.<AppCompatTextView>findChildViewById(rootView, id);
      if (textSubtitleSmall == null) {
        break missingId;
      }

      id = R.id.image_check;
      AppCompatImageView imageCheck = ViewBindings.<AppCompatImageView>findChildViewById(rootView, id);
      if (imageCheck == null) {
        break missingId;
      }

      id = R.id.view_top;
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.progress_spinner;
      ProgressBar progressSpinner = ViewBindings.<ProgressBar>findChildViewById(rootView, id);
      if (progressSpinner == null) {
        break missingId;
      }

      // The Barrier is checked like a visible view, so a layout that drops or renames barrier_end
      // fails here even though nothing on screen depends on finding it.
      id = R.id.barrier_end;
      Barrier barrierEnd = ViewBindings.<Barrier>findChildViewById(rootView, id);
      if (barrierEnd == null) {
        break missingId;
      }

      id = R.id.view_footer;
      View viewFooter = ViewBindings.findChildViewById(rootView, id);
      if (viewFooter == null) {
        break missingId;
      }

      id = R.id.text_rating;
      AppCompatTextView textRating = ViewBindings.<AppCompatTextView>findChildViewById(rootView, id);
      if (textRating == null) {
        break missingId;
      }

      id = R.id.text_reviews;
      AppCompatTextView textReviews = ViewBindings.<AppCompatTextView>findChildViewById(rootView, id);
      if (textReviews == null) {
        break missingId;
      }

      id = R.id.text_votes;
      AppCompatTextView textVotes = ViewBindings.<AppCompatTextView>findChildViewById(rootView, id);
      if (textVotes == null) {
        break missingId;
      }

      id = R.id.image_rating;
      AppCompatImageView imageRating = ViewBindings.<AppCompatImageView>findChildViewById(rootView, id);
      if (imageRating == null) {
        break missingId;
      }

      // The root is cast instead of looked up, because findChildViewById never matches the root.
      // The cast sits at this point in the sequence, so a root that is some other ViewGroup can
      // pass the fifty-six lookups above and then fail here with a ClassCastException.
      ConstraintLayout layoutContent = (ConstraintLayout) rootView;

      id = R.id.image_lock;
      AppCompatImageView imageLock = ViewBindings.<AppCompatImageView>findChildViewById(rootView, id);
      if (imageLock == null) {
        break missingId;
      }

      id = R.id.text_strike_price;
      TextViewStrikethrough textStrikePrice = ViewBindings.<TextViewStrikethrough>findChildViewById(rootView, id);
      if (textStrikePrice == null) {
        break missingId;
      }

      id = R.id.group_items;
      // A missing Group fails binding in the same way as a missing view, even though a Group only
      // controls the visibility of other views.
      Group groupItems = ViewBindings.<Group>findChildViewById(rootView, id);
      if (groupItems == null) {
        break missingId;
      }

      id = R.id.recycler_list;
      RecyclerView recyclerList = ViewBindings.<RecyclerView>findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = R.id.shimmer_loading;
      ShimmerLinearLayout shimmerLoading = ViewBindings.<ShimmerLinearLayout>findChildViewById(rootView, id);
      if (shimmerLoading == null) {
        break missingId;
      }

      id = R.id.button_left;
      MaterialButton buttonLeft = ViewBindings.<MaterialButton>findChildViewById(rootView, id);
      if (buttonLeft == null) {
        break missingId;
      }

      id = R.id.button_right;
      MaterialButton buttonRight = ViewBindings.<MaterialButton>findChildViewById(rootView, id);
      if (buttonRight == null) {
        break missingId;
      }

      id = R.id.text_left;
      AppCompatTextView textLeft = ViewBindings.<AppCompatTextView>findChildViewById(rootView, id);
      if (textLeft == null) {
        break missingId;
      }

      id = R.id.text_middle;
      AppCompatTextView textMiddle = ViewBindings.<AppCompatTextView>findChildViewById(rootView, id);
      if (textMiddle == null) {
        break missingId;
      }

      id = R.id.text_right;
      AppCompatTextView textRight = ViewBindings.<AppCompatTextView>findChildViewById(rootView, id);
      if (textRight == null) {
        break missingId;
      }

      id = R.id.image_more;
      AppCompatImageView imageMore = ViewBindings.<AppCompatImageView>findChildViewById(rootView, id);
      if (imageMore == null) {
        break missingId;
      }

      id = R.id.text_footer;
      AppCompatTextView textFooter = ViewBindings.<AppCompatTextView>findChildViewById(rootView, id);
      if (textFooter == null) {
        break missingId;
      }

      id = R.id.text_small;
      AppCompatTextView textSmall = ViewBindings.<AppCompatTextView>findChildViewById(rootView, id);
      if (textSmall == null) {
        break missingId;
      }

      id = R.id.text_tiny;
      AppCompatTextView textTiny = ViewBindings.<AppCompatTextView>findChildViewById(rootView, id);
      if (textTiny == null) {
        break missingId;
      }

      // Arguments must match the constructor's parameters one for one. Many neighbouring arguments
      // share a type, so swapping two AppCompatTextView arguments would still compile and bind the
      // wrong views. The second cast of rootView cannot fail, because the layoutContent step has
      // already cast it successfully.
      return new FrameFoodplanAiBinding((ConstraintLayout) rootView, spacer, divider, imageBadge,
          titleText, separator, cardContainer, imageArrow, imagePhoto, textPrice, textSubtitle,
          textName, imageLogo, progressCircle, textCalories, textProtein, textCarbs, textFat,
          imageClock, textTime, imageFlag, textHeader, textNote, textDetail, imageStar,
          buttonPrimary, textUnit, textAmount, textServing, imageEdit, textRecipe,
          textIngredients, textCount, imageThumb, textDate, textWeek, textDay, imageAvatar,
          textOwner, textStatus, buttonShare, buttonCancel, viewOverlay, buttonAction, viewBorder,
          textTitleSmall, textSubtitleSmall, imageCheck, viewTop, viewBottom, progressSpinner,
          barrierEnd, viewFooter, textRating, textReviews, textVotes, imageRating, layoutContent,
          imageLock, textStrikePrice, groupItems, recyclerList, shimmerLoading, buttonLeft,
          buttonRight, textLeft, textMiddle, textRight, imageMore, textFooter, textSmall,
          textTiny);
    }
    // This line is reached only through a break. getResourceName turns the numeric id back into
    // its full resource name in package:type/entry form, so a missing text_protein is reported by
    // a name ending in id/text_protein rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view surfaces as a NullPointerException during bind or inflate, not later
    // when a field is first used. No partly filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
