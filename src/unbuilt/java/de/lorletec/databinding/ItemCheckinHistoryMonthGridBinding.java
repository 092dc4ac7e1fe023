/*
 * Wraps the item_checkin_history_month_grid layout, whose root view is itself the only bound view.
 * bind stores the same object in both rootView and gridCell, so it makes no ID lookup that can
 * fail.
 */
package de.lorletec.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.lorletec.R;

public final class ItemCheckinHistoryMonthGridBinding implements ViewBinding
{
    @NonNull
    private final View rootView;
    @NonNull
    public final View gridCell;

    private ItemCheckinHistoryMonthGridBinding(@NonNull final View rootView,
            @NonNull final View gridCell) {
        this.rootView = rootView;
        this.gridCell = gridCell;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCheckinHistoryMonthGridBinding inflate(
            @NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCheckinHistoryMonthGridBinding inflate(
            @NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
            final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.item_checkin_history_month_grid, parent,
            false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCheckinHistoryMonthGridBinding bind(@NonNull final View rootView) {
        // @NonNull is only an annotation, so a null argument is rejected here explicitly with a
        // NullPointerException whose message is "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Passes rootView twice, so gridCell and getRoot return the same view.
        return new ItemCheckinHistoryMonthGridBinding(rootView, rootView);
    }
}
