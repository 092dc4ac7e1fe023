/*
 * Binds activity_register, a FrameLayout root with one required content_frame child. bind casts
 * the root, and the constructor resolves content_frame through find, which throws when it is
 * absent.
 */
package de.lorletec.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lorletec.R;

/** Binding for activity_register; sign-in host; screens go into content_frame. */
public final class ActivityRegisterBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final FrameLayout contentFrame;

    private ActivityRegisterBinding(FrameLayout rootView) {
        this.rootView = rootView;
        // The lookup runs inside the constructor, so a binding is never built around a missing
        // content frame; the NullPointerException surfaces from bind or inflate.
        this.contentFrame = find(rootView, R.id.content_frame);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityRegisterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent; otherwise the parent only provides
     * LayoutParams.
     */
    public static ActivityRegisterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_register, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityRegisterBinding bind(View rootView) {
        return new ActivityRegisterBinding((FrameLayout) rootView);
    }

    /**
     * The result is cast to whatever type the assignment expects, so a view of another class under
     * this id fails with ClassCastException at the assignment.
     */
    private static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
