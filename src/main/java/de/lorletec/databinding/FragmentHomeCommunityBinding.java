/*
 * Collects typed references to the views of one inflated layout whose root is a RelativeLayout, so
 * calling code can reach each child without its own lookups. The inflate overloads build the tree
 * from a fixed layout resource and pass the root to bind. bind resolves every required child by
 * id, in ascending id order, and either returns a filled instance or throws an exception naming
 * the first id it could not find. The private constructor stores those checked views and then
 * resolves a further set through R.id constants on the same root. Each instance refers to exactly
 * one view tree and shares no state with other instances.
 */
package de.lorletec.databinding;

import de.lorletec.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;

import de.lorletec.shimmer.ShimmerFrameLayout;
import de.lorletec.shimmer.ShimmerLinearLayout;
import de.lorletec.ui.view.CommentAndImageEditText;
import de.lorletec.view.TextViewStrikethrough;
import de.lorletec.view.cardViews.CardViewConstraint;
import de.lorletec.view.viewpager2.TabLayoutAuto2;

/**
 * All fields are final and set once in the constructor, so a binding stays tied to the tree it was
 * built from; a newly inflated tree needs its own bind call.
 */
public final class FragmentHomeCommunityBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object bind received, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Filled from bind's local buttonFirst, the first id looked up; the field and the local have
   * different names but hold the same LinearLayout.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final MaterialButton buttonOne;

  @NonNull
  public final MaterialButton buttonTwo;

  @NonNull
  public final MaterialButton buttonThree;

  @NonNull
  public final CommentAndImageEditText commentEditText;

  @NonNull
  public final TextView textViewFirst;

  @NonNull
  public final AppCompatImageButton imageButton;

  @NonNull
  public final RelativeLayout relativeLayoutTop;

  @NonNull
  public final View dividerFirst;

  @NonNull
  public final TextViewStrikethrough strikethroughTextOne;

  @NonNull
  public final LinearLayout linearLayoutContent;

  @NonNull
  public final RecyclerView recyclerViewFirst;

  @NonNull
  public final AppCompatTextView textViewSecond;

  @NonNull
  public final ShimmerFrameLayout shimmerFrameLayout;

  @NonNull
  public final TextViewStrikethrough strikethroughTextTwo;

  @NonNull
  public final AppCompatTextView textViewThird;

  @NonNull
  public final MaterialButton buttonFour;

  @NonNull
  public final CardViewConstraint cardView;

  @NonNull
  public final AppCompatImageView imageViewFirst;

  @NonNull
  public final MaterialButton buttonFive;

  /**
   * A ConstraintLayout Group; setting its visibility applies to the views the layout lists as its
   * members, so it controls several views through one call.
   */
  @NonNull
  public final Group groupFirst;

  @NonNull
  public final AppCompatTextView textViewFourth;

  @NonNull
  public final AppCompatImageView imageViewSecond;

  @NonNull
  public final TextView textViewFifth;

  @NonNull
  public final AppCompatTextView textViewSixth;

  @NonNull
  public final Group groupDetails;

  @NonNull
  public final RecyclerView recyclerViewMembers;

  @NonNull
  public final AppCompatTextView textViewSubtitle;

  @NonNull
  public final AppCompatTextView textViewDate;

  @NonNull
  public final TextView textViewLabel;

  @NonNull
  public final TextView textViewHint;

  @NonNull
  public final AppCompatTextView textViewTitle;

  @NonNull
  public final AppCompatTextView textViewName;

  @NonNull
  public final AppCompatTextView textViewTime;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final AppCompatTextView textViewAction;

  @NonNull
  public final AppCompatTextView textViewAuthor;

  @NonNull
  public final AppCompatTextView textViewCounter;

  @NonNull
  public final AppCompatTextView textViewStatus;

  @NonNull
  public final AppCompatTextView textViewHeading;

  @NonNull
  public final AppCompatEditText editTextSearch;

  @NonNull
  public final AppCompatTextView textViewDescription;

  @NonNull
  public final RecyclerView recyclerViewFeed;

  @NonNull
  public final ShimmerLinearLayout shimmerLinearLayout;

  /**
   * Not looked up by id: bind passes the root itself here, so this field and getRoot() return the
   * same RelativeLayout instance, and changing its visibility affects the whole tree.
   */
  @NonNull
  public final RelativeLayout relativeLayoutContent;

  @NonNull
  public final RelativeLayout relativeLayoutEmpty;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatTextView textViewFooter;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerViewTabs;

  @NonNull
  public final AppCompatTextView textViewBadge;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TabLayoutAuto2 tabLayout;

  @NonNull
  public final AppCompatTextView textViewExtra;

  @NonNull
  public final AppCompatTextView textViewMore;

  /**
   * This field and the eleven below are not constructor parameters, and bind performs no presence
   * check for them; the constructor resolves them with findViewById against R.id constants after
   * every checked field is set.
   */
  @NonNull
  public final MaterialButton buttonMagazine;
  @NonNull
  public final MaterialButton buttonTraining;
  @NonNull
  public final MaterialButton buttonNutrition;
  @NonNull
  public final AppCompatTextView communityTitle;
  @NonNull
  public final LinearLayout newsButtons;
  @NonNull
  public final RecyclerView newsList;
  @NonNull
  public final LinearLayout newsShimmer;
  @NonNull
  public final TextViewStrikethrough newsTitle;
  @NonNull
  public final AppCompatTextView partnersFilter;
  @NonNull
  public final RecyclerView partnersList;
  @NonNull
  public final View partnersListShimmer;
  @NonNull
  public final LinearLayout partnersWrapper;

  /**
   * Private, so instances come only from bind, which has already confirmed each argument exists.
   * The argument order must match the call in bind exactly: many adjacent parameters share a type,
   * so a swapped pair would still compile and silently bind the wrong views.
   */
  private FragmentHomeCommunityBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout linearLayout, @NonNull MaterialButton buttonOne,
      @NonNull MaterialButton buttonTwo, @NonNull MaterialButton buttonThree,
      @NonNull CommentAndImageEditText commentEditText, @NonNull TextView textViewFirst,
      @NonNull AppCompatImageButton imageButton, @NonNull RelativeLayout relativeLayoutTop,
      @NonNull View dividerFirst, @NonNull TextViewStrikethrough strikethroughTextOne,
      @NonNull LinearLayout linearLayoutContent, @NonNull RecyclerView recyclerViewFirst,
      @NonNull AppCompatTextView textViewSecond, @NonNull ShimmerFrameLayout shimmerFrameLayout,
      @NonNull TextViewStrikethrough strikethroughTextTwo, @NonNull AppCompatTextView textViewThird,
      @NonNull MaterialButton buttonFour, @NonNull CardViewConstraint cardView,
      @NonNull AppCompatImageView imageViewFirst, @NonNull MaterialButton buttonFive,
      @NonNull Group groupFirst, @NonNull AppCompatTextView textViewFourth,
      @NonNull AppCompatImageView imageViewSecond, @NonNull TextView textViewFifth,
      @NonNull AppCompatTextView textViewSixth, @NonNull Group groupDetails,
      @NonNull RecyclerView recyclerViewMembers, @NonNull AppCompatTextView textViewSubtitle,
      @NonNull AppCompatTextView textViewDate, @NonNull TextView textViewLabel,
      @NonNull TextView textViewHint, @NonNull AppCompatTextView textViewTitle,
      @NonNull AppCompatTextView textViewName, @NonNull AppCompatTextView textViewTime,
      @NonNull View dividerTop, @NonNull View dividerBottom,
      @NonNull AppCompatTextView textViewAction, @NonNull AppCompatTextView textViewAuthor,
      @NonNull AppCompatTextView textViewCounter, @NonNull AppCompatTextView textViewStatus,
      @NonNull AppCompatTextView textViewHeading, @NonNull AppCompatEditText editTextSearch,
      @NonNull AppCompatTextView textViewDescription, @NonNull RecyclerView recyclerViewFeed,
      @NonNull ShimmerLinearLayout shimmerLinearLayout,
      @NonNull RelativeLayout relativeLayoutContent, @NonNull RelativeLayout relativeLayoutEmpty,
      @NonNull NestedScrollView scrollView, @NonNull AppCompatTextView textViewFooter,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView recyclerViewTabs,
      @NonNull AppCompatTextView textViewBadge, @NonNull ConstraintLayout constraintLayout,
      @NonNull ViewPager2 viewPager, @NonNull TabLayoutAuto2 tabLayout,
      @NonNull AppCompatTextView textViewExtra, @NonNull AppCompatTextView textViewMore) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.buttonOne = buttonOne;
    this.buttonTwo = buttonTwo;
    this.buttonThree = buttonThree;
    this.commentEditText = commentEditText;
    this.textViewFirst = textViewFirst;
    this.imageButton = imageButton;
    this.relativeLayoutTop = relativeLayoutTop;
    this.dividerFirst = dividerFirst;
    this.strikethroughTextOne = strikethroughTextOne;
    this.linearLayoutContent = linearLayoutContent;
    this.recyclerViewFirst = recyclerViewFirst;
    this.textViewSecond = textViewSecond;
    this.shimmerFrameLayout = shimmerFrameLayout;
    this.strikethroughTextTwo = strikethroughTextTwo;
    this.textViewThird = textViewThird;
    this.buttonFour = buttonFour;
    this.cardView = cardView;
    this.imageViewFirst = imageViewFirst;
    this.buttonFive = buttonFive;
    this.groupFirst = groupFirst;
    this.textViewFourth = textViewFourth;
    this.imageViewSecond = imageViewSecond;
    this.textViewFifth = textViewFifth;
    this.textViewSixth = textViewSixth;
    this.groupDetails = groupDetails;
    this.recyclerViewMembers = recyclerViewMembers;
    this.textViewSubtitle = textViewSubtitle;
    this.textViewDate = textViewDate;
    this.textViewLabel = textViewLabel;
    this.textViewHint = textViewHint;
    this.textViewTitle = textViewTitle;
    this.textViewName = textViewName;
    this.textViewTime = textViewTime;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
    this.textViewAction = textViewAction;
    this.textViewAuthor = textViewAuthor;
    this.textViewCounter = textViewCounter;
    this.textViewStatus = textViewStatus;
    this.textViewHeading = textViewHeading;
    this.editTextSearch = editTextSearch;
    this.textViewDescription = textViewDescription;
    this.recyclerViewFeed = recyclerViewFeed;
    this.shimmerLinearLayout = shimmerLinearLayout;
    this.relativeLayoutContent = relativeLayoutContent;
    this.relativeLayoutEmpty = relativeLayoutEmpty;
    this.scrollView = scrollView;
    this.textViewFooter = textViewFooter;
    this.refreshLayout = refreshLayout;
    this.recyclerViewTabs = recyclerViewTabs;
    this.textViewBadge = textViewBadge;
    this.constraintLayout = constraintLayout;
    this.viewPager = viewPager;
    this.tabLayout = tabLayout;
    this.textViewExtra = textViewExtra;
    this.textViewMore = textViewMore;
    // findViewById searches rootView's subtree, including rootView itself, and its result is typed
    // by the assignment; a view with this id but a different class than the field throws
    // ClassCastException here.
    this.buttonMagazine = rootView.findViewById(R.id.buttonMagazine);
    this.buttonTraining = rootView.findViewById(R.id.buttonTraining);
    this.buttonNutrition = rootView.findViewById(R.id.buttonNutrition);
    this.communityTitle = rootView.findViewById(R.id.communityTitle);
    this.newsButtons = rootView.findViewById(R.id.newsButtons);
    this.newsList = rootView.findViewById(R.id.newsList);
    this.newsShimmer = rootView.findViewById(R.id.newsShimmer);
    this.newsTitle = rootView.findViewById(R.id.newsTitle);
    this.partnersFilter = rootView.findViewById(R.id.partnersFilter);
    this.partnersList = rootView.findViewById(R.id.partnersList);
    this.partnersListShimmer = rootView.findViewById(R.id.partnersListShimmer);
    this.partnersWrapper = rootView.findViewById(R.id.partnersWrapper);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The covariant RelativeLayout return type lets callers use the concrete root type without
    // casting, while it still satisfies ViewBinding's View-returning contract.
    return rootView;
  }

  @NonNull
  public static FragmentHomeCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no LayoutParams from a container and is not attached; the
    // caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new tree on each call; nothing is cached, so every call yields independent views
   * and a new binding.
   */
  @NonNull
  public static FragmentHomeCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to inflate, even when attaching is requested: with true, inflate would
    // return parent rather than the layout's root, and bind needs the root. Passing parent still
    // lets the root's layout attributes become LayoutParams.
    View root = inflater.inflate(2131558685, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing view throws with the root already added to parent.
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout, or the casts below throw ClassCastException. Each required
   * child is found with ViewBindings.findChildViewById, and the first null lookup ends the search.
   */
  @NonNull
  public static FragmentHomeCommunityBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    // A labeled block serves as a forward jump: every break skips the remaining lookups and the
    // constructor call and lands on the error path below the block; only a complete set of views
    // reaches the return inside it.
    missingId: {
      id = 2131361899;
      // findChildViewById searches the root's descendants but not the root itself, which is why
      // the root is bound by cast further down rather than by lookup.
      LinearLayout buttonFirst = ViewBindings.findChildViewById(rootView, id);
      if (buttonFirst == null) {
        break missingId;
      }

      // Lookups follow numeric id order rather than field order, so buttonOne is checked first,
      // then buttonThree, then buttonTwo. If buttonTwo and buttonThree were both missing, the
      // break at buttonThree would fire first, and the exception would name buttonThree's id.
      id = 2131362158;
      MaterialButton buttonOne = ViewBindings.findChildViewById(rootView, id);
      if (buttonOne == null) {
        break missingId;
      }

      id = 2131362160;
      MaterialButton buttonThree = ViewBindings.findChildViewById(rootView, id);
      if (buttonThree == null) {
        break missingId;
      }

      id = 2131362162;
      MaterialButton buttonTwo = ViewBindings.findChildViewById(rootView, id);
      if (buttonTwo == null) {
        break missingId;
      }

      id = 2131362304;
      // The local's declared type sets the cast: a view with this id of another class throws
      // ClassCastException at the assignment instead of reaching the break.
      CommentAndImageEditText commentEditText = ViewBindings.findChildViewById(rootView, id);
      if (commentEditText == null) {
        break missingId;
      }

      id = 2131362305;
      TextView textViewFirst = ViewBindings.findChildViewById(rootView, id);
      if (textViewFirst == null) {
        break missingId;
      }

      id = 2131362306;
      AppCompatImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = 2131362309;
      RelativeLayout relativeLayoutTop = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutTop == null) {
        break missingId;
      }

      id = 2131362310;
      // Declared as plain View, so any view class with this id passes; only its presence is
      // checked.
      View dividerFirst = ViewBindings.findChildViewById(rootView, id);
      if (dividerFirst == null) {
        break missingId;
      }

      id = 2131362318;
      TextViewStrikethrough strikethroughTextOne = ViewBindings.findChildViewById(rootView, id);
      if (strikethroughTextOne == null) {
        break missingId;
      }

      id = 2131363281;
      LinearLayout linearLayoutContent = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutContent == null) {
        break missingId;
      }

      id = 2131363283;
      RecyclerView recyclerViewFirst = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewFirst == null) {
        break missingId;
      }

      id = 2131363284;
      AppCompatTextView textViewSecond = ViewBindings.findChildViewById(rootView, id);
      if (textViewSecond == null) {
        break missingId;
      }

      id = 2131363287;
      ShimmerFrameLayout shimmerFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerFrameLayout == null) {
        break missingId;
      }

      id = 2131363288;
      TextViewStrikethrough strikethroughTextTwo = ViewBindings.findChildViewById(rootView, id);
      if (strikethroughTextTwo == null) {
        break missingId;
      }

      id = 2131363316;
      AppCompatTextView textViewThird = ViewBindings.findChildViewById(rootView, id);
      if (textViewThird == null) {
        break missingId;
      }

      id = 2131363337;
      MaterialButton buttonFour = ViewBindings.findChildViewById(rootView, id);
      if (buttonFour == null) {
        break missingId;
      }

      id = 2131363338;
      CardViewConstraint cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = 2131363339;
      AppCompatImageView imageViewFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageViewFirst == null) {
        break missingId;
      }

      id = 2131363340;
      MaterialButton buttonFive = ViewBindings.findChildViewById(rootView, id);
      if (buttonFive == null) {
        break missingId;
      }

      id = 2131363341;
      // A Group is itself a View in the tree, so it is found by id like the others.
      Group groupFirst = ViewBindings.findChildViewById(rootView, id);
      if (groupFirst == null) {
        break missingId;
      }

      id = 2131363342;
      AppCompatTextView textViewFourth = ViewBindings.findChildViewById(rootView, id);
      if (textViewFourth == null) {
        break missingId;
      }

      id = 2131363343;
      AppCompatImageView imageViewSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSecond == null) {
        break missingId;
      }

      id = 2131363344;
      TextView textViewFifth = ViewBindings.findChildViewById(rootView, id);
      if (textViewFifth == null) {
        break missingId;
      }

      id = 2131363345;
      AppCompatTextView textViewSixth = ViewBindings.findChildViewById(rootView, id);
      if (textViewSixth == null) {
        break missingId;
      }

      id = 2131363346;
      Group groupDetails = ViewBindings.findChildViewById(rootView, id);
      if (groupDetails == null) {
        break missingId;
      }

      id = 2131363347;
      RecyclerView recyclerViewMembers = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMembers == null) {
        break missingId;
      }

      id = 2131363348;
      AppCompatTextView textViewSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewSubtitle == null) {
        break missingId;
      }

      id = 2131363349;
      AppCompatTextView textViewDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewDate == null) {
        break missingId;
      }

      id = 2131363350;
      TextView textViewLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewLabel == null) {
        break missingId;
      }

      id = 2131363351;
      TextView textViewHint = ViewBindings.findChildViewById(rootView, id);
      if (textViewHint == null) {
        break missingId;
      }

      id = 2131363352;
      AppCompatTextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = 2131363353;
      AppCompatTextView textViewName = ViewBindings.findChildViewById(rootView, id);
      if (textViewName == null) {
        break missingId;
      }

      id = 2131363354;
      AppCompatTextView textViewTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewTime == null) {
        break missingId;
      }

      id = 2131363355;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = 2131363356;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = 2131363357;
      AppCompatTextView textViewAction = ViewBindings.findChildViewById(rootView, id);
      if (textViewAction == null) {
        break missingId;
      }

      id = 2131363358;
      AppCompatTextView textViewAuthor = ViewBindings.findChildViewById(rootView, id);
      if (textViewAuthor == null) {
        break missingId;
      }

      id = 2131363359;
      AppCompatTextView textViewCounter = ViewBindings.findChildViewById(rootView, id);
      if (textViewCounter == null) {
        break missingId;
      }

      id = 2131363360;
      AppCompatTextView textViewStatus = ViewBindings.findChildViewById(rootView, id);
      if (textViewStatus == null) {
        break missingId;
      }

      id = 2131363361;
      AppCompatTextView textViewHeading = ViewBindings.findChildViewById(rootView, id);
      if (textViewHeading == null) {
        break missingId;
      }

      id = 2131363362;
      AppCompatEditText editTextSearch = ViewBindings.findChildViewById(rootView, id);
      if (editTextSearch == null) {
        break missingId;
      }

      id = 2131363428;
      AppCompatTextView textViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = 2131363429;
      RecyclerView recyclerViewFeed = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewFeed == null) {
        break missingId;
      }

      id = 2131363430;
      ShimmerLinearLayout shimmerLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLinearLayout == null) {
        break missingId;
      }

      id = 2131363433;
      RelativeLayout relativeLayoutContent = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutContent == null) {
        break missingId;
      }

      // The root doubles as relativeLayoutEmpty with no lookup and no change to id. If the root is
      // not a RelativeLayout, this cast throws ClassCastException before the remaining ids are
      // checked. For example, a root of another type whose earlier children are all present fails
      // here, not with the missing-view exception below.
      RelativeLayout relativeLayoutEmpty = (RelativeLayout) rootView;

      // Lookups resume after the cast; every later step sets id again, so a null from here on
      // reports the id that actually failed.
      id = 2131363764;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131363890;
      AppCompatTextView textViewFooter = ViewBindings.findChildViewById(rootView, id);
      if (textViewFooter == null) {
        break missingId;
      }

      id = 2131363973;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = 2131364002;
      RecyclerView recyclerViewTabs = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTabs == null) {
        break missingId;
      }

      id = 2131364003;
      AppCompatTextView textViewBadge = ViewBindings.findChildViewById(rootView, id);
      if (textViewBadge == null) {
        break missingId;
      }

      id = 2131364004;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = 2131364053;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = 2131364054;
      TabLayoutAuto2 tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = 2131364084;
      AppCompatTextView textViewExtra = ViewBindings.findChildViewById(rootView, id);
      if (textViewExtra == null) {
        break missingId;
      }

      // Last required lookup; passing it means every checked view is present and construction can
      // proceed.
      id = 2131364351;
      AppCompatTextView textViewMore = ViewBindings.findChildViewById(rootView, id);
      if (textViewMore == null) {
        break missingId;
      }

      // Positional call: locals are passed in constructor order, which differs from lookup order
      // (buttonTwo comes before buttonThree here), and the root is cast again for the rootView
      // parameter.
      return new FragmentHomeCommunityBinding((RelativeLayout) rootView, buttonFirst, buttonOne,
          buttonTwo, buttonThree, commentEditText, textViewFirst, imageButton, relativeLayoutTop,
          dividerFirst, strikethroughTextOne, linearLayoutContent, recyclerViewFirst,
          textViewSecond, shimmerFrameLayout, strikethroughTextTwo, textViewThird, buttonFour,
          cardView, imageViewFirst, buttonFive, groupFirst, textViewFourth, imageViewSecond,
          textViewFifth, textViewSixth, groupDetails, recyclerViewMembers, textViewSubtitle,
          textViewDate, textViewLabel, textViewHint, textViewTitle, textViewName, textViewTime,
          dividerTop, dividerBottom, textViewAction, textViewAuthor, textViewCounter,
          textViewStatus, textViewHeading, editTextSearch, textViewDescription, recyclerViewFeed,
          shimmerLinearLayout, relativeLayoutContent, relativeLayoutEmpty, scrollView,
          textViewFooter, refreshLayout, recyclerViewTabs, textViewBadge, constraintLayout,
          viewPager, tabLayout, textViewExtra, textViewMore);
    }
    // Reached only through a break, with id holding the failed lookup's id; getResourceName turns
    // it into the package:type/entry form, so the message names the view as declared in the
    // layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive a partly filled binding: either every required
    // view is bound or no instance exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
