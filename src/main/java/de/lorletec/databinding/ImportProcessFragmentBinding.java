/*
 * Binds the three views of the import progress layout: an icon, a ProgressCirclesView and a status
 * text. inflate creates the layout and calls bind. bind looks the views up one by one below the
 * root and throws a NullPointerException naming the first missing id. Only then does it build the
 * binding, so every returned binding has all three fields set.
 */
package de.lorletec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import de.lorletec.R;
import importdata.ProgressCirclesView;

public final class ImportProcessFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView importProcessIcon;
    /**
     * bind casts the found view to ProgressCirclesView, so a view of another type under this id
     * fails with ClassCastException.
     */
    @NonNull
    public final ProgressCirclesView importProcessCircles;
    @NonNull
    public final TextView importProcessText;

    private ImportProcessFragmentBinding(@NonNull LinearLayout rootView, @NonNull ImageView importProcessIcon, @NonNull ProgressCirclesView importProcessCircles, @NonNull TextView importProcessText) {
        this.rootView = rootView;
        this.importProcessIcon = importProcessIcon;
        this.importProcessCircles = importProcessCircles;
        this.importProcessText = importProcessText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImportProcessFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImportProcessFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so parent only supplies layout params. addView below performs the
        // attach and needs parent non-null.
        View root = inflater.inflate(R.layout.import_process_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImportProcessFragmentBinding bind(@NonNull View rootView) {
        // Lookups run in the order icon, circles, text. A later view is only searched after the
        // earlier ones were found.
        ImageView importProcessIcon = ViewBindings.findChildViewById(rootView, R.id.import_process_icon);
        if (importProcessIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.import_process_icon));
        }
        ProgressCirclesView importProcessCircles = ViewBindings.findChildViewById(rootView, R.id.import_process_circles);
        if (importProcessCircles == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.import_process_circles));
        }
        TextView importProcessText = ViewBindings.findChildViewById(rootView, R.id.import_process_text);
        if (importProcessText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.import_process_text));
        }
        // The root cast happens last here, after all lookups, so a wrong root type surfaces only
        // once all three views were found.
        return new ImportProcessFragmentBinding((LinearLayout) rootView, importProcessIcon, importProcessCircles, importProcessText);
    }
}
