/*
 * Exposes the single progress bar of the import auth layout. inflate builds the layout and passes
 * it to bind. bind finds the bar below the root and throws if it is absent, so the one field is
 * set in every returned binding.
 */
package de.lorletec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import de.lorletec.R;

public final class ImportAuthFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * Bound to the view with id import_auth_progress, not to one named after this field.
     */
    @NonNull
    public final ProgressBar progressBar;

    private ImportAuthFragmentBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImportAuthFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImportAuthFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent gives layout params only. addView attaches the root and needs parent non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.import_auth_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImportAuthFragmentBinding bind(@NonNull View rootView) {
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.import_auth_progress);
        if (progressBar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.import_auth_progress));
        }
        // The cast to LinearLayout fails when the layout's top element is another type.
        return new ImportAuthFragmentBinding((LinearLayout) rootView, progressBar);
    }
}
