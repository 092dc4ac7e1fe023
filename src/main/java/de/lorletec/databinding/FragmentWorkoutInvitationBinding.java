/*
 * Wraps one inflated layout whose root is a RelativeLayout and holds its two buttons and one text
 * view next to the root, so callers reach them without doing their own lookups. The inflate
 * methods create the layout and pass it to bind, and callers that already have the view tree call
 * bind directly. Both paths end in the private constructor, and only after every lookup has found
 * its view, so a returned instance never holds a null reference.
 */
package de.lorletec.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public final class FragmentWorkoutInvitationBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button button;

    @NonNull
    public final AppCompatTextView textView;

    @NonNull
    public final Button secondButton;

    /**
     * Only bind calls this, after all three lookups have succeeded.
     */
    private FragmentWorkoutInvitationBinding(@NonNull RelativeLayout rootView, @NonNull Button button,
            @NonNull AppCompatTextView textView, @NonNull Button secondButton) {
        this.rootView = rootView;
        this.button = button;
        this.textView = textView;
        this.secondButton = secondButton;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWorkoutInvitationBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout parameters written on the root element of the layout file are
        // not applied until a caller adds the root to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWorkoutInvitationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attachToRoot false, so it only supplies layout parameters.
        // Attaching is left to addView below, which needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(2131558742, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWorkoutInvitationBinding bind(@NonNull View rootView) {
        int id;
        // Each step writes its ID into id before searching, so a break out of this block leaves id
        // holding the ID of the first view not found.
        missingId: {
            id = 2131363294;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = 2131364084;
            AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = 2131364375;
            Button secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            // The cast needs the layout root to be a RelativeLayout; any other root type throws
            // ClassCastException here.
            return new FragmentWorkoutInvitationBinding((RelativeLayout) rootView, button, textView,
                    secondButton);
        }
        // The numeric ID is turned into its resource name so the message says which view is
        // missing. The failure is thrown rather than returned as a partial binding.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
