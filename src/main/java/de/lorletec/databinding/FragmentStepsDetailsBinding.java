/*
 * Binds a layout rooted in a LinearLayout that contains a tab layout, a view pager, a text view
 * and a plain View. inflate inflates the layout without attaching and calls bind. bind finds the
 * four children by resource ID in order, throws a NullPointerException naming the first one
 * absent, and constructs the binding, whose getRoot returns the cast root.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class FragmentStepsDetailsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final AppCompatTextView textView;
    /**
     * Typed as plain View, so any view class registered under this ID satisfies the lookup.
     */
    @NonNull
    public final View view;
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Parameter order differs from field declaration order, so bind's argument list must follow
     * this signature.
     */
    private FragmentStepsDetailsBinding(@NonNull LinearLayout rootView, @NonNull View view, @NonNull ViewPager2 viewPager, @NonNull TabLayout tabLayout, @NonNull AppCompatTextView textView) {
        this.rootView = rootView;
        this.view = view;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
        this.textView = textView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentStepsDetailsBinding bind(@NonNull View rootView) {
        int id = 2131362466;
        // No cast is needed for the View local, so this lookup can only fail by returning null.
        View view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        } else {
            id = 2131363414;
            ViewPager2 viewPager = (ViewPager2)ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
            } else {
                id = 2131363984;
                TabLayout tabLayout = (TabLayout)ViewBindings.findChildViewById(rootView, id);
                if (tabLayout == null) {
                    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
                } else {
                    id = 2131364084;
                    AppCompatTextView textView = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
                    if (textView == null) {
                        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
                    } else {
                        // The root is cast to LinearLayout only after all four lookups succeed. A
                        // root of another class throws ClassCastException here rather than the
                        // missing-view exception.
                        return new FragmentStepsDetailsBinding((LinearLayout)rootView, view, viewPager, tabLayout, textView);
                    }
                }
            }
        }
    }

    @NonNull
    public static FragmentStepsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static FragmentStepsDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // A supplied parent only provides LayoutParams during inflation; attaching happens
        // separately below, so bind always receives the layout root.
        View root = inflater.inflate(2131558732, parent, false);
        if (attachToParent) {
            // When attachToParent is true, a null parent makes addView throw NullPointerException.
            parent.addView(root);
        }

        return bind(root);
    }
}
