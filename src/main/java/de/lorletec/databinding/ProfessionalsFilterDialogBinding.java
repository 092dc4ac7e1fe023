/*
 * Binds the views of the professionals_filter_dialog layout to typed public fields. The inflate
 * overloads build the layout and pass its root to bind. bind looks up eight child IDs in turn and
 * builds an instance only when all of them are found. Otherwise it throws a NullPointerException
 * naming the first absent ID. Some fields are filled from IDs with other names, so bind decides
 * which view each field holds.
 */
package de.lorletec.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatImageButton;

import com.google.android.material.button.MaterialButton;

import de.lorletec.R;

public final class ProfessionalsFilterDialogBinding implements ViewBinding
{
    /**
     * Cast from the view given to bind; a root that is not a LinearLayout throws
     * ClassCastException there.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final MaterialButton applyButton;
    @NonNull
    public final LinearLayout filterLayout;
    /**
     * Read from R.id.closeButton.
     */
    @NonNull
    public final AppCompatImageButton clearButton;
    @NonNull
    public final Button resetButton;
    @NonNull
    public final AppCompatAutoCompleteTextView searchInput;
    /**
     * Read from R.id.labelText, so the view under that ID must be a Spinner or the assignment in
     * bind throws ClassCastException.
     */
    @NonNull
    public final Spinner firstSpinner;
    @NonNull
    public final Spinner secondSpinner;
    @NonNull
    public final LinearLayout footerLayout;

    /**
     * Parameter order differs from the field order; filterLayout and footerLayout are both
     * LinearLayout and the two spinners share a type, so swapped arguments would compile, and bind
     * must keep this exact order.
     */
    private ProfessionalsFilterDialogBinding(@NonNull final LinearLayout rootView,
            @NonNull final MaterialButton applyButton,
            @NonNull final LinearLayout filterLayout,
            @NonNull final AppCompatAutoCompleteTextView searchInput,
            @NonNull final AppCompatImageButton clearButton, @NonNull final Spinner firstSpinner,
            @NonNull final Spinner secondSpinner, @NonNull final Button resetButton,
            @NonNull final LinearLayout footerLayout) {
        this.rootView = rootView;
        this.applyButton = applyButton;
        this.filterLayout = filterLayout;
        this.clearButton = clearButton;
        this.resetButton = resetButton;
        this.searchInput = searchInput;
        this.firstSpinner = firstSpinner;
        this.secondSpinner = secondSpinner;
        this.footerLayout = footerLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfessionalsFilterDialogBinding inflate(
            @NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProfessionalsFilterDialogBinding inflate(
            @NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
            final boolean attachToParent) {
        // Parent is given only so the inflater can build layout params; attaching is left to the
        // check below.
        final View root = inflater.inflate(R.layout.professionals_filter_dialog, parent, false);
        // Requires a non-null parent when true, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfessionalsFilterDialogBinding bind(@NonNull final View rootView) {
        // id always names the lookup in progress, so a failure reports that step's ID; for
        // example, a layout without filterLayout ends with a message naming R.id.filterLayout.
        int id = R.id.applyButton;
        final MaterialButton applyButton = ViewBindings.findChildViewById(rootView, id);
        if (applyButton != null) {
            id = R.id.filterLayout;
            final LinearLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
            if (filterLayout != null) {
                id = R.id.searchInput;
                final AppCompatAutoCompleteTextView searchInput = ViewBindings.findChildViewById(
                    rootView, id);
                if (searchInput != null) {
                    id = R.id.closeButton;
                    final AppCompatImageButton clearButton = ViewBindings.findChildViewById(rootView,
                        id);
                    if (clearButton != null) {
                        id = R.id.labelText;
                        final Spinner firstSpinner = ViewBindings.findChildViewById(rootView, id);
                        if (firstSpinner != null) {
                            id = R.id.secondSpinner;
                            final Spinner secondSpinner = ViewBindings.findChildViewById(rootView, id);
                            if (secondSpinner != null) {
                                id = R.id.resetButton;
                                final Button resetButton = ViewBindings.findChildViewById(rootView, id);
                                if (resetButton != null) {
                                    id = R.id.footerLayout;
                                    final LinearLayout footerLayout = ViewBindings.findChildViewById(
                                        rootView, id);
                                    if (footerLayout != null) {
                                        // Only reached when all eight lookups returned views.
                                        return new ProfessionalsFilterDialogBinding(
                                            (LinearLayout) rootView, applyButton, filterLayout,
                                            searchInput, clearButton, firstSpinner,
                                            secondSpinner, resetButton, footerLayout);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any failed lookup falls through to here with id still set to that lookup's resource ID.
        final String resourceName = rootView.getResources().getResourceName(id);
        final String missingId = "Missing required view with ID: ".concat(resourceName);
        throw new NullPointerException(missingId);
    }
}
