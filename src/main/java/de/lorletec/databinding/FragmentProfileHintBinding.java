/*
 * Inflates the fragment_profile_hint layout and binds its description text, close button and title
 * text under a LinearLayout root. inflate forwards to bind. bind looks the children up one at a
 * time and stops at the first one missing. The exception then names that id. Only when all three
 * exist is the binding created and returned.
 */
package de.lorletec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lorletec.R;

/**
 * Binding for fragment_profile_hint.
 */
public final class FragmentProfileHintBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final ImageButton closeButton;
    @NonNull
    public final TextView titleText;

    private FragmentProfileHintBinding(@NonNull LinearLayout rootView, @NonNull TextView descriptionText,
                                       @NonNull ImageButton closeButton, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.descriptionText = descriptionText;
        this.closeButton = closeButton;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentProfileHintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // The root is inflated against parent only to resolve its layout attributes.
        // attachToParent adds it afterwards and then requires parent to be non-null.
        View root = inflater.inflate(R.layout.fragment_profile_hint, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentProfileHintBinding bind(@NonNull View rootView) {
        // id is reassigned just before each lookup, so on failure it holds the id that was not
        // found. For example, if descriptionText exists and closeButton does not, the message
        // names closeButton and titleText is never searched.
        int id = R.id.descriptionText;
        TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
        if (descriptionText != null) {
            id = R.id.closeButton;
            ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton != null) {
                id = R.id.titleText;
                TextView titleText = ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    // The cast throws ClassCastException if rootView is not a LinearLayout.
                    return new FragmentProfileHintBinding((LinearLayout) rootView, descriptionText, closeButton, titleText);
                }
            }
        }
        // The resource name is resolved only on the failure path, so a successful bind does no
        // resource lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
