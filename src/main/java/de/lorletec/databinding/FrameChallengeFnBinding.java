/*
 * Wraps a layout whose root is a CardViewConstraint holding three Space views, a MaterialButton,
 * an image and three text views. inflate creates the layout and passes it to bind. bind looks up
 * the eight children in a fixed order and either builds the binding or throws with the resource
 * name of the first missing one. Unlike the ConstraintLayout-rooted bindings here, this one
 * exposes the root only through getRoot, not through a second field.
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

import com.google.android.material.button.MaterialButton;

import de.lorletec.view.cardViews.CardViewConstraint;

public final class FrameChallengeFnBinding implements ViewBinding {
    @NonNull
    private final CardViewConstraint rootView;

    /**
     * The three Space fields draw nothing but are required like the others, so removing one from
     * the layout makes bind throw.
     */
    @NonNull
    public final Space spacerTop;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final AppCompatTextView valueText;

    @NonNull
    public final Space spacerMiddle;

    @NonNull
    public final AppCompatTextView captionText;

    @NonNull
    public final Space spacerBottom;

    /**
     * Private and called only by bind after all lookups have succeeded. Three arguments share the
     * Space type and three share AppCompatTextView, so swapping them in the call compiles but
     * binds the wrong views.
     */
    private FrameChallengeFnBinding(@NonNull CardViewConstraint rootView,
            @NonNull Space spacerTop, @NonNull MaterialButton actionButton,
            @NonNull AppCompatTextView titleText, @NonNull AppCompatImageView iconImage,
            @NonNull AppCompatTextView valueText, @NonNull Space spacerMiddle,
            @NonNull AppCompatTextView captionText, @NonNull Space spacerBottom) {
        this.rootView = rootView;
        this.spacerTop = spacerTop;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.valueText = valueText;
        this.spacerMiddle = spacerMiddle;
        this.captionText = captionText;
        this.spacerBottom = spacerBottom;
    }

    @Override
    @NonNull
    public CardViewConstraint getRoot() {
        return rootView;
    }

    @NonNull
    public static FrameChallengeFnBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root element's layout parameters from the layout file are not
        // applied until the view is added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FrameChallengeFnBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies only layout parameters. When attachToParent is true, addView
        // attaches the view and needs parent to be non-null.
        View root = inflater.inflate(2131558748, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FrameChallengeFnBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its ID in id before the search, so a break leaves id naming the first
        // view that is missing, in the order written.
        missingId: {
            id = 2131362115;
            Space spacerTop = ViewBindings.findChildViewById(rootView, id);
            if (spacerTop == null) {
                break missingId;
            }

            id = 2131362171;
            MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = 2131362493;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131363095;
            AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = 2131363531;
            AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = 2131363907;
            Space spacerMiddle = ViewBindings.findChildViewById(rootView, id);
            if (spacerMiddle == null) {
                break missingId;
            }

            // This ID is also looked up by FragmentWorkoutInvitationBinding and
            // FrameAiComingSoonBinding, so a change to the resource reaches all three layouts.
            id = 2131364084;
            AppCompatTextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = 2131364130;
            Space spacerBottom = ViewBindings.findChildViewById(rootView, id);
            if (spacerBottom == null) {
                break missingId;
            }

            // The root must be a CardViewConstraint; any other root type throws ClassCastException
            // here.
            return new FrameChallengeFnBinding((CardViewConstraint) rootView, spacerTop, actionButton,
                    titleText, iconImage, valueText, spacerMiddle, captionText, spacerBottom);
        }
        // Converts the failing ID into its resource name for the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
