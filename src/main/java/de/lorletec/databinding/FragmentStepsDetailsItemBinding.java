/*
 * Binds a layout rooted in a LinearLayout that holds a CardView, a BarChartCompat and three text
 * views. inflate inflates the layout without attaching and passes the root to bind. bind looks up
 * the five children by resource ID in a fixed order, stops with a NullPointerException at the
 * first one missing, and otherwise builds the binding with the root cast to LinearLayout. Fields
 * are final and set only in the private constructor, and getRoot returns the root.
 */
package de.lorletec.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.zalvalin.BarChartCompat;

public final class FragmentStepsDetailsItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * Filled from bind's local barChartCompat. Its class must match the view the layout declares
     * under that ID, or the cast in bind throws.
     */
    @NonNull
    public final BarChartCompat barChart;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final AppCompatTextView textView1;
    @NonNull
    public final AppCompatTextView textView2;
    @NonNull
    public final AppCompatTextView textView3;

    /**
     * The three AppCompatTextView parameters are adjacent, so passing them out of order in bind
     * would compile and bind the text views to the wrong fields.
     */
    private FragmentStepsDetailsItemBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView, @NonNull BarChartCompat barChart, @NonNull AppCompatTextView textView1, @NonNull AppCompatTextView textView2, @NonNull AppCompatTextView textView3) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.barChart = barChart;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Each step assigns id before searching, so the exception message names the exact ID whose
     * view is missing. Later IDs are never checked once one fails.
     */
    @NonNull
    public static FragmentStepsDetailsItemBinding bind(@NonNull View rootView) {
        int id = 2131362835;
        // findChildViewById returns null when no view below rootView carries this ID; the cast
        // then applies to a found view only.
        CardView cardView = (CardView)ViewBindings.findChildViewById(rootView, id);
        if (cardView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        } else {
            id = 2131362836;
            BarChartCompat barChartCompat = (BarChartCompat)ViewBindings.findChildViewById(rootView, id);
            if (barChartCompat == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
            } else {
                id = 2131363927;
                AppCompatTextView textView1 = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
                if (textView1 == null) {
                    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
                } else {
                    id = 2131363961;
                    AppCompatTextView textView2 = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
                    if (textView2 == null) {
                        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
                    } else {
                        id = 2131364084;
                        AppCompatTextView textView3 = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
                        if (textView3 == null) {
                            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
                        } else {
                            // All five lookups succeeded at this point. The LinearLayout cast is
                            // the last check that can still fail, with a ClassCastException.
                            return new FragmentStepsDetailsItemBinding((LinearLayout)rootView, cardView, barChartCompat, textView1, textView2, textView3);
                        }
                    }
                }
            }
        }
    }

    @NonNull
    public static FragmentStepsDetailsItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, leaving the returned root detached for
        // the caller to place.
        return inflate(inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static FragmentStepsDetailsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when a parent is given, so the returned view is the layout
        // root that bind needs. The parent only shapes the root's LayoutParams.
        View root = inflater.inflate(2131558733, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true, since addView is called
            // on it directly.
            parent.addView(root);
        }

        // Binding happens after attaching, so a missing view throws even though the root was
        // already added to parent.
        return bind(root);
    }
}
