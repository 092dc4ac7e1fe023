/*
 * Wraps the item_steps_bar layout, whose root view is also exposed as bar. The inflate overloads
 * pass the inflated root to bind, which only checks it for null and stores it in both fields.
 */
package de.lorletec.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.lorletec.R;

public final class ItemStepsBarBinding implements ViewBinding
{
    @NonNull
    private final View rootView;
    @NonNull
    public final View bar;

    private ItemStepsBarBinding(@NonNull final View rootView, @NonNull final View bar) {
        this.rootView = rootView;
        this.bar = bar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemStepsBarBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemStepsBarBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Parent is used for layout params only; the inflater does not attach, and attaching below
        // needs a non-null parent.
        final View root = inflater.inflate(R.layout.item_steps_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemStepsBarBinding bind(@NonNull final View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // bar and rootView refer to the same View object, so changes made through either one
        // affect the other.
        return new ItemStepsBarBinding(rootView, rootView);
    }
}
