/*
 * Binds the four views of activity_profile_select_poi, a list, a search field, a progress bar and
 * a toolbar, under a LinearLayout root. inflate builds the tree and passes it to bind, which finds
 * each view in turn through nested checks. The binding is constructed only once all four are
 * present; otherwise bind throws a NullPointerException naming the first missing id.
 */
package de.lorletec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lorletec.R;

/**
 * Binding for activity_profile_select_poi.
 */
public final class ActivityProfileSelectPoiBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RecyclerView poiList;
    @NonNull
    public final EditText searchInput;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final Toolbar toolbar;

    private ActivityProfileSelectPoiBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView poiList,
                                            @NonNull EditText searchInput, @NonNull ProgressBar progressBar,
                                            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.poiList = poiList;
        this.searchInput = searchInput;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityProfileSelectPoiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityProfileSelectPoiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
        // The parent, if any, only supplies LayoutParams here; attaching happens below and needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_profile_select_poi, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityProfileSelectPoiBinding bind(@NonNull View rootView) {
        // id is updated before each lookup so that, when a lookup fails, it still names that view
        // for the error below; a missing searchInput, for instance, leaves id at R.id.searchInput
        // and the progress bar and toolbar are never searched.
        int id = R.id.poiList;
        RecyclerView poiList = ViewBindings.findChildViewById(rootView, id);
        if (poiList != null) {
            id = R.id.searchInput;
            EditText searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput != null) {
                id = R.id.progressBar;
                ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
                if (progressBar != null) {
                    id = R.id.toolbar;
                    Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                    if (toolbar != null) {
                        // The cast requires the root element to be a LinearLayout; another type
                        // throws ClassCastException rather than the missing-view error.
                        return new ActivityProfileSelectPoiBinding((LinearLayout) rootView, poiList, searchInput,
                                progressBar, toolbar);
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the stored id into
        // its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
