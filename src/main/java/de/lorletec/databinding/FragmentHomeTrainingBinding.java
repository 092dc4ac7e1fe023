/*
 * Binds the views of a training home layout whose root is a SwipeRefreshLayout. The inflate
 * methods inflate a fixed layout resource without attaching it, add it to a parent only on
 * request, and then hand it to bind. bind looks up each required child by its integer id in a
 * fixed order, casts the root, and throws a NullPointerException naming the first id that yields
 * no view; otherwise it calls the private constructor. The constructor stores those views and then
 * fills a second set of named fields with findViewById calls on the root, using R.id constants.
 * Three fields end up holding the same root object.
 */
package de.lorletec.databinding;

import de.lorletec.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;

import de.lorletec.view.TextViewStrikethrough;
import de.lorletec.view.cardViews.CardViewConstraint;

/**
 * All fields are final, so a binding is fixed once bind returns. The constructor fills them in two
 * stages: first the views bind checked, then the views it looks up itself.
 */
public final class FragmentHomeTrainingBinding implements ViewBinding {
  /**
   * Returned by getRoot. The same object is also stored in refreshLayout and swipeRefresh, because
   * bind passes the cast root for two parameters and the constructor assigns it once more.
   */
  @NonNull
  private final SwipeRefreshLayout rootLayout;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * A ViewStub must still be in the hierarchy when bind runs. Once inflated, a stub replaces
   * itself in its parent and can no longer be found by its id.
   */
  @NonNull
  public final ViewStub viewStub1;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final AppCompatImageView imageView1;

  @NonNull
  public final TextViewStrikethrough strikethroughText1;

  @NonNull
  public final CardViewConstraint cardView1;

  @NonNull
  public final AppCompatTextView textView1;

  @NonNull
  public final AppCompatTextView textView2;

  @NonNull
  public final ViewStub viewStub2;

  @NonNull
  public final ViewStub viewStub3;

  @NonNull
  public final ViewStub viewStub4;

  @NonNull
  public final ViewStub viewStub5;

  @NonNull
  public final ViewStub viewStub6;

  @NonNull
  public final ViewStub viewStub7;

  @NonNull
  public final RecyclerView recyclerView1;

  @NonNull
  public final ViewStub viewStub8;

  @NonNull
  public final AppCompatImageView imageView2;

  @NonNull
  public final TextViewStrikethrough strikethroughText2;

  @NonNull
  public final CardViewConstraint cardView2;

  @NonNull
  public final AppCompatTextView textView3;

  @NonNull
  public final AppCompatTextView textView4;

  @NonNull
  public final RecyclerView recyclerView2;

  @NonNull
  public final AppCompatTextView textView5;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final AppCompatTextView textView6;

  @NonNull
  public final CardViewConstraint cardView3;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final Space space;

  @NonNull
  public final AppCompatImageView imageView3;

  @NonNull
  public final AppCompatTextView textView7;

  @NonNull
  public final AppCompatTextView textView8;

  @NonNull
  public final AppCompatTextView textView9;

  /**
   * The same instance as rootLayout; bind obtains it by casting the root, not by an id lookup.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Space space2;

  /**
   * Declared as plain View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView imageView4;

  @NonNull
  public final TextViewStrikethrough strikethroughText3;

  @NonNull
  public final CardViewConstraint cardView4;

  @NonNull
  public final AppCompatTextView textView10;

  @NonNull
  public final AppCompatTextView textView11;

  @NonNull
  public final CardViewConstraint cardView5;

  @NonNull
  public final AppCompatTextView textView12;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final AppCompatTextView textView13;

  @NonNull
  public final AppCompatTextView textView14;

  /**
   * From here on, the fields are not parameters. The constructor resolves them after the checked
   * fields, so bind's missing-id error does not cover them.
   */
  @NonNull
  public final View aiContent;
  @NonNull
  public final AppCompatTextView aiHeader;
  @NonNull
  public final RecyclerView aiRoutinesList;
  @NonNull
  public final ViewStub aiComingSoonFrame;
  @NonNull
  public final ViewStub bannerStub;
  @NonNull
  public final ViewStub calculateStub;
  @NonNull
  public final CardViewConstraint challengeCard;
  @NonNull
  public final AppCompatImageView challengeImageView;
  @NonNull
  public final AppCompatTextView challengeTitle;
  @NonNull
  public final RecyclerView homeButtons;
  @NonNull
  public final CardViewConstraint planCard;
  @NonNull
  public final AppCompatTextView programsTitle;
  @NonNull
  public final MaterialButton programsButton;
  @NonNull
  public final View routinesBackground;
  @NonNull
  public final AppCompatImageView routinesIcon;
  @NonNull
  public final RecyclerView routinesList;
  @NonNull
  public final AppCompatTextView routinesTitle;
  @NonNull
  public final MaterialButton secondaryButton;
  @NonNull
  public final ViewStub shortcutStub;
  @NonNull
  public final ViewStub shortcutStubAi;
  @NonNull
  public final Guideline splitGuideline;
  @NonNull
  public final MaterialButton stepsImport;
  /**
   * Assigned the root directly rather than searched for, so it is the same object as rootLayout
   * and refreshLayout.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;
  @NonNull
  public final View trainingHeader;
  @NonNull
  public final ViewStub vcStub;
  @NonNull
  public final CardViewConstraint wodCard;
  @NonNull
  public final AppCompatTextView wodTitle;
  @NonNull
  public final MaterialButton workoutButton;
  @NonNull
  public final ProgressBar workoutProgress;
  @NonNull
  public final AppCompatTextView workoutProgressText;
  @NonNull
  public final AppCompatTextView workoutTitle;

  /**
   * Private so instances come only from bind. The parameter order must match bind's final call
   * exactly: many neighbouring parameters share a type, so a swapped pair would still compile and
   * silently bind the wrong views.
   */
  private FragmentHomeTrainingBinding(@NonNull SwipeRefreshLayout rootLayout,
      @NonNull LinearLayout linearLayout, @NonNull ViewStub viewStub1, @NonNull Barrier barrier,
      @NonNull AppCompatImageView imageView1, @NonNull TextViewStrikethrough strikethroughText1,
      @NonNull CardViewConstraint cardView1, @NonNull AppCompatTextView textView1,
      @NonNull AppCompatTextView textView2, @NonNull ViewStub viewStub2,
      @NonNull ViewStub viewStub3, @NonNull ViewStub viewStub4, @NonNull ViewStub viewStub5,
      @NonNull ViewStub viewStub6, @NonNull ViewStub viewStub7,
      @NonNull RecyclerView recyclerView1, @NonNull ViewStub viewStub8,
      @NonNull AppCompatImageView imageView2,
      @NonNull TextViewStrikethrough strikethroughText2, @NonNull CardViewConstraint cardView2,
      @NonNull AppCompatTextView textView3, @NonNull AppCompatTextView textView4,
      @NonNull RecyclerView recyclerView2, @NonNull AppCompatTextView textView5,
      @NonNull NestedScrollView scrollView, @NonNull ProgressBar progressBar1,
      @NonNull AppCompatTextView textView6, @NonNull CardViewConstraint cardView3,
      @NonNull MaterialButton button, @NonNull Space space, @NonNull AppCompatImageView imageView3,
      @NonNull AppCompatTextView textView7, @NonNull AppCompatTextView textView8,
      @NonNull AppCompatTextView textView9, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull Guideline guideline, @NonNull Space space2, @NonNull View divider,
      @NonNull AppCompatImageView imageView4,
      @NonNull TextViewStrikethrough strikethroughText3, @NonNull CardViewConstraint cardView4,
      @NonNull AppCompatTextView textView10, @NonNull AppCompatTextView textView11,
      @NonNull CardViewConstraint cardView5, @NonNull AppCompatTextView textView12,
      @NonNull ProgressBar progressBar2, @NonNull AppCompatTextView textView13,
      @NonNull AppCompatTextView textView14) {
    this.rootLayout = rootLayout;
    this.linearLayout = linearLayout;
    this.viewStub1 = viewStub1;
    this.barrier = barrier;
    this.imageView1 = imageView1;
    this.strikethroughText1 = strikethroughText1;
    this.cardView1 = cardView1;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.viewStub2 = viewStub2;
    this.viewStub3 = viewStub3;
    this.viewStub4 = viewStub4;
    this.viewStub5 = viewStub5;
    this.viewStub6 = viewStub6;
    this.viewStub7 = viewStub7;
    this.recyclerView1 = recyclerView1;
    this.viewStub8 = viewStub8;
    this.imageView2 = imageView2;
    this.strikethroughText2 = strikethroughText2;
    this.cardView2 = cardView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.recyclerView2 = recyclerView2;
    this.textView5 = textView5;
    this.scrollView = scrollView;
    this.progressBar1 = progressBar1;
    this.textView6 = textView6;
    this.cardView3 = cardView3;
    this.button = button;
    this.space = space;
    this.imageView3 = imageView3;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.refreshLayout = refreshLayout;
    this.guideline = guideline;
    this.space2 = space2;
    this.divider = divider;
    this.imageView4 = imageView4;
    this.strikethroughText3 = strikethroughText3;
    this.cardView4 = cardView4;
    this.textView10 = textView10;
    this.textView11 = textView11;
    this.cardView5 = cardView5;
    this.textView12 = textView12;
    this.progressBar2 = progressBar2;
    this.textView13 = textView13;
    this.textView14 = textView14;
    // Each call searches the tree from rootLayout, which includes the root itself, unlike bind's
    // child searches. The generic result is cast to the field's type, so a view of another class
    // under one of these ids throws ClassCastException here.
    this.aiContent = rootLayout.findViewById(R.id.aiContent);
    this.aiHeader = rootLayout.findViewById(R.id.aiHeader);
    this.aiRoutinesList = rootLayout.findViewById(R.id.aiRoutinesList);
    this.aiComingSoonFrame = rootLayout.findViewById(R.id.aiComingSoonFrame);
    this.bannerStub = rootLayout.findViewById(R.id.bannerStub);
    this.calculateStub = rootLayout.findViewById(R.id.calculateStub);
    this.challengeCard = rootLayout.findViewById(R.id.challengeCard);
    this.challengeImageView = rootLayout.findViewById(R.id.challengeImageView);
    this.challengeTitle = rootLayout.findViewById(R.id.challengeTitle);
    this.homeButtons = rootLayout.findViewById(R.id.homeButtons);
    this.planCard = rootLayout.findViewById(R.id.planCard);
    this.programsTitle = rootLayout.findViewById(R.id.programsTitle);
    this.programsButton = rootLayout.findViewById(R.id.programsButton);
    this.routinesBackground = rootLayout.findViewById(R.id.routinesBackground);
    this.routinesIcon = rootLayout.findViewById(R.id.routinesIcon);
    this.routinesList = rootLayout.findViewById(R.id.routinesList);
    this.routinesTitle = rootLayout.findViewById(R.id.routinesTitle);
    this.secondaryButton = rootLayout.findViewById(R.id.secondaryButton);
    this.shortcutStub = rootLayout.findViewById(R.id.shortcutStub);
    this.shortcutStubAi = rootLayout.findViewById(R.id.shortcutStubAi);
    this.splitGuideline = rootLayout.findViewById(R.id.splitGuideline);
    this.stepsImport = rootLayout.findViewById(R.id.stepsImport);
    // No lookup is needed because this field refers to the root view itself.
    this.swipeRefresh = rootLayout;
    this.trainingHeader = rootLayout.findViewById(R.id.trainingHeader);
    this.vcStub = rootLayout.findViewById(R.id.vcStub);
    this.wodCard = rootLayout.findViewById(R.id.wodCard);
    this.wodTitle = rootLayout.findViewById(R.id.wodTitle);
    this.workoutButton = rootLayout.findViewById(R.id.workoutButton);
    this.workoutProgress = rootLayout.findViewById(R.id.workoutProgress);
    this.workoutProgressText = rootLayout.findViewById(R.id.workoutProgressText);
    this.workoutTitle = rootLayout.findViewById(R.id.workoutTitle);
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    // The return type is narrowed from View to SwipeRefreshLayout, so callers can use the refresh
    // API on the root without casting.
    return rootLayout;
  }

  @NonNull
  public static FragmentHomeTrainingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the inflater has no container to turn the root's layout
    // attributes into layout params; use the three-argument form when the eventual parent is
    // known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeTrainingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot always false, so the returned view is the layout root rather than
    // the parent; a non-null parent only supplies layout params. Had the inflater attached the
    // view itself, it would return the parent, and bind would then cast the parent and search
    // under it.
    View root = inflater.inflate(2131558698, parent, false);
    // Callers passing true must also pass a non-null parent. The view is added after inflation so
    // that bind still receives the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    // Failures in bind propagate out of inflate. With attachToParent true, the view has already
    // been added to the parent by the time bind throws.
    return bind(root);
  }

  @NonNull
  public static FragmentHomeTrainingBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the error path below can still read the id of the failed
    // lookup.
    int id;
    // Any break skips the constructor call and jumps to the error path. Only a full pass through
    // every lookup reaches the return.
    missingId: {
      // The order of these lookups decides which id is reported when several children are absent:
      // only the first null in this sequence is named.
      id = 2131361899;
      // findChildViewById searches only the descendants of rootView and returns null when rootView
      // has no children to search.
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = 2131361951;
      ViewStub viewStub1 = ViewBindings.findChildViewById(rootView, id);
      if (viewStub1 == null) {
        break missingId;
      }

      id = 2131362016;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = 2131362645;
      AppCompatImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = 2131362646;
      TextViewStrikethrough strikethroughText1 = ViewBindings.findChildViewById(rootView, id);
      if (strikethroughText1 == null) {
        break missingId;
      }

      id = 2131362647;
      CardViewConstraint cardView1 = ViewBindings.findChildViewById(rootView, id);
      if (cardView1 == null) {
        break missingId;
      }

      id = 2131362648;
      AppCompatTextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = 2131362649;
      AppCompatTextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = 2131362667;
      ViewStub viewStub2 = ViewBindings.findChildViewById(rootView, id);
      if (viewStub2 == null) {
        break missingId;
      }

      id = 2131362718;
      ViewStub viewStub3 = ViewBindings.findChildViewById(rootView, id);
      if (viewStub3 == null) {
        break missingId;
      }

      id = 2131362719;
      ViewStub viewStub4 = ViewBindings.findChildViewById(rootView, id);
      if (viewStub4 == null) {
        break missingId;
      }

      id = 2131362720;
      ViewStub viewStub5 = ViewBindings.findChildViewById(rootView, id);
      if (viewStub5 == null) {
        break missingId;
      }

      id = 2131362721;
      ViewStub viewStub6 = ViewBindings.findChildViewById(rootView, id);
      if (viewStub6 == null) {
        break missingId;
      }

      id = 2131362725;
      ViewStub viewStub7 = ViewBindings.findChildViewById(rootView, id);
      if (viewStub7 == null) {
        break missingId;
      }

      id = 2131362844;
      // A RecyclerView is bound here only as a view reference; adapters and layout managers are
      // set elsewhere.
      RecyclerView recyclerView1 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView1 == null) {
        break missingId;
      }

      id = 2131362957;
      ViewStub viewStub8 = ViewBindings.findChildViewById(rootView, id);
      if (viewStub8 == null) {
        break missingId;
      }

      id = 2131363461;
      AppCompatImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = 2131363462;
      TextViewStrikethrough strikethroughText2 = ViewBindings.findChildViewById(rootView, id);
      if (strikethroughText2 == null) {
        break missingId;
      }

      id = 2131363463;
      CardViewConstraint cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      id = 2131363464;
      AppCompatTextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = 2131363465;
      AppCompatTextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = 2131363719;
      RecyclerView recyclerView2 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView2 == null) {
        break missingId;
      }

      id = 2131363723;
      AppCompatTextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = 2131363764;
      // The scroll container is found by id like any descendant, and the children inside it are
      // still reachable from rootView, because the search covers the whole subtree.
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131363926;
      ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      id = 2131363929;
      AppCompatTextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = 2131363931;
      CardViewConstraint cardView3 = ViewBindings.findChildViewById(rootView, id);
      if (cardView3 == null) {
        break missingId;
      }

      id = 2131363932;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131363933;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = 2131363934;
      AppCompatImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = 2131363935;
      AppCompatTextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = 2131363936;
      AppCompatTextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = 2131363937;
      AppCompatTextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      // Not an id lookup: the root itself is cast, so a root of another class fails here with
      // ClassCastException instead of the missing-id error. Lookups after this point are reached
      // only if the cast succeeds.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      id = 2131364329;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = 2131364330;
      Space space2 = ViewBindings.findChildViewById(rootView, id);
      if (space2 == null) {
        break missingId;
      }

      id = 2131364332;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131364337;
      AppCompatImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = 2131364338;
      TextViewStrikethrough strikethroughText3 = ViewBindings.findChildViewById(rootView, id);
      if (strikethroughText3 == null) {
        break missingId;
      }

      id = 2131364340;
      CardViewConstraint cardView4 = ViewBindings.findChildViewById(rootView, id);
      if (cardView4 == null) {
        break missingId;
      }

      id = 2131364343;
      AppCompatTextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = 2131364344;
      AppCompatTextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = 2131364353;
      CardViewConstraint cardView5 = ViewBindings.findChildViewById(rootView, id);
      if (cardView5 == null) {
        break missingId;
      }

      id = 2131364356;
      AppCompatTextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = 2131364357;
      ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      id = 2131364359;
      AppCompatTextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = 2131364361;
      AppCompatTextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The root is passed twice, once as
      // rootLayout and again as refreshLayout, so both fields hold the same object.
      return new FragmentHomeTrainingBinding((SwipeRefreshLayout) rootView, linearLayout, viewStub1,
          barrier, imageView1, strikethroughText1, cardView1, textView1, textView2, viewStub2,
          viewStub3, viewStub4, viewStub5, viewStub6, viewStub7, recyclerView1, viewStub8,
          imageView2, strikethroughText2, cardView2, textView3, textView4, recyclerView2, textView5,
          scrollView, progressBar1, textView6, cardView3, button, space, imageView3, textView7,
          textView8, textView9, refreshLayout, guideline, space2, divider, imageView4,
          strikethroughText3, cardView4, textView10, textView11, cardView5, textView12, progressBar2,
          textView13, textView14);
    }
    // Turns the integer held in id, the first failed lookup, into its full resource name, so the
    // message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers of bind and inflate are not forced to handle it; a layout lacking one
    // of the required children fails immediately rather than on first use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
