/*
 * Connects the inflated bookings_list_dialog layout, whose root is a ConstraintLayout, to a
 * RecyclerView and two buttons. The single inflate method creates the tree and passes it straight
 * to the constructor, which does all the lookups.
 */
package de.lorletec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import de.lorletec.R;

/** Binding for bookings_list_dialog. */
public final class BookingsListDialogBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final RecyclerView recyclerView;
    public final Button btnPrimary;
    public final Button btnSecondary;

    private BookingsListDialogBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        // Each field takes the result of findViewById as it is, so a field is null when its id is
        // not found in the inflated tree.
        this.recyclerView = rootView.findViewById(R.id.recycler_view);
        this.btnPrimary = rootView.findViewById(R.id.btn_primary);
        this.btnSecondary = rootView.findViewById(R.id.btn_secondary);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static BookingsListDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bookings_list_dialog, parent, false);
        if (attachToParent) parent.addView(root);
        return new BookingsListDialogBinding((ConstraintLayout) root);
    }
}
