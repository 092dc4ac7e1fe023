/*
 * Holds typed references to the child views of an already-inflated score layout so callers avoid
 * repeated lookups. The static bind method searches the given root for each required child by its
 * integer resource id, in a fixed order, then passes all of them to the private constructor, which
 * stores them in final fields. getRoot returns the same view that bind received. If any lookup
 * returns null, control leaves the labeled block early and a NullPointerException naming the first
 * missing id is thrown, so a half-filled binding is never built. Only bind is offered, so the
 * caller must inflate or otherwise supply the root view.
 */
package de.lorletec.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

/**
 * Every field is final and set once by the constructor, so a binding never changes after bind
 * returns it.
 */
public final class FragmentHomeFrameScoreBinding implements ViewBinding {
  /**
   * The exact view passed to bind, kept untyped because bind accepts any View as the root; getRoot
   * hands it back unchanged.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView textView1;

  @NonNull
  public final AppCompatTextView textView2;

  @NonNull
  public final AppCompatTextView textView3;

  @NonNull
  public final View view1;

  @NonNull
  public final Space space1;

  @NonNull
  public final Space space2;

  @NonNull
  public final View view2;

  @NonNull
  public final Barrier barrier1;

  @NonNull
  public final Barrier barrier2;

  @NonNull
  public final AppCompatImageView imageView1;

  @NonNull
  public final Group group1;

  @NonNull
  public final Group group2;

  @NonNull
  public final AppCompatTextView textView4;

  @NonNull
  public final AppCompatTextView textView5;

  @NonNull
  public final AppCompatTextView textView6;

  @NonNull
  public final AppCompatTextView textView7;

  @NonNull
  public final AppCompatTextView textView8;

  @NonNull
  public final AppCompatImageView imageView2;

  @NonNull
  public final AppCompatImageView imageView3;

  @NonNull
  public final AppCompatImageView imageView4;

  @NonNull
  public final AppCompatTextView textView9;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final AppCompatTextView textView10;

  @NonNull
  public final Space space3;

  /**
   * Private so that bind, after its null checks, is the only way to create an instance. The
   * parameter order must match the argument list at the end of bind exactly, because several
   * parameters share a type and a swapped pair would still compile.
   */
  private FragmentHomeFrameScoreBinding(@NonNull View rootView,
      @NonNull AppCompatTextView textView1, @NonNull AppCompatTextView textView2,
      @NonNull AppCompatTextView textView3, @NonNull View view1, @NonNull Space space1,
      @NonNull Space space2, @NonNull View view2, @NonNull Barrier barrier1,
      @NonNull Barrier barrier2, @NonNull AppCompatImageView imageView1, @NonNull Group group1,
      @NonNull Group group2, @NonNull AppCompatTextView textView4,
      @NonNull AppCompatTextView textView5, @NonNull AppCompatTextView textView6,
      @NonNull AppCompatTextView textView7, @NonNull AppCompatTextView textView8,
      @NonNull AppCompatImageView imageView2, @NonNull AppCompatImageView imageView3,
      @NonNull AppCompatImageView imageView4, @NonNull AppCompatTextView textView9,
      @NonNull ConstraintLayout constraintLayout, @NonNull AppCompatTextView textView10,
      @NonNull Space space3) {
    this.rootView = rootView;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.view1 = view1;
    this.space1 = space1;
    this.space2 = space2;
    this.view2 = view2;
    this.barrier1 = barrier1;
    this.barrier2 = barrier2;
    this.imageView1 = imageView1;
    this.group1 = group1;
    this.group2 = group2;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.textView9 = textView9;
    this.constraintLayout = constraintLayout;
    this.textView10 = textView10;
    this.space3 = space3;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeFrameScoreBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the id of the failed lookup is still in scope on the
    // error path after a break.
    int id;
    // Each break jumps straight past the return to the error path below. The return inside the
    // block is reached only when every lookup has succeeded.
    missingId: {
      // The lookups run in this order and stop at the first null. For example, if the first two
      // children exist but the third is absent, id still holds the third value when the break
      // happens, and only that id is reported, even if later ones are also absent.
      id = 2131361946;
      // findChildViewById searches the descendants of rootView, not rootView itself. Its generic
      // return is cast to the declared local type, so a child with this id but of another class
      // fails with ClassCastException rather than the missing-id error.
      AppCompatTextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = 2131361948;
      AppCompatTextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = 2131361969;
      AppCompatTextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = 2131362075;
      // Typed as plain View, so any view class with this id is accepted.
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = 2131362076;
      Space space1 = ViewBindings.findChildViewById(rootView, id);
      if (space1 == null) {
        break missingId;
      }

      id = 2131362077;
      Space space2 = ViewBindings.findChildViewById(rootView, id);
      if (space2 == null) {
        break missingId;
      }

      id = 2131362078;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = 2131362079;
      Barrier barrier1 = ViewBindings.findChildViewById(rootView, id);
      if (barrier1 == null) {
        break missingId;
      }

      id = 2131362080;
      Barrier barrier2 = ViewBindings.findChildViewById(rootView, id);
      if (barrier2 == null) {
        break missingId;
      }

      id = 2131362395;
      AppCompatImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = 2131362778;
      // A ConstraintLayout Group is a helper rather than a drawn view, but it is looked up and
      // null-checked the same way as the visible children.
      Group group1 = ViewBindings.findChildViewById(rootView, id);
      if (group1 == null) {
        break missingId;
      }

      id = 2131362779;
      Group group2 = ViewBindings.findChildViewById(rootView, id);
      if (group2 == null) {
        break missingId;
      }

      id = 2131362818;
      AppCompatTextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = 2131362820;
      AppCompatTextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = 2131363501;
      AppCompatTextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = 2131363504;
      AppCompatTextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = 2131363505;
      AppCompatTextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = 2131363580;
      AppCompatImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = 2131363581;
      AppCompatImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = 2131363582;
      AppCompatImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = 2131363583;
      AppCompatTextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = 2131363702;
      // A nested layout is found by id like any other descendant. Children inside it are also
      // reachable from rootView, because the search goes through the whole subtree.
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = 2131364206;
      AppCompatTextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = 2131364223;
      Space space3 = ViewBindings.findChildViewById(rootView, id);
      if (space3 == null) {
        break missingId;
      }

      // Reached only when all 24 lookups returned non-null views, so every @NonNull field receives
      // a real view.
      return new FragmentHomeFrameScoreBinding(rootView, textView1, textView2, textView3, view1,
          space1, space2, view2, barrier1, barrier2, imageView1, group1, group2, textView4,
          textView5, textView6, textView7, textView8, imageView2, imageView3, imageView4, textView9,
          constraintLayout, textView10, space3);
    }
    // Converts the id of the first failed lookup into its full resource name, so the message names
    // the view rather than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked exception, so callers of bind are not forced to catch it; a layout
    // without one of these children fails at bind time rather than later on first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
