/*
 * Binds the views of the multiselect_list_dialog layout: a RecyclerView list, a title, and confirm
 * and cancel buttons under a ConstraintLayout root. Both inflate overloads end in bind. bind looks
 * up four IDs in a fixed order and creates the binding only when all are present; otherwise it
 * throws a NullPointerException naming the first ID it could not find.
 */
package de.lorletec.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import de.lorletec.R;

public final class MultiselectListDialogBinding implements ViewBinding
{
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final Button confirmButton;
    /**
     * Typed as RecyclerView, so it shows items only after the caller sets an adapter and a layout
     * manager on it.
     */
    @NonNull
    public final RecyclerView listView;
    @NonNull
    public final Button cancelButton;
    @NonNull
    public final TextView titleText;

    /**
     * Argument order matches the lookup order in bind; confirmButton and cancelButton are both
     * Button, so swapping them would still compile.
     */
    private MultiselectListDialogBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final Button confirmButton, @NonNull final RecyclerView listView,
            @NonNull final Button cancelButton, @NonNull final TextView titleText) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.listView = listView;
        this.cancelButton = cancelButton;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MultiselectListDialogBinding inflate(
            @NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MultiselectListDialogBinding inflate(
            @NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
            final boolean attachToParent) {
        // Parent supplies layout params only; attaching happens below when requested, which needs
        // a non-null parent.
        final View root = inflater.inflate(R.layout.multiselect_list_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MultiselectListDialogBinding bind(@NonNull final View rootView) {
        // Example: if confirmButton and listView are found but cancelButton is not, id is
        // R.id.cancelButton when control reaches the throw.
        int id = R.id.confirmButton;
        final Button confirmButton = ViewBindings.findChildViewById(rootView, id);
        if (confirmButton != null) {
            id = R.id.listView;
            final RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
            if (listView != null) {
                id = R.id.cancelButton;
                final Button cancelButton = ViewBindings.findChildViewById(rootView, id);
                if (cancelButton != null) {
                    id = R.id.titleText;
                    final TextView titleText = ViewBindings.findChildViewById(rootView, id);
                    if (titleText != null) {
                        // The root cast requires the layout root to be a ConstraintLayout.
                        return new MultiselectListDialogBinding((ConstraintLayout) rootView,
                            confirmButton, listView, cancelButton, titleText);
                    }
                }
            }
        }
        final String resourceName = rootView.getResources().getResourceName(id);
        final String missingId = "Missing required view with ID: ".concat(resourceName);
        throw new NullPointerException(missingId);
    }
}
