/*
 * Inflates or wraps the view tree of R.layout.frame_foodplan_ai_training and exposes its views as
 * typed final fields on one immutable holder object. The two inflate overloads funnel into bind,
 * which looks up each required child by resource ID in a fixed order and then passes the results
 * to the private constructor. If any lookup comes back null, bind stops at that ID and throws an
 * exception naming it, so no half-filled holder is ever returned. The fields are written once in
 * the constructor and only read afterwards; getRoot hands back the layout root that the caller
 * places or attaches.
 */
package de.lorletec.databinding;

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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.makeramen.roundedimageview.RoundedImageView;

import de.lorletec.R;
import de.lorletec.shimmer.ShimmerLinearLayout;
import de.lorletec.view.CircularProgressBar;
import de.lorletec.view.TextViewStrikethrough;
import de.lorletec.view.cardViews.CardViewConstraint;

public final class FrameFoodplanAiTrainingBinding implements ViewBinding {
  /**
   * Every public view field is set once in the constructor from a lookup in bind that has already
   * passed its null check, so callers can use it without testing for null while this binding's
   * views exist.
   */
  @NonNull
  public final Space space;

  @NonNull
  public final View bgAlpha;

  @NonNull
  public final AppCompatImageView bgFoodImg;

  @NonNull
  public final AppCompatTextView buttonAlternativeHeader;

  @NonNull
  public final View buttonsSeparator;

  /**
   * CardViewConstraint is a view class of this app; the field type must match the class used in
   * the layout, or the assignment in bind fails with a cast error.
   */
  @NonNull
  public final CardViewConstraint cardView;

  @NonNull
  public final AppCompatImageView crownImg;

  @NonNull
  public final AppCompatImageView deleteImg;

  @NonNull
  public final AppCompatTextView headertitle;

  @NonNull
  public final AppCompatTextView kcalHeadertitle;

  @NonNull
  public final AppCompatTextView kcalTitle;

  @NonNull
  public final AppCompatImageView kcalIcon;

  /**
   * pb is typed as the app's CircularProgressBar, while progressBar further down is a platform
   * ProgressBar; they are two separate views with separate IDs.
   */
  @NonNull
  public final CircularProgressBar pb;

  @NonNull
  public final AppCompatTextView pbBottomTxt;

  @NonNull
  public final AppCompatTextView pbTopTxt;

  @NonNull
  public final AppCompatTextView pbTxt;

  @NonNull
  public final AppCompatTextView progressIntermediate;

  @NonNull
  public final AppCompatImageView refreshIcon;

  @NonNull
  public final AppCompatTextView textFat;

  @NonNull
  public final AppCompatImageView fatIcon;

  @NonNull
  public final AppCompatTextView textFatVal;

  @NonNull
  public final AppCompatTextView textProteins;

  @NonNull
  public final AppCompatTextView textProteinsVal;

  @NonNull
  public final AppCompatImageView textWithBg;

  @NonNull
  public final MaterialButton button1;

  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final AppCompatTextView valueText;

  @NonNull
  public final AppCompatTextView captionText;

  @NonNull
  public final AppCompatImageView firstIcon;

  @NonNull
  public final AppCompatTextView firstTitle;

  @NonNull
  public final AppCompatTextView firstSubtitle;

  @NonNull
  public final AppCompatTextView firstValue;

  @NonNull
  public final AppCompatImageView secondIcon;

  @NonNull
  public final AppCompatTextView secondTitle;

  @NonNull
  public final AppCompatTextView secondSubtitle;

  @NonNull
  public final AppCompatTextView secondValue;

  @NonNull
  public final RoundedImageView foodImg;

  @NonNull
  public final AppCompatTextView foodinfo;

  @NonNull
  public final AppCompatTextView foodkcal;

  @NonNull
  public final MaterialButton button2;

  @NonNull
  public final MaterialButton button3;

  @NonNull
  public final View dot;

  @NonNull
  public final MaterialButton button4;

  @NonNull
  public final View dotHead;

  @NonNull
  public final AppCompatTextView buttonHeader;

  @NonNull
  public final AppCompatTextView buttonSubheader;

  @NonNull
  public final AppCompatImageView trainingIcon;

  @NonNull
  public final View trainingSeparatorA;

  @NonNull
  public final View trainingSeparatorB;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * A Barrier is a ConstraintLayout helper; it is found and held like any other child view, though
   * it draws nothing itself.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final View recyclerViewBg;

  @NonNull
  public final AppCompatTextView info;

  @NonNull
  public final AppCompatTextView protein;

  @NonNull
  public final AppCompatTextView carbs;

  @NonNull
  public final AppCompatImageView nutritionIcon;

  /**
   * rootView is private and reached only through getRoot. bind passes the same object to the
   * constructor for both this field and rootLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * rootLayout is not looked up by ID: bind casts the passed root to ConstraintLayout, so it is
   * the very same instance that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final AppCompatTextView listTitle;

  @NonNull
  public final ShimmerLinearLayout slShimmer;

  @NonNull
  public final TextViewStrikethrough strikethrough;

  @NonNull
  public final MaterialButton twilight;

  @NonNull
  public final MaterialButton twilightRegenerize;

  @NonNull
  public final AppCompatTextView ai2;

  @NonNull
  public final AppCompatTextView motivation;

  @NonNull
  public final AppCompatTextView motivationInfo;

  @NonNull
  public final AppCompatImageView recipeHeaderimg;

  @NonNull
  public final AppCompatTextView aiTalkBubbleTxt;

  @NonNull
  public final AppCompatTextView aiTalkBubbleKcal;

  @NonNull
  public final AppCompatTextView ai1;

  /**
   * The constructor is private and only bind calls it. The argument order must match the field
   * list exactly, because many neighbouring parameters share a type and a swap would still
   * compile.
   */
  private FrameFoodplanAiTrainingBinding(@NonNull ConstraintLayout rootView, @NonNull Space space,
      @NonNull View bgAlpha, @NonNull AppCompatImageView bgFoodImg,
      @NonNull AppCompatTextView buttonAlternativeHeader, @NonNull View buttonsSeparator,
      @NonNull CardViewConstraint cardView, @NonNull AppCompatImageView crownImg,
      @NonNull AppCompatImageView deleteImg, @NonNull AppCompatTextView headertitle,
      @NonNull AppCompatTextView kcalHeadertitle, @NonNull AppCompatTextView kcalTitle,
      @NonNull AppCompatImageView kcalIcon, @NonNull CircularProgressBar pb,
      @NonNull AppCompatTextView pbBottomTxt, @NonNull AppCompatTextView pbTopTxt,
      @NonNull AppCompatTextView pbTxt, @NonNull AppCompatTextView progressIntermediate,
      @NonNull AppCompatImageView refreshIcon, @NonNull AppCompatTextView textFat,
      @NonNull AppCompatImageView fatIcon,
      @NonNull AppCompatTextView textFatVal, @NonNull AppCompatTextView textProteins,
      @NonNull AppCompatTextView textProteinsVal, @NonNull AppCompatImageView textWithBg,
      @NonNull MaterialButton button1, @NonNull AppCompatTextView labelText,
      @NonNull AppCompatTextView valueText, @NonNull AppCompatTextView captionText,
      @NonNull AppCompatImageView firstIcon, @NonNull AppCompatTextView firstTitle,
      @NonNull AppCompatTextView firstSubtitle, @NonNull AppCompatTextView firstValue,
      @NonNull AppCompatImageView secondIcon, @NonNull AppCompatTextView secondTitle,
      @NonNull AppCompatTextView secondSubtitle, @NonNull AppCompatTextView secondValue,
      @NonNull RoundedImageView foodImg, @NonNull AppCompatTextView foodinfo,
      @NonNull AppCompatTextView foodkcal, @NonNull MaterialButton button2,
      @NonNull MaterialButton button3, @NonNull View dot, @NonNull MaterialButton button4,
      @NonNull View dotHead, @NonNull AppCompatTextView buttonHeader,
      @NonNull AppCompatTextView buttonSubheader, @NonNull AppCompatImageView trainingIcon,
      @NonNull View trainingSeparatorA, @NonNull View trainingSeparatorB,
      @NonNull ProgressBar progressBar, @NonNull Barrier barrier, @NonNull View recyclerViewBg,
      @NonNull AppCompatTextView info, @NonNull AppCompatTextView protein,
      @NonNull AppCompatTextView carbs, @NonNull AppCompatImageView nutritionIcon,
      @NonNull ConstraintLayout rootLayout, @NonNull RecyclerView rv,
      @NonNull AppCompatTextView listTitle, @NonNull ShimmerLinearLayout slShimmer,
      @NonNull TextViewStrikethrough strikethrough, @NonNull MaterialButton twilight,
      @NonNull MaterialButton twilightRegenerize, @NonNull AppCompatTextView ai2,
      @NonNull AppCompatTextView motivation, @NonNull AppCompatTextView motivationInfo,
      @NonNull AppCompatImageView recipeHeaderimg, @NonNull AppCompatTextView aiTalkBubbleTxt,
      @NonNull AppCompatTextView aiTalkBubbleKcal, @NonNull AppCompatTextView ai1) {
    // rootView is stored alongside the public fields so that getRoot can return it as
    // ConstraintLayout, narrowing the View return type of the ViewBinding interface.
    this.rootView = rootView;
    this.space = space;
    this.bgAlpha = bgAlpha;
    this.bgFoodImg = bgFoodImg;
    this.buttonAlternativeHeader = buttonAlternativeHeader;
    this.buttonsSeparator = buttonsSeparator;
    this.cardView = cardView;
    this.crownImg = crownImg;
    this.deleteImg = deleteImg;
    this.headertitle = headertitle;
    this.kcalHeadertitle = kcalHeadertitle;
    this.kcalTitle = kcalTitle;
    this.kcalIcon = kcalIcon;
    this.pb = pb;
    this.pbBottomTxt = pbBottomTxt;
    this.pbTopTxt = pbTopTxt;
    this.pbTxt = pbTxt;
    this.progressIntermediate = progressIntermediate;
    this.refreshIcon = refreshIcon;
    this.textFat = textFat;
    this.fatIcon = fatIcon;
    this.textFatVal = textFatVal;
    this.textProteins = textProteins;
    this.textProteinsVal = textProteinsVal;
    this.textWithBg = textWithBg;
    this.button1 = button1;
    this.labelText = labelText;
    this.valueText = valueText;
    this.captionText = captionText;
    this.firstIcon = firstIcon;
    this.firstTitle = firstTitle;
    this.firstSubtitle = firstSubtitle;
    this.firstValue = firstValue;
    this.secondIcon = secondIcon;
    this.secondTitle = secondTitle;
    this.secondSubtitle = secondSubtitle;
    this.secondValue = secondValue;
    this.foodImg = foodImg;
    this.foodinfo = foodinfo;
    this.foodkcal = foodkcal;
    this.button2 = button2;
    this.button3 = button3;
    this.dot = dot;
    this.button4 = button4;
    this.dotHead = dotHead;
    this.buttonHeader = buttonHeader;
    this.buttonSubheader = buttonSubheader;
    this.trainingIcon = trainingIcon;
    this.trainingSeparatorA = trainingSeparatorA;
    this.trainingSeparatorB = trainingSeparatorB;
    this.progressBar = progressBar;
    this.barrier = barrier;
    this.recyclerViewBg = recyclerViewBg;
    this.info = info;
    this.protein = protein;
    this.carbs = carbs;
    this.nutritionIcon = nutritionIcon;
    // rootLayout receives the same reference as rootView, stored above.
    this.rootLayout = rootLayout;
    this.rv = rv;
    this.listTitle = listTitle;
    this.slShimmer = slShimmer;
    this.strikethrough = strikethrough;
    this.twilight = twilight;
    this.twilightRegenerize = twilightRegenerize;
    this.ai2 = ai2;
    this.motivation = motivation;
    this.motivationInfo = motivationInfo;
    this.recipeHeaderimg = recipeHeaderimg;
    this.aiTalkBubbleTxt = aiTalkBubbleTxt;
    this.aiTalkBubbleKcal = aiTalkBubbleKcal;
    this.ai1 = ai1;
  }

  /**
   * getRoot returns the root of the inflated or bound tree. Callers add this view to a container,
   * or hand it to an activity or fragment as its content.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The single-argument form inflates with no parent and does not attach. The root's layout params
   * are then not resolved against any parent, so the caller must add the view to a container
   * itself.
   */
  @NonNull
  public static FrameFoodplanAiTrainingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with parent null and attachToParent false, which is the only combination that is
    // valid without a parent.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * view. When parent is given but attachToParent is false, parent only supplies layout params for
   * the inflated root.
   */
  @NonNull
  public static FrameFoodplanAiTrainingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, so the call returns the layout's own root
    // rather than the parent. bind therefore receives the ConstraintLayout root it casts later,
    // even when the caller asked for attachment.
    View root = inflater.inflate(R.layout.frame_foodplan_ai_training, parent, false);
    // Attaching is done here, after inflation, so that the returned binding still wraps the layout
    // root and not the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind performs all lookups, so a layout missing any required ID fails here with the exception
    // thrown at the end of bind.
    return bind(root);
  }

  /**
   * bind wraps a view tree that already exists, for example a root inflated elsewhere or a
   * recycled item view. It requires rootView to be a ConstraintLayout containing every ID below,
   * or it throws.
   */
  @NonNull
  public static FrameFoodplanAiTrainingBinding bind(@NonNull View rootView) {
    // On the first missing child view, leaves the block with its ID in id.
    int id;
    // The labelled block acts as a single failure exit: each null lookup breaks out with id still
    // holding the ID it failed on, and control reaches the return inside only when every lookup
    // succeeded.
    missingId: {
      // Assigning id before each lookup ensures that the value left in id on a break is the one
      // that was just searched. If the view at 2131362118 is missing, id stays 2131362118 and that
      // is the ID reported.
      id = 2131362118;
      // ViewBindings.findChildViewById searches the descendants of rootView and returns null when
      // nothing matches. Its generic return is cast to the declared type, so a view of another
      // class under this ID throws a cast error rather than breaking out of the block.
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = 2131362169;
      // A plain View type accepts whatever class the layout uses for this ID, so only its presence
      // is checked here.
      View bgAlpha = ViewBindings.findChildViewById(rootView, id);
      // Checks run in source order and stop at the first miss. If both bgAlpha and a later view
      // are absent, only bgAlpha's ID appears in the exception.
      if (bgAlpha == null) {
        break missingId;
      }

      id = 2131362183;
      AppCompatImageView bgFoodImg = ViewBindings.findChildViewById(rootView, id);
      if (bgFoodImg == null) {
        break missingId;
      }

      id = 2131362184;
      AppCompatTextView buttonAlternativeHeader = ViewBindings.findChildViewById(rootView, id);
      if (buttonAlternativeHeader == null) {
        break missingId;
      }

      id = 2131362185;
      View buttonsSeparator = ViewBindings.findChildViewById(rootView, id);
      if (buttonsSeparator == null) {
        break missingId;
      }

      id = 2131362186;
      CardViewConstraint cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = 2131362187;
      AppCompatImageView crownImg = ViewBindings.findChildViewById(rootView, id);
      if (crownImg == null) {
        break missingId;
      }

      id = 2131362188;
      AppCompatImageView deleteImg = ViewBindings.findChildViewById(rootView, id);
      if (deleteImg == null) {
        break missingId;
      }

      id = 2131362190;
      AppCompatTextView headertitle = ViewBindings.findChildViewById(rootView, id);
      if (headertitle == null) {
        break missingId;
      }

      id = 2131362191;
      AppCompatTextView kcalHeadertitle = ViewBindings.findChildViewById(rootView, id);
      if (kcalHeadertitle == null) {
        break missingId;
      }

      id = 2131362192;
      AppCompatTextView kcalTitle = ViewBindings.findChildViewById(rootView, id);
      if (kcalTitle == null) {
        break missingId;
      }

      id = 2131362193;
      AppCompatImageView kcalIcon = ViewBindings.findChildViewById(rootView, id);
      if (kcalIcon == null) {
        break missingId;
      }

      id = 2131362194;
      // The declared CircularProgressBar type must agree with the element in the layout, or this
      // assignment throws when the lookup succeeds.
      CircularProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = 2131362195;
      AppCompatTextView pbBottomTxt = ViewBindings.findChildViewById(rootView, id);
      if (pbBottomTxt == null) {
        break missingId;
      }

      id = 2131362196;
      AppCompatTextView pbTopTxt = ViewBindings.findChildViewById(rootView, id);
      if (pbTopTxt == null) {
        break missingId;
      }

      id = 2131362197;
      AppCompatTextView pbTxt = ViewBindings.findChildViewById(rootView, id);
      if (pbTxt == null) {
        break missingId;
      }

      id = 2131362198;
      AppCompatTextView progressIntermediate = ViewBindings.findChildViewById(rootView, id);
      if (progressIntermediate == null) {
        break missingId;
      }

      id = 2131362199;
      AppCompatImageView refreshIcon = ViewBindings.findChildViewById(rootView, id);
      if (refreshIcon == null) {
        break missingId;
      }

      id = 2131362200;
      AppCompatTextView textFat = ViewBindings.findChildViewById(rootView, id);
      if (textFat == null) {
        break missingId;
      }

      id = 2131362201;
      AppCompatImageView fatIcon = ViewBindings.findChildViewById(rootView, id);
      if (fatIcon == null) {
        break missingId;
      }

      id = 2131362210;
      AppCompatTextView textFatVal = ViewBindings.findChildViewById(rootView, id);
      if (textFatVal == null) {
        break missingId;
      }

      id = 2131362211;
      AppCompatTextView textProteins = ViewBindings.findChildViewById(rootView, id);
      if (textProteins == null) {
        break missingId;
      }

      id = 2131362212;
      AppCompatTextView textProteinsVal = ViewBindings.findChildViewById(rootView, id);
      if (textProteinsVal == null) {
        break missingId;
      }

      id = 2131362213;
      AppCompatImageView textWithBg = ViewBindings.findChildViewById(rootView, id);
      if (textWithBg == null) {
        break missingId;
      }

      id = 2131362544;
      MaterialButton button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = 2131362591;
      AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = 2131362593;
      AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = 2131362598;
      AppCompatTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = 2131362599;
      AppCompatImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = 2131362615;
      AppCompatTextView firstTitle = ViewBindings.findChildViewById(rootView, id);
      if (firstTitle == null) {
        break missingId;
      }

      id = 2131362616;
      AppCompatTextView firstSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (firstSubtitle == null) {
        break missingId;
      }

      id = 2131362617;
      AppCompatTextView firstValue = ViewBindings.findChildViewById(rootView, id);
      if (firstValue == null) {
        break missingId;
      }

      id = 2131362618;
      AppCompatImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = 2131362662;
      AppCompatTextView secondTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondTitle == null) {
        break missingId;
      }

      id = 2131362663;
      AppCompatTextView secondSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (secondSubtitle == null) {
        break missingId;
      }

      id = 2131362664;
      AppCompatTextView secondValue = ViewBindings.findChildViewById(rootView, id);
      if (secondValue == null) {
        break missingId;
      }

      id = 2131362668;
      // RoundedImageView comes from the roundedimageview library; the same type-match rule applies
      // as for the app's own view classes.
      RoundedImageView foodImg = ViewBindings.findChildViewById(rootView, id);
      if (foodImg == null) {
        break missingId;
      }

      id = 2131362669;
      AppCompatTextView foodinfo = ViewBindings.findChildViewById(rootView, id);
      if (foodinfo == null) {
        break missingId;
      }

      id = 2131362670;
      AppCompatTextView foodkcal = ViewBindings.findChildViewById(rootView, id);
      if (foodkcal == null) {
        break missingId;
      }

      id = 2131362671;
      MaterialButton button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = 2131362673;
      MaterialButton button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = 2131362676;
      View dot = ViewBindings.findChildViewById(rootView, id);
      if (dot == null) {
        break missingId;
      }

      id = 2131362681;
      MaterialButton button4 = ViewBindings.findChildViewById(rootView, id);
      if (button4 == null) {
        break missingId;
      }

      id = 2131362767;
      View dotHead = ViewBindings.findChildViewById(rootView, id);
      if (dotHead == null) {
        break missingId;
      }

      id = 2131362768;
      AppCompatTextView buttonHeader = ViewBindings.findChildViewById(rootView, id);
      if (buttonHeader == null) {
        break missingId;
      }

      id = 2131362769;
      AppCompatTextView buttonSubheader = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubheader == null) {
        break missingId;
      }

      id = 2131362835;
      AppCompatImageView trainingIcon = ViewBindings.findChildViewById(rootView, id);
      if (trainingIcon == null) {
        break missingId;
      }

      id = 2131363103;
      View trainingSeparatorA = ViewBindings.findChildViewById(rootView, id);
      if (trainingSeparatorA == null) {
        break missingId;
      }

      id = 2131363289;
      View trainingSeparatorB = ViewBindings.findChildViewById(rootView, id);
      if (trainingSeparatorB == null) {
        break missingId;
      }

      id = 2131363561;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131363566;
      // The barrier is looked up and null-checked like the other views, so removing it from the
      // layout makes bind throw even though it draws nothing.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = 2131363568;
      View recyclerViewBg = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewBg == null) {
        break missingId;
      }

      id = 2131363584;
      AppCompatTextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = 2131363585;
      AppCompatTextView protein = ViewBindings.findChildViewById(rootView, id);
      if (protein == null) {
        break missingId;
      }

      id = 2131363586;
      AppCompatTextView carbs = ViewBindings.findChildViewById(rootView, id);
      if (carbs == null) {
        break missingId;
      }

      id = 2131363587;
      AppCompatImageView nutritionIcon = ViewBindings.findChildViewById(rootView, id);
      if (nutritionIcon == null) {
        break missingId;
      }

      // The root itself is cast rather than searched, because findChildViewById only looks below
      // rootView. A root that is not a ConstraintLayout throws ClassCastException here, before the
      // remaining lookups run.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = 2131363719;
      // Lookups continue after the cast, so a failure from here on is reported only after the cast
      // has already succeeded.
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = 2131363721;
      AppCompatTextView listTitle = ViewBindings.findChildViewById(rootView, id);
      if (listTitle == null) {
        break missingId;
      }

      id = 2131363722;
      // ShimmerLinearLayout is an app view class; it is required like the rest, and bind does not
      // start or stop any animation on it.
      ShimmerLinearLayout slShimmer = ViewBindings.findChildViewById(rootView, id);
      if (slShimmer == null) {
        break missingId;
      }

      id = 2131363723;
      // TextViewStrikethrough is an app view class held under the name strikethrough; only its
      // lookup and type are handled here.
      TextViewStrikethrough strikethrough = ViewBindings.findChildViewById(rootView, id);
      if (strikethrough == null) {
        break missingId;
      }

      id = 2131363745;
      MaterialButton twilight = ViewBindings.findChildViewById(rootView, id);
      if (twilight == null) {
        break missingId;
      }

      id = 2131363829;
      MaterialButton twilightRegenerize = ViewBindings.findChildViewById(rootView, id);
      if (twilightRegenerize == null) {
        break missingId;
      }

      id = 2131363964;
      AppCompatTextView ai2 = ViewBindings.findChildViewById(rootView, id);
      if (ai2 == null) {
        break missingId;
      }

      id = 2131363965;
      AppCompatTextView motivation = ViewBindings.findChildViewById(rootView, id);
      if (motivation == null) {
        break missingId;
      }

      id = 2131363966;
      AppCompatTextView motivationInfo = ViewBindings.findChildViewById(rootView, id);
      if (motivationInfo == null) {
        break missingId;
      }

      id = 2131363980;
      AppCompatImageView recipeHeaderimg = ViewBindings.findChildViewById(rootView, id);
      if (recipeHeaderimg == null) {
        break missingId;
      }

      id = 2131364149;
      AppCompatTextView aiTalkBubbleTxt = ViewBindings.findChildViewById(rootView, id);
      if (aiTalkBubbleTxt == null) {
        break missingId;
      }

      id = 2131364150;
      AppCompatTextView aiTalkBubbleKcal = ViewBindings.findChildViewById(rootView, id);
      if (aiTalkBubbleKcal == null) {
        break missingId;
      }

      id = 2131364151;
      // This is the last lookup; reaching the return below means every required view was found
      // with its declared type.
      AppCompatTextView ai1 = ViewBindings.findChildViewById(rootView, id);
      if (ai1 == null) {
        break missingId;
      }

      // Arguments are passed in constructor parameter order, with rootLayout passed twice: first
      // for the private rootView and again for the public rootLayout.
      return new FrameFoodplanAiTrainingBinding(rootLayout, space, bgAlpha, bgFoodImg,
          buttonAlternativeHeader, buttonsSeparator, cardView, crownImg, deleteImg, headertitle,
          kcalHeadertitle, kcalTitle, kcalIcon, pb, pbBottomTxt, pbTopTxt, pbTxt,
          progressIntermediate, refreshIcon, textFat, fatIcon, textFatVal, textProteins,
          textProteinsVal, textWithBg, button1, labelText, valueText, captionText, firstIcon,
          firstTitle, firstSubtitle, firstValue, secondIcon, secondTitle, secondSubtitle,
          secondValue, foodImg, foodinfo, foodkcal, button2, button3, dot, button4, dotHead,
          buttonHeader, buttonSubheader, trainingIcon, trainingSeparatorA, trainingSeparatorB,
          progressBar, barrier, recyclerViewBg, info, protein, carbs, nutritionIcon, rootLayout,
          rv, listTitle, slShimmer, strikethrough, twilight, twilightRegenerize, ai2, motivation,
          motivationInfo, recipeHeaderimg, aiTalkBubbleTxt, aiTalkBubbleKcal, ai1);
    }
    // Reached only through a break, with id holding the first missing ID. getResourceName converts
    // the int into its resource name so the message names the view, and it would itself throw if
    // the ID had no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, so a caller never gets a
    // binding with absent views, and the message names the single missing ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
