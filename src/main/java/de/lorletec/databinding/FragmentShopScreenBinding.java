/*
 * Binds a layout rooted in a NestedScrollView that holds a card container, a strikethrough text
 * view, two text views, a recycler view, a shimmer layout, a view stub, a barrier and a space.
 * Either inflate overload inflates the layout without attaching it and passes the root to bind.
 * bind looks up nine children by resource ID, throws on the first one missing, and hands them with
 * the cast root to the private constructor. Every field is final and assigned once, and getRoot
 * exposes the root.
 */
package de.lorletec.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import de.lorletec.shimmer.ShimmerLinearLayout;
import de.lorletec.view.TextViewStrikethrough;
import de.lorletec.view.cardViews.CardViewConstraint;

public final class FragmentShopScreenBinding implements ViewBinding {
    /**
     * The same object as nestedScrollView, because bind passes the cast root for both parameters.
     */
    @NonNull
    private final NestedScrollView rootView;
    @NonNull
    public final Barrier barrier;
    /**
     * Filled from bind's local cardViewConstraint, just as shopTitle is filled from
     * textViewStrikethrough; the local names differ from the field names.
     */
    @NonNull
    public final CardViewConstraint shopFrame;
    @NonNull
    public final NestedScrollView nestedScrollView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextViewStrikethrough shopTitle;
    @NonNull
    public final Space space;
    @NonNull
    public final ShimmerLinearLayout shimmerLayout;
    /**
     * This holds the stub itself. Inflating a ViewStub removes it from its parent, so the field
     * never points at the content it inflates.
     */
    @NonNull
    public final ViewStub viewStub;
    @NonNull
    public final AppCompatTextView textView1;
    @NonNull
    public final AppCompatTextView textView2;

    /**
     * Parameter order differs from field declaration order, and two pairs share a type (the root
     * and nestedScrollView, textView1 and textView2). bind's arguments must follow this signature,
     * since swapping within a pair still compiles.
     */
    private FragmentShopScreenBinding(@NonNull NestedScrollView rootView, @NonNull Space space, @NonNull Barrier barrier, @NonNull RecyclerView recyclerView, @NonNull ShimmerLinearLayout shimmerLayout, @NonNull NestedScrollView nestedScrollView, @NonNull ViewStub viewStub, @NonNull CardViewConstraint shopFrame, @NonNull AppCompatTextView textView1, @NonNull TextViewStrikethrough shopTitle, @NonNull AppCompatTextView textView2) {
        this.rootView = rootView;
        this.space = space;
        this.barrier = barrier;
        this.recyclerView = recyclerView;
        this.shimmerLayout = shimmerLayout;
        this.nestedScrollView = nestedScrollView;
        this.viewStub = viewStub;
        this.shopFrame = shopFrame;
        this.textView1 = textView1;
        this.shopTitle = shopTitle;
        this.textView2 = textView2;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Uses the same lookup pattern as other bindings, written as nested if/else. Each branch
     * throws at once with the current ID, so the first missing view aborts binding and later IDs
     * are never searched.
     */
    @NonNull
    public static FragmentShopScreenBinding bind(@NonNull View rootView) {
        int id = 2131362118;
        // The explicit cast fixes the result type. A different view class registered under this ID
        // throws ClassCastException here instead of failing the null check.
        Space space = (Space)ViewBindings.findChildViewById(rootView, id);
        if (space == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        } else {
            id = 2131363546;
            Barrier barrier = (Barrier)ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
            } else {
                id = 2131363548;
                RecyclerView recyclerView = (RecyclerView)ViewBindings.findChildViewById(rootView, id);
                if (recyclerView == null) {
                    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
                } else {
                    id = 2131363549;
                    ShimmerLinearLayout shimmerLayout = (ShimmerLinearLayout)ViewBindings.findChildViewById(rootView, id);
                    if (shimmerLayout == null) {
                        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
                    } else {
                        // The root cast sits between lookups. A root that is not a
                        // NestedScrollView throws ClassCastException here, but only after the
                        // first four children were found.
                        NestedScrollView nestedScrollView = (NestedScrollView)rootView;
                        id = 2131363755;
                        ViewStub viewStub = (ViewStub)ViewBindings.findChildViewById(rootView, id);
                        if (viewStub == null) {
                            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
                        } else {
                            id = 2131363812;
                            CardViewConstraint cardViewConstraint = (CardViewConstraint)ViewBindings.findChildViewById(rootView, id);
                            if (cardViewConstraint == null) {
                                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
                            } else {
                                id = 2131363813;
                                AppCompatTextView textView1 = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
                                if (textView1 == null) {
                                    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
                                } else {
                                    id = 2131363821;
                                    TextViewStrikethrough textViewStrikethrough = (TextViewStrikethrough)ViewBindings.findChildViewById(rootView, id);
                                    if (textViewStrikethrough == null) {
                                        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
                                    } else {
                                        id = 2131363822;
                                        AppCompatTextView textView2 = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
                                        if (textView2 == null) {
                                            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
                                        } else {
                                            // nestedScrollView is passed twice, once as the root
                                            // and once for the nestedScrollView field.
                                            return new FragmentShopScreenBinding(nestedScrollView, space, barrier, recyclerView, shimmerLayout, nestedScrollView, viewStub, cardViewConstraint, textView1, textViewStrikethrough, textView2);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @NonNull
    public static FragmentShopScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root gets no parent-derived LayoutParams and
        // stays detached.
        return inflate(inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static FragmentShopScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the return value the layout root, which is what
        // bind expects. A non-null parent only contributes LayoutParams.
        View root = inflater.inflate(2131558730, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true; otherwise addView throws before
            // bind runs.
            parent.addView(root);
        }

        return bind(root);
    }
}
