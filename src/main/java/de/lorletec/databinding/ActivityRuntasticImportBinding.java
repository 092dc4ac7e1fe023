/*
 * Binds a LinearLayout root holding a toolbar and a FrameLayout content holder. inflate builds the
 * tree, and bind resolves both children before constructing the binding only when both exist.
 */
package de.lorletec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import de.lorletec.R;

/**
 * Instances exist only through bind, since the constructor is private.
 */
public final class ActivityRuntasticImportBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final FrameLayout contentHolderFl;

    private ActivityRuntasticImportBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull FrameLayout contentHolderFl) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.contentHolderFl = contentHolderFl;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRuntasticImportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRuntasticImportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, only supplies LayoutParams; attaching is done afterwards and needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_runtastic_import, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRuntasticImportBinding bind(@NonNull View rootView) {
        // The toolbar is looked up first, so when both views are absent the error names the
        // toolbar.
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.toolbar));
        }
        // findChildViewById searches the root's children and their descendants; the root itself is
        // not matched.
        FrameLayout contentHolderFl = ViewBindings.findChildViewById(rootView, R.id.content_holder_fl);
        if (contentHolderFl == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.content_holder_fl));
        }
        // The cast requires a LinearLayout root; another type throws ClassCastException.
        return new ActivityRuntasticImportBinding((LinearLayout) rootView, toolbar, contentHolderFl);
    }
}
