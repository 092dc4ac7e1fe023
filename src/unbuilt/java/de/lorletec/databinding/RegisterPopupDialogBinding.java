/*
 * Binds the views of the register_popup_dialog layout, rooted in a ScrollView, to typed public
 * fields. These cover name, email, password, confirmation, phone and referral inputs, a terms text
 * and check box, a register button and several dividers. The inflate overloads build the layout
 * and pass its root to bind, which looks up twenty-three IDs in a fixed sequence and returns a
 * binding only when every one is found. The first lookup that returns null ends the sequence, and
 * bind throws a NullPointerException naming that ID. A few fields read IDs with other names, so
 * bind decides what each field holds.
 */
package de.lorletec.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import de.lorletec.R;

/**
 * Implements ViewBinding; the root and all twenty-three view fields are final and set only by the
 * private constructor.
 */
public final class RegisterPopupDialogBinding implements ViewBinding
{
    /**
     * Cast from the view given to bind and returned by getRoot as a ScrollView, so a layout whose
     * root is another type fails at the cast in bind.
     */
    @NonNull
    private final ScrollView rootView;
    /**
     * Paired with confirmInput; both come from the IDs of the same names.
     */
    @NonNull
    public final View confirmDivider;
    @NonNull
    public final AppCompatEditText confirmInput;
    @NonNull
    public final View emailDivider;
    /**
     * Edit text under R.id.emailInput, looked up right after the name input and its divider.
     */
    @NonNull
    public final AppCompatEditText emailInput;
    /**
     * Under R.id.footerDivider, the last lookup in bind.
     */
    @NonNull
    public final View footerDivider;
    /**
     * Read from R.id.closeButton and typed only as View, so it holds whatever widget the layout
     * declares under that ID.
     */
    @NonNull
    public final View headerDivider;
    /**
     * Divider read from R.id.labelDivider, looked up right after labelText.
     */
    @NonNull
    public final View labelDivider;
    @NonNull
    public final AppCompatTextView labelText;
    /**
     * Edit text under R.id.nameInput, the first input bind looks up, after the register button and
     * its divider.
     */
    @NonNull
    public final AppCompatEditText nameInput;
    @NonNull
    public final View nameDivider;
    /**
     * Under R.id.passwordInput; confirmInput holds the view under R.id.confirmInput, looked up
     * right after passwordDivider.
     */
    @NonNull
    public final AppCompatEditText passwordInput;
    @NonNull
    public final View passwordDivider;
    /**
     * Edit text under R.id.phoneInput; phoneLayout is bound separately as a TextInputLayout under
     * R.id.phoneLayout.
     */
    @NonNull
    public final AppCompatEditText phoneInput;
    @NonNull
    public final View phoneDivider;
    /**
     * Read from R.id.referralInput, the second-to-last lookup in bind.
     */
    @NonNull
    public final AppCompatEditText referralInput;
    @NonNull
    public final MaterialButton registerButton;
    /**
     * Divider under R.id.registerDivider, looked up right after registerButton.
     */
    @NonNull
    public final View registerDivider;
    /**
     * Space under R.id.spacer, which takes up room in the layout but draws nothing.
     */
    @NonNull
    public final Space spacer;
    @NonNull
    public final AppCompatCheckBox termsCheckBox;
    /**
     * Text under R.id.termsText, found just before termsCheckBox.
     */
    @NonNull
    public final AppCompatTextView termsText;
    /**
     * Under R.id.topDivider, the second lookup, right after the header text.
     */
    @NonNull
    public final View topDivider;
    /**
     * Read from R.id.headerText, the first ID bind looks up.
     */
    @NonNull
    public final AppCompatTextView titleText;
    /**
     * TextInputLayout under R.id.phoneLayout, looked up after phoneInput and phoneDivider, so a
     * layout lacking only this ID fails with its name in the message.
     */
    @NonNull
    public final TextInputLayout phoneLayout;

    /**
     * Parameters follow bind's lookup order, which differs from the field order above; most share
     * the View or AppCompatEditText type, so two swapped arguments still compile and only show up
     * as the wrong view in a field.
     */
    private RegisterPopupDialogBinding(@NonNull final ScrollView rootView,
            @NonNull final AppCompatTextView titleText, @NonNull final View topDivider,
            @NonNull final Space spacer, @NonNull final View headerDivider,
            @NonNull final MaterialButton registerButton,
            @NonNull final View registerDivider, @NonNull final AppCompatEditText nameInput,
            @NonNull final View nameDivider, @NonNull final AppCompatEditText emailInput,
            @NonNull final View emailDivider, @NonNull final AppCompatTextView labelText,
            @NonNull final View labelDivider,
            @NonNull final AppCompatEditText passwordInput,
            @NonNull final View passwordDivider, @NonNull final AppCompatEditText confirmInput,
            @NonNull final View confirmDivider, @NonNull final AppCompatEditText phoneInput,
            @NonNull final View phoneDivider, @NonNull final TextInputLayout phoneLayout,
            @NonNull final AppCompatTextView termsText,
            @NonNull final AppCompatCheckBox termsCheckBox,
            @NonNull final AppCompatEditText referralInput,
            @NonNull final View footerDivider) {
        // Each assignment pairs a field with the parameter of the same name, so the assignment
        // order here does not need to match the parameter order.
        this.rootView = rootView;
        this.confirmDivider = confirmDivider;
        this.confirmInput = confirmInput;
        this.emailDivider = emailDivider;
        this.emailInput = emailInput;
        this.footerDivider = footerDivider;
        this.headerDivider = headerDivider;
        this.labelDivider = labelDivider;
        this.labelText = labelText;
        this.nameInput = nameInput;
        this.nameDivider = nameDivider;
        this.passwordInput = passwordInput;
        this.passwordDivider = passwordDivider;
        this.phoneInput = phoneInput;
        this.phoneDivider = phoneDivider;
        this.referralInput = referralInput;
        this.registerButton = registerButton;
        this.registerDivider = registerDivider;
        this.spacer = spacer;
        this.termsCheckBox = termsCheckBox;
        this.termsText = termsText;
        this.topDivider = topDivider;
        this.titleText = titleText;
        this.phoneLayout = phoneLayout;
    }

    /**
     * Returns the root given to bind, typed as ScrollView through a covariant override of
     * ViewBinding.getRoot.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static RegisterPopupDialogBinding inflate(
            @NonNull final LayoutInflater inflater) {
        // Same as the three-argument inflate with no parent and no attach, so the caller adds the
        // returned root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RegisterPopupDialogBinding inflate(
            @NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
            final boolean attachToParent) {
        // Supplies parent for layout params but passes false so the inflater never attaches; the
        // returned view is thus always the layout root.
        final View root = inflater.inflate(R.layout.register_popup_dialog, parent, false);
        // True requires a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so the same child lookups apply either way.
        return bind(root);
    }

    @NonNull
    public static RegisterPopupDialogBinding bind(@NonNull final View rootView) {
        // id is set before each lookup and read only when a lookup fails, so it always names the
        // ID that stopped the chain; for instance, with headerText present and topDivider absent,
        // the message names R.id.topDivider.
        int id = R.id.headerText;
        // findChildViewById yields null when the ID is not found; a found view of another class
        // than the declared variable throws ClassCastException at this assignment instead.
        final AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            id = R.id.topDivider;
            final View topDivider = ViewBindings.findChildViewById(rootView, id);
            if (topDivider != null) {
                id = R.id.spacer;
                final Space spacer = ViewBindings.findChildViewById(rootView, id);
                if (spacer != null) {
                    // The view under the closeButton ID is kept as a plain View and stored as
                    // headerDivider.
                    id = R.id.closeButton;
                    final View headerDivider = ViewBindings.findChildViewById(rootView, id);
                    if (headerDivider != null) {
                        id = R.id.registerButton;
                        final MaterialButton registerButton = ViewBindings.findChildViewById(rootView,
                            id);
                        if (registerButton != null) {
                            id = R.id.registerDivider;
                            final View registerDivider = ViewBindings.findChildViewById(rootView, id);
                            if (registerDivider != null) {
                                // From here the lookups run in pairs, each field view followed by
                                // its divider: name, email, label, password, confirm and phone.
                                id = R.id.nameInput;
                                final AppCompatEditText nameInput = ViewBindings.findChildViewById(
                                    rootView, id);
                                if (nameInput != null) {
                                    id = R.id.nameDivider;
                                    final View nameDivider = ViewBindings.findChildViewById(rootView,
                                        id);
                                    if (nameDivider != null) {
                                        id = R.id.emailInput;
                                        final AppCompatEditText emailInput = ViewBindings.findChildViewById(
                                            rootView, id);
                                        if (emailInput != null) {
                                            id = R.id.emailDivider;
                                            final View emailDivider = ViewBindings.findChildViewById(
                                                rootView, id);
                                            if (emailDivider != null) {
                                                id = R.id.labelText;
                                                final AppCompatTextView labelText = ViewBindings.findChildViewById(
                                                    rootView, id);
                                                if (labelText != null) {
                                                    id = R.id.labelDivider;
                                                    final View labelDivider = ViewBindings.findChildViewById(
                                                        rootView, id);
                                                    if (labelDivider != null) {
                                                        id = R.id.passwordInput;
                                                        final AppCompatEditText passwordInput = ViewBindings.findChildViewById(
                                                            rootView, id);
                                                        if (passwordInput != null) {
                                                            id = R.id.passwordDivider;
                                                            final View passwordDivider = ViewBindings.findChildViewById(
                                                                rootView, id);
                                                            if (passwordDivider != null) {
                                                                id = R.id.confirmInput;
                                                                final AppCompatEditText confirmInput = ViewBindings.findChildViewById(
                                                                    rootView, id);
                                                                if (confirmInput != null) {
                                                                    id = R.id.confirmDivider;
                                                                    final View confirmDivider = ViewBindings.findChildViewById(
                                                                        rootView, id);
                                                                    if (confirmDivider != null) {
                                                                        id = R.id.phoneInput;
                                                                        final AppCompatEditText phoneInput = ViewBindings.findChildViewById(
                                                                            rootView, id);
                                                                        if (phoneInput != null) {
                                                                            id = R.id.phoneDivider;
                                                                            final View phoneDivider = ViewBindings.findChildViewById(
                                                                                rootView, id);
                                                                            if (phoneDivider != null) {
                                                                                id = R.id.phoneLayout;
                                                                                final TextInputLayout phoneLayout = ViewBindings.findChildViewById(
                                                                                    rootView, id);
                                                                                if (phoneLayout != null) {
                                                                                    // The terms text and check box are looked up one
                                                                                    // after the other, then the referral input and the
                                                                                    // closing divider.
                                                                                    id = R.id.termsText;
                                                                                    final AppCompatTextView termsText = ViewBindings.findChildViewById(
                                                                                        rootView, id);
                                                                                    if (termsText != null) {
                                                                                        id = R.id.termsCheckBox;
                                                                                        final AppCompatCheckBox termsCheckBox = ViewBindings.findChildViewById(
                                                                                            rootView, id);
                                                                                        if (termsCheckBox
                                                                                            != null) {
                                                                                            id = R.id.referralInput;
                                                                                            final AppCompatEditText referralInput = ViewBindings.findChildViewById(
                                                                                                rootView, id);
                                                                                            if (referralInput
                                                                                                != null) {
                                                                                                // Last of the twenty-three lookups; the binding is
                                                                                                // built only when it succeeds.
                                                                                                id = R.id.footerDivider;
                                                                                                final View footerDivider = ViewBindings.findChildViewById(
                                                                                                    rootView, id);
                                                                                                if (footerDivider
                                                                                                    != null) {
                                                                                                    // Arguments are passed in the constructor's
                                                                                                    // parameter order, which is this lookup order.
                                                                                                    return new RegisterPopupDialogBinding(
                                                                                                        (ScrollView) rootView,
                                                                                                        titleText,
                                                                                                        topDivider, spacer,
                                                                                                        headerDivider,
                                                                                                        registerButton,
                                                                                                        registerDivider,
                                                                                                        nameInput,
                                                                                                        nameDivider,
                                                                                                        emailInput,
                                                                                                        emailDivider,
                                                                                                        labelText,
                                                                                                        labelDivider,
                                                                                                        passwordInput,
                                                                                                        passwordDivider,
                                                                                                        confirmInput,
                                                                                                        confirmDivider,
                                                                                                        phoneInput,
                                                                                                        phoneDivider,
                                                                                                        phoneLayout,
                                                                                                        termsText,
                                                                                                        termsCheckBox,
                                                                                                        referralInput,
                                                                                                        footerDivider);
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
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any of the twenty-three failed checks; getResourceName turns the numeric id
        // into its package:type/entry name for the message.
        final String resourceName = rootView.getResources().getResourceName(id);
        final String missingId = "Missing required view with ID: ".concat(resourceName);
        // A layout lacking any required ID therefore fails at bind time, before any field can be
        // used.
        throw new NullPointerException(missingId);
    }
}
