/*
 * Wraps a layout rooted in a ConstraintLayout with three guidelines, a NumbersProgressBar, a
 * Group, several images and plain views, a Space and many text views. inflate creates the layout
 * and hands it to bind. bind checks twenty-five child IDs in ascending numeric order and throws
 * with the resource name of the first missing one. Otherwise it passes the found views and the
 * root, cast again as contentLayout, to the constructor. The constructor then finds one more view,
 * nextLevelText, on its own through findViewById, so that view is outside bind's missing-view
 * check.
 */
package de.lorletec.databinding;

import de.lorletec.R;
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
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import de.lorletec.view.NumbersProgressBar;

public final class FrameFnScoringBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Guideline and Group are ConstraintLayout helpers that draw nothing, but bind requires them
     * like any other view, so dropping one from the layout makes bind throw.
     */
    @NonNull
    public final Guideline guidelineTop;

    @NonNull
    public final Guideline guidelineMiddle;

    @NonNull
    public final Guideline guidelineBottom;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * dividerView, separatorView and overlayView are typed only as View, so any view class in the
     * layout matches, and callers must cast them to use widget-specific methods.
     */
    @NonNull
    public final View dividerView;

    @NonNull
    public final NumbersProgressBar progressBar;

    @NonNull
    public final AppCompatTextView valueText;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final Space spacer;

    @NonNull
    public final View separatorView;

    @NonNull
    public final AppCompatTextView labelText;

    @NonNull
    public final AppCompatImageView arrowImage;

    /**
     * The numbered text fields follow bind's lookup order, which runs by ascending ID.
     */
    @NonNull
    public final AppCompatTextView firstText;

    @NonNull
    public final AppCompatTextView secondText;

    @NonNull
    public final AppCompatImageView badgeImage;

    @NonNull
    public final AppCompatTextView thirdText;

    @NonNull
    public final AppCompatTextView fourthText;

    @NonNull
    public final AppCompatTextView fifthText;

    @NonNull
    public final AppCompatTextView sixthText;

    @NonNull
    public final AppCompatTextView seventhText;

    @NonNull
    public final View overlayView;

    /**
     * A ConstraintLayout Group applies its visibility and elevation to the views it references, so
     * changing this field affects all of those views together.
     */
    @NonNull
    public final Group groupView;

    /**
     * Same object as the root behind getRoot; bind obtains it by casting, not by a lookup.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final AppCompatTextView eighthText;

    @NonNull
    public final AppCompatTextView ninthText;

    @NonNull
    public final AppCompatTextView tenthText;

    /**
     * Not passed in by bind. The constructor fills it from the root with findViewById, which also
     * checks the root itself, so bind's missing-view check does not cover it.
     */
    @NonNull
    public final AppCompatTextView nextLevelText;

    /**
     * Private and called only by bind. Its twenty-seven arguments are positional and many share
     * AppCompatTextView, so swapping two in bind's call compiles but stores the wrong views.
     */
    private FrameFnScoringBinding(@NonNull ConstraintLayout rootView,
            @NonNull Guideline guidelineTop, @NonNull Guideline guidelineMiddle,
            @NonNull Guideline guidelineBottom, @NonNull AppCompatTextView titleText,
            @NonNull View dividerView, @NonNull NumbersProgressBar progressBar,
            @NonNull AppCompatTextView valueText, @NonNull AppCompatImageView iconImage,
            @NonNull Space spacer, @NonNull View separatorView, @NonNull AppCompatTextView labelText,
            @NonNull AppCompatImageView arrowImage, @NonNull AppCompatTextView firstText,
            @NonNull AppCompatTextView secondText, @NonNull AppCompatImageView badgeImage,
            @NonNull AppCompatTextView thirdText, @NonNull AppCompatTextView fourthText,
            @NonNull AppCompatTextView fifthText, @NonNull AppCompatTextView sixthText,
            @NonNull AppCompatTextView seventhText, @NonNull View overlayView,
            @NonNull Group groupView, @NonNull ConstraintLayout contentLayout,
            @NonNull AppCompatTextView eighthText, @NonNull AppCompatTextView ninthText,
            @NonNull AppCompatTextView tenthText) {
        this.rootView = rootView;
        this.guidelineTop = guidelineTop;
        this.guidelineMiddle = guidelineMiddle;
        this.guidelineBottom = guidelineBottom;
        this.titleText = titleText;
        this.dividerView = dividerView;
        this.progressBar = progressBar;
        this.valueText = valueText;
        this.iconImage = iconImage;
        this.spacer = spacer;
        this.separatorView = separatorView;
        this.labelText = labelText;
        this.arrowImage = arrowImage;
        this.firstText = firstText;
        this.secondText = secondText;
        this.badgeImage = badgeImage;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
        this.seventhText = seventhText;
        this.overlayView = overlayView;
        this.groupView = groupView;
        this.contentLayout = contentLayout;
        this.eighthText = eighthText;
        this.ninthText = ninthText;
        this.tenthText = tenthText;
        // Runs after every other field is set and uses the named R.id constant, unlike bind's
        // numeric IDs. If the layout lacks this view, bind gives no error for it.
        this.nextLevelText = rootView.findViewById(R.id.nextLevelText);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FrameFnScoringBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root element's layout parameters from the layout file are
        // ignored until the view is added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FrameFnScoringBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the parent only supplies layout parameters. addView
        // does the attaching and requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(2131558749, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FrameFnScoringBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each search, so a break leaves id holding the first ID, in ascending
        // order, whose view was not found.
        missingId: {
            id = 2131362792;
            Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
            if (guidelineTop == null) {
                break missingId;
            }

            id = 2131362794;
            Guideline guidelineMiddle = ViewBindings.findChildViewById(rootView, id);
            if (guidelineMiddle == null) {
                break missingId;
            }

            id = 2131362795;
            Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
            if (guidelineBottom == null) {
                break missingId;
            }

            id = 2131363042;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131363043;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = 2131363045;
            NumbersProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = 2131363048;
            AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = 2131363572;
            AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = 2131363576;
            Space spacer = ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) {
                break missingId;
            }

            id = 2131363608;
            View separatorView = ViewBindings.findChildViewById(rootView, id);
            if (separatorView == null) {
                break missingId;
            }

            id = 2131363609;
            AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = 2131363610;
            AppCompatImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
            if (arrowImage == null) {
                break missingId;
            }

            id = 2131363611;
            AppCompatTextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = 2131363612;
            AppCompatTextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            id = 2131363613;
            AppCompatImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
            if (badgeImage == null) {
                break missingId;
            }

            id = 2131363614;
            AppCompatTextView thirdText = ViewBindings.findChildViewById(rootView, id);
            if (thirdText == null) {
                break missingId;
            }

            id = 2131363617;
            AppCompatTextView fourthText = ViewBindings.findChildViewById(rootView, id);
            if (fourthText == null) {
                break missingId;
            }

            id = 2131363620;
            AppCompatTextView fifthText = ViewBindings.findChildViewById(rootView, id);
            if (fifthText == null) {
                break missingId;
            }

            id = 2131363621;
            AppCompatTextView sixthText = ViewBindings.findChildViewById(rootView, id);
            if (sixthText == null) {
                break missingId;
            }

            id = 2131363624;
            AppCompatTextView seventhText = ViewBindings.findChildViewById(rootView, id);
            if (seventhText == null) {
                break missingId;
            }

            id = 2131363753;
            View overlayView = ViewBindings.findChildViewById(rootView, id);
            if (overlayView == null) {
                break missingId;
            }

            id = 2131363754;
            Group groupView = ViewBindings.findChildViewById(rootView, id);
            if (groupView == null) {
                break missingId;
            }

            // No lookup here: the content layout is the root itself. A root that is not a
            // ConstraintLayout throws ClassCastException at this point, before the text lookups
            // below run.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = 2131364111;
            AppCompatTextView eighthText = ViewBindings.findChildViewById(rootView, id);
            if (eighthText == null) {
                break missingId;
            }

            id = 2131364112;
            AppCompatTextView ninthText = ViewBindings.findChildViewById(rootView, id);
            if (ninthText == null) {
                break missingId;
            }

            id = 2131364113;
            AppCompatTextView tenthText = ViewBindings.findChildViewById(rootView, id);
            if (tenthText == null) {
                break missingId;
            }

            // Only reached when all twenty-five lookups found their views. The constructor then
            // runs its own extra lookup for nextLevelText.
            return new FrameFnScoringBinding((ConstraintLayout) rootView, guidelineTop, guidelineMiddle,
                    guidelineBottom, titleText, dividerView, progressBar, valueText, iconImage,
                    spacer, separatorView, labelText, arrowImage, firstText, secondText, badgeImage,
                    thirdText, fourthText, fifthText, sixthText, seventhText, overlayView, groupView,
                    contentLayout, eighthText, ninthText, tenthText);
        }
        // Turns the numeric ID into its resource name and throws it as a NullPointerException
        // instead of returning a partial binding.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
