/*
 * Binds the views of the login_popup_dialog layout to typed public fields so callers reach them
 * without their own findViewById calls. Both inflate overloads build the layout and hand its root
 * to bind. bind looks up fourteen child IDs one after another and builds an instance only once
 * every lookup succeeds. The first ID that is not found stops the chain, and bind throws a
 * NullPointerException naming that ID. Several fields take views from IDs with other names, so
 * bind alone decides which view each field holds.
 */
package de.lorletec.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import de.lorletec.R;

/**
 * Implements ViewBinding so the layout root is reachable through getRoot; every view field is
 * final and set once by the private constructor.
 */
public final class LoginPopupDialogBinding implements ViewBinding
{
    /**
     * Root of the inflated layout; bind casts the given view to ConstraintLayout, so a layout with
     * any other root type fails there with a ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Read from R.id.phoneDivider; codeInput and codeLayout likewise come from R.id.phoneInput and
     * R.id.phoneLayout.
     */
    @NonNull
    public final View codeDivider;
    @NonNull
    public final TextInputLayout codeLayout;
    @NonNull
    public final AppCompatEditText codeInput;
    @NonNull
    public final AppCompatImageView logoImage;
    @NonNull
    public final View emailDivider;
    /**
     * Read from R.id.nameInput, and emailDivider from R.id.nameDivider.
     */
    @NonNull
    public final AppCompatEditText emailInput;
    @NonNull
    public final View passwordDivider;
    /**
     * Read from R.id.confirmInput, and passwordDivider from R.id.confirmDivider.
     */
    @NonNull
    public final AppCompatEditText passwordInput;
    /**
     * Read from R.id.registerDivider as a plain View.
     */
    @NonNull
    public final View footerDivider;
    @NonNull
    public final MaterialButton loginButton;
    /**
     * Read from R.id.dismissButton.
     */
    @NonNull
    public final MaterialButton cancelButton;
    /**
     * Read from R.id.closeButton and typed only as View, so a caller needs a cast to use anything
     * beyond View methods on it.
     */
    @NonNull
    public final View headerDivider;
    @NonNull
    public final Space spacer;
    /**
     * Read from R.id.loginTitleText.
     */
    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Parameter order differs from the field order above; many parameters share the View or
     * AppCompatEditText type, so two swapped arguments still compile and only show up as the wrong
     * view in a field, which is why bind must pass them exactly in this order.
     */
    private LoginPopupDialogBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final Space spacer, @NonNull final View headerDivider,
            @NonNull final View footerDivider, @NonNull final AppCompatImageView logoImage,
            @NonNull final AppCompatEditText emailInput, @NonNull final View emailDivider,
            @NonNull final AppCompatTextView titleText, @NonNull final MaterialButton loginButton,
            @NonNull final AppCompatEditText passwordInput,
            @NonNull final View passwordDivider, @NonNull final MaterialButton cancelButton,
            @NonNull final AppCompatEditText codeInput, @NonNull final View codeDivider,
            @NonNull final TextInputLayout codeLayout) {
        this.rootView = rootView;
        this.codeDivider = codeDivider;
        this.codeLayout = codeLayout;
        this.codeInput = codeInput;
        this.logoImage = logoImage;
        this.emailDivider = emailDivider;
        this.emailInput = emailInput;
        this.passwordDivider = passwordDivider;
        this.passwordInput = passwordInput;
        this.footerDivider = footerDivider;
        this.loginButton = loginButton;
        this.cancelButton = cancelButton;
        this.headerDivider = headerDivider;
        this.spacer = spacer;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut with no parent; without a parent the inflater cannot build layout params for the
     * root, so the caller attaches the returned root itself.
     */
    @NonNull
    public static LoginPopupDialogBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoginPopupDialogBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Passes parent so the inflater can create layout params for the root from it, but passes
        // false so it does not attach; the returned view therefore stays the layout root rather
        // than the parent.
        final View root = inflater.inflate(R.layout.login_popup_dialog, parent, false);
        // With attachToParent true the parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoginPopupDialogBinding bind(@NonNull final View rootView) {
        // id is reassigned before each lookup so that, when the chain stops, it still holds the ID
        // whose lookup returned null; the error message below depends on this order.
        int id = R.id.spacer;
        // findChildViewById returns null when no view with the ID is found; the generic result is
        // cast to the declared type on assignment, so a view of another class under this ID throws
        // ClassCastException instead.
        final Space spacer = ViewBindings.findChildViewById(rootView, id);
        if (spacer != null) {
            // The view under this ID is stored as headerDivider.
            id = R.id.closeButton;
            final View headerDivider = ViewBindings.findChildViewById(rootView, id);
            if (headerDivider != null) {
                id = R.id.registerDivider;
                final View footerDivider = ViewBindings.findChildViewById(rootView, id);
                if (footerDivider != null) {
                    id = R.id.logoImage;
                    final AppCompatImageView logoImage = ViewBindings.findChildViewById(rootView, id);
                    if (logoImage != null) {
                        id = R.id.nameInput;
                        final AppCompatEditText emailInput = ViewBindings.findChildViewById(rootView,
                            id);
                        if (emailInput != null) {
                            id = R.id.nameDivider;
                            final View emailDivider = ViewBindings.findChildViewById(rootView, id);
                            if (emailDivider != null) {
                                id = R.id.loginTitleText;
                                final AppCompatTextView titleText = ViewBindings.findChildViewById(
                                    rootView, id);
                                if (titleText != null) {
                                    id = R.id.loginButton;
                                    final MaterialButton loginButton = ViewBindings.findChildViewById(
                                        rootView, id);
                                    if (loginButton != null) {
                                        id = R.id.confirmInput;
                                        final AppCompatEditText passwordInput = ViewBindings.findChildViewById(
                                            rootView, id);
                                        if (passwordInput != null) {
                                            id = R.id.confirmDivider;
                                            final View passwordDivider = ViewBindings.findChildViewById(
                                                rootView, id);
                                            if (passwordDivider != null) {
                                                id = R.id.dismissButton;
                                                final MaterialButton cancelButton = ViewBindings.findChildViewById(
                                                    rootView, id);
                                                if (cancelButton != null) {
                                                    id = R.id.phoneInput;
                                                    final AppCompatEditText codeInput = ViewBindings.findChildViewById(
                                                        rootView, id);
                                                    if (codeInput != null) {
                                                        id = R.id.phoneDivider;
                                                        final View codeDivider = ViewBindings.findChildViewById(
                                                            rootView, id);
                                                        if (codeDivider != null) {
                                                            id = R.id.phoneLayout;
                                                            final TextInputLayout codeLayout = ViewBindings.findChildViewById(
                                                                rootView, id);
                                                            if (codeLayout != null) {
                                                                // Reached only when all fourteen lookups returned
                                                                // non-null views.
                                                                return new LoginPopupDialogBinding(
                                                                    (ConstraintLayout) rootView,
                                                                    spacer, headerDivider,
                                                                    footerDivider, logoImage,
                                                                    emailInput, emailDivider,
                                                                    titleText, loginButton,
                                                                    passwordInput,
                                                                    passwordDivider, cancelButton,
                                                                    codeInput, codeDivider,
                                                                    codeLayout);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed null check. For example, if spacer and closeButton are found but
        // registerDivider is not, id is R.id.registerDivider and the message ends with that ID's
        // full resource name.
        final String resourceName = rootView.getResources().getResourceName(id);
        final String missingId = "Missing required view with ID: ".concat(resourceName);
        // A layout that lacks a required ID therefore fails here at bind time, before any field
        // can be used.
        throw new NullPointerException(missingId);
    }
}
