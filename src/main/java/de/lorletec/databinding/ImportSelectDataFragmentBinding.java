/*
 * Binds the title, the list and the import button of the import data selection layout. inflate
 * creates the layout and passes it to bind. bind searches below the root for each view in turn and
 * throws a NullPointerException naming the first absent id. The binding is built only when all
 * three were found.
 */
package de.lorletec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import de.lorletec.R;

public final class ImportSelectDataFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView titleText;
    /**
     * Typed as RecyclerView, so the view with id recycler_view must be one or a subclass.
     */
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final MaterialButton importButton;

    private ImportSelectDataFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull RecyclerView recyclerView, @NonNull MaterialButton importButton) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.recyclerView = recyclerView;
        this.importButton = importButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImportSelectDataFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImportSelectDataFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent supplies layout params only. addView does the attach, which needs parent non-null
        // if attachToParent is true.
        View root = inflater.inflate(R.layout.import_select_data_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImportSelectDataFragmentBinding bind(@NonNull View rootView) {
        // findChildViewById searches the root's children and their subtrees, not the root itself,
        // so the root's own id is never matched.
        TextView titleText = ViewBindings.findChildViewById(rootView, R.id.title_text);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.title_text));
        }
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.recycler_view));
        }
        MaterialButton importButton = ViewBindings.findChildViewById(rootView, R.id.import_button);
        if (importButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.import_button));
        }
        // The root is cast only after the three lookups succeeded; a root that is not a
        // LinearLayout throws ClassCastException here.
        return new ImportSelectDataFragmentBinding((LinearLayout) rootView, titleText, recyclerView, importButton);
    }
}
