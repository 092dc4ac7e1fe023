/*
 * Binds the views of the qr_code_activity layout: a guideline, a QR code image, a bottom
 * navigation bar, a status text and a progress bar under a ConstraintLayout root. The inflate
 * overloads produce the root and pass it to bind. bind looks up five IDs one after another and
 * returns a binding only when all five are found. Otherwise it throws a NullPointerException
 * naming the first absent ID.
 */
package de.lorletec.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import de.lorletec.R;

public final class QrCodeActivityBinding implements ViewBinding
{
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final BottomNavigationView bottomNavigation;
    /**
     * Guideline is a ConstraintLayout helper that takes part only in layout and draws nothing.
     */
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final AppCompatImageView qrCodeImage;
    @NonNull
    public final TextView statusText;

    /**
     * Parameters follow bind's lookup order, not the field order above, so bind must pass them in
     * this order.
     */
    private QrCodeActivityBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final Guideline guideline, @NonNull final AppCompatImageView qrCodeImage,
            @NonNull final BottomNavigationView bottomNavigation,
            @NonNull final TextView statusText, @NonNull final ProgressBar progressBar) {
        this.rootView = rootView;
        this.bottomNavigation = bottomNavigation;
        this.guideline = guideline;
        this.progressBar = progressBar;
        this.qrCodeImage = qrCodeImage;
        this.statusText = statusText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QrCodeActivityBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QrCodeActivityBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Inflated against parent only for layout params; the returned view is always the layout
        // root.
        final View root = inflater.inflate(R.layout.qr_code_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QrCodeActivityBinding bind(@NonNull final View rootView) {
        // id is set before each lookup; if qrCodeImage is found but bottomNavigation is not, id is
        // R.id.bottomNavigation when the throw below runs.
        int id = R.id.guideline;
        // A view under this ID that is not a Guideline throws ClassCastException on assignment
        // rather than yielding null.
        final Guideline guideline = ViewBindings.findChildViewById(rootView, id);
        if (guideline != null) {
            id = R.id.qrCodeImage;
            final AppCompatImageView qrCodeImage = ViewBindings.findChildViewById(rootView, id);
            if (qrCodeImage != null) {
                id = R.id.bottomNavigation;
                final BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView,
                    id);
                if (bottomNavigation != null) {
                    id = R.id.statusText;
                    final TextView statusText = ViewBindings.findChildViewById(rootView, id);
                    if (statusText != null) {
                        id = R.id.progressBar;
                        final ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
                        if (progressBar != null) {
                            // Reached only after all five null checks pass; the root must be a
                            // ConstraintLayout for this cast.
                            return new QrCodeActivityBinding((ConstraintLayout) rootView,
                                guideline, qrCodeImage, bottomNavigation, statusText,
                                progressBar);
                        }
                    }
                }
            }
        }
        // Turns the numeric ID into its package:type/entry name for the message.
        final String resourceName = rootView.getResources().getResourceName(id);
        final String missingId = "Missing required view with ID: ".concat(resourceName);
        throw new NullPointerException(missingId);
    }
}
