/*
 * Binds seven views of activity_complete_profile to a FrameLayout root. Each view is looked up
 * through find while the constructor runs. find throws a NullPointerException for the first id it
 * cannot resolve. So bind returns only a complete binding. inflate inflates without attaching,
 * adds the root to the parent on request, and then binds.
 */
package de.lorletec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.lorletec.R;

/** Binding for activity_complete_profile; the steps go into frameId, the button sits in content. */
public final class ActivityCompleteProfileBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ImageView bg;
    public final ImageButton back;
    public final TextView header;
    public final TextView subheader;
    public final FrameLayout frameId;
    public final FrameLayout content;
    public final MaterialButton createAccount;

    /**
     * Views are looked up in field order; if header and content are both missing, the error names
     * header.
     */
    private ActivityCompleteProfileBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.bg = find(rootView, R.id.bg);
        this.back = find(rootView, R.id.back);
        this.header = find(rootView, R.id.header);
        this.subheader = find(rootView, R.id.subheader);
        this.frameId = find(rootView, R.id.frameId);
        this.content = find(rootView, R.id.content);
        this.createAccount = find(rootView, R.id.createAccount);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityCompleteProfileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityCompleteProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_complete_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A root that is not a FrameLayout fails with ClassCastException before any lookup.
     */
    public static ActivityCompleteProfileBinding bind(View rootView) {
        return new ActivityCompleteProfileBinding((FrameLayout) rootView);
    }

    /**
     * T is inferred from the field being assigned, so a view of the wrong type fails with
     * ClassCastException at that assignment.
     */
    private static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
