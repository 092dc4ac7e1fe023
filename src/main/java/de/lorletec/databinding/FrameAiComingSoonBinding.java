/*
 * Wraps a layout rooted in a ConstraintLayout that holds a card, a RecyclerView, a MaterialButton,
 * a position indicator, several images, four plain views, a Space and two text views. inflate
 * creates the layout and passes it to bind. bind looks up each required child in a fixed order and
 * either builds the binding or throws with the resource name of the first one it cannot find. The
 * root ends up in two fields, rootView behind getRoot and the public contentLayout, and both point
 * at the same object.
 */
package de.lorletec.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import de.lorletec.view.PositionIndicatorView;
import de.lorletec.view.cardViews.CardViewConstraint;

public final class FrameAiComingSoonBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    public final CardViewConstraint cardView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final AppCompatImageView badgeImage;

    @NonNull
    public final MaterialButton actionButton;

    /**
     * This and the next three fields are typed only as View, so any view class in the layout
     * satisfies the lookup, but callers need a cast to reach widget-specific methods.
     */
    @NonNull
    public final View firstView;

    @NonNull
    public final View secondView;

    @NonNull
    public final View thirdView;

    @NonNull
    public final View fourthView;

    @NonNull
    public final AppCompatImageView iconImage;

    /**
     * A Space draws nothing, yet bind still requires it, so removing it from the layout makes bind
     * throw.
     */
    @NonNull
    public final Space space;

    @NonNull
    public final PositionIndicatorView positionIndicator;

    /**
     * Same object as the root returned by getRoot. bind fills it by casting rootView, not by a
     * lookup.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final AppCompatImageView footerImage;

    /**
     * Private, and called only by bind once all fifteen lookups have succeeded. The arguments are
     * positional and several share a type, so swapping two of them in bind's call still compiles
     * but stores the wrong views.
     */
    private FrameAiComingSoonBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView imageView, @NonNull CardViewConstraint cardView,
            @NonNull RecyclerView recyclerView, @NonNull AppCompatImageView badgeImage,
            @NonNull MaterialButton actionButton, @NonNull View firstView, @NonNull View secondView,
            @NonNull View thirdView, @NonNull View fourthView, @NonNull AppCompatImageView iconImage,
            @NonNull Space space, @NonNull PositionIndicatorView positionIndicator,
            @NonNull ConstraintLayout contentLayout, @NonNull AppCompatTextView titleText,
            @NonNull AppCompatTextView subtitleText, @NonNull AppCompatImageView footerImage) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.cardView = cardView;
        this.recyclerView = recyclerView;
        this.badgeImage = badgeImage;
        this.actionButton = actionButton;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.iconImage = iconImage;
        this.space = space;
        this.positionIndicator = positionIndicator;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerImage = footerImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FrameAiComingSoonBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root element's layout parameters from the layout file are
        // ignored until a caller adds the view to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FrameAiComingSoonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so that the parent only supplies layout parameters.
        // When attachToParent is true, addView attaches the view, which throws if parent is null.
        View root = inflater.inflate(2131558743, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FrameAiComingSoonBinding bind(@NonNull View rootView) {
        int id;
        // Every step sets id before its search, so breaking out of this block leaves id naming the
        // first missing view. Views are checked in the order written, so only that first missing
        // view is reported even when several are absent.
        missingId: {
            id = 2131362252;
            AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = 2131362300;
            CardViewConstraint cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = 2131362301;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = 2131362603;
            AppCompatImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
            if (badgeImage == null) {
                break missingId;
            }

            id = 2131362666;
            MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = 2131362717;
            View firstView = ViewBindings.findChildViewById(rootView, id);
            if (firstView == null) {
                break missingId;
            }

            id = 2131362724;
            View secondView = ViewBindings.findChildViewById(rootView, id);
            if (secondView == null) {
                break missingId;
            }

            id = 2131362773;
            View thirdView = ViewBindings.findChildViewById(rootView, id);
            if (thirdView == null) {
                break missingId;
            }

            id = 2131362774;
            View fourthView = ViewBindings.findChildViewById(rootView, id);
            if (fourthView == null) {
                break missingId;
            }

            id = 2131363316;
            AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = 2131363410;
            Space space = ViewBindings.findChildViewById(rootView, id);
            if (space == null) {
                break missingId;
            }

            id = 2131363561;
            PositionIndicatorView positionIndicator = ViewBindings.findChildViewById(rootView, id);
            if (positionIndicator == null) {
                break missingId;
            }

            // No lookup and no update to id here, because the content layout is the root itself
            // rather than one of its descendants.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = 2131363960;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The same ID is looked up in FragmentWorkoutInvitationBinding and
            // FrameChallengeFnBinding, so one resource name refers to a text view in each of those
            // layouts.
            id = 2131364084;
            AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = 2131364149;
            AppCompatImageView footerImage = ViewBindings.findChildViewById(rootView, id);
            if (footerImage == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout. The cast made for contentLayout
            // above already throws ClassCastException for any other root type, before this line is
            // reached.
            return new FrameAiComingSoonBinding((ConstraintLayout) rootView, imageView, cardView,
                    recyclerView, badgeImage, actionButton, firstView, secondView, thirdView,
                    fourthView, iconImage, space, positionIndicator, contentLayout, titleText,
                    subtitleText, footerImage);
        }
        // The ID is converted to its resource name only on failure, and the caller receives a
        // NullPointerException that carries that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
