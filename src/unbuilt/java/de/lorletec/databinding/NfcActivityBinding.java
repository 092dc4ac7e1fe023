/*
 * Binds the nfc_activity layout, which exposes only its FrameLayout root and no child views. bind
 * checks the view for null and casts it, so a root of any other type fails with
 * ClassCastException.
 */
package de.lorletec.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.lorletec.R;

public final class NfcActivityBinding implements ViewBinding
{
    @NonNull
    private final FrameLayout rootView;

    private NfcActivityBinding(@NonNull final FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NfcActivityBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NfcActivityBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.nfc_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NfcActivityBinding bind(@NonNull final View rootView) {
        // Explicit check because @NonNull is not enforced at runtime; the message names the
        // parameter.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No child is looked up, so binding does not depend on any particular child IDs being in
        // the layout.
        return new NfcActivityBinding((FrameLayout) rootView);
    }
}
