/*
 * Password change form with three fields and a Next button; each field's edits go into its own
 * public string for callers to read. Binding the new-password row installs a focus listener that
 * shows the password rules in a StatusToast. It passes a duration of 0 on the first focus and 5000
 * on every later focus. dismissToast hides the last toast shown.
 */
package de.lorletec.ui.profile.edit.adapters;

import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import app.contracts.ItemStyle;
import recycler.FieldViewAdapter;
import app.forms.FormField;
import app.forms.ListItem;
import de.lorletec.R;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.settings.AppSettings;
import de.lorletec.ui.profile.edit.ProfileEditAdapter;
import de.lorletec.view.StatusToast;

import java.util.ArrayList;

public class PasswordEditAdapter extends ProfileEditAdapter {

    public String oldPassword;

    public String newPassword;

    public String passwordConfirm;

    /**
     * Becomes true on the first focus of the new-password row and is never reset here, so only
     * that first focus uses duration 0.
     */
    private boolean focusShown;

    /**
     * Only the most recently shown toast is kept, so dismissToast reaches that one alone.
     */
    private StatusToast toast;

    public PasswordEditAdapter(LifecycleOwner context, ItemStyle style, AppSettings settings, UserProfile profile) {
        super(context, style, settings, profile);
    }

    @Override
    protected void onTextChanged(FieldViewAdapter.BaseViewHolder holder, ListItem item, String text) {
        switch (item.type) {
            case password_new: {
                newPassword = text;
                break;
            }
            case password_confirm: {
                passwordConfirm = text;
                break;
            }
            case password_old: {
                oldPassword = text;
                break;
            }
        }
    }

    @Override
    public void onAttachContext(Context context) {
        items = new ArrayList<>();
        items.add(new ListItem(FormField.password_old));
        items.add(new ListItem(FormField.password_new));
        items.add(new ListItem(FormField.password_confirm));
        items.add(new ListItem(FormField.button, R.string.btn_next));
    }

    /**
     * Hides the tool tip that is shown when the new password field gains focus
     */
    public void dismissToast() {
        if (toast != null) {
            toast.dismiss();
            toast = null;
        }
    }

    @Override
    protected void onBindTextInput(TextInputHolder holder, ListItem item, int position) {
        switch (item.type) {
            case password_new: {
                // The listener is set on every bind because holders are reused. The old and
                // confirm rows set it to null, so a reused holder stops showing the rules.
                holder.editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            if (focusShown) {
                                toast = StatusToast.show(R.string.err_password_rules, v, 5000, Gravity.END);
                            } else {
                                focusShown = true;
                                toast = StatusToast.show(R.string.err_password_rules, v, 0, Gravity.END);
                            }
                        }
                    }
                });
                // All three fields mask their input as passwords.
                holder.applyInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            }
            case password_old:
            case password_confirm: {
                holder.editText.setOnFocusChangeListener(null);
                holder.applyInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            }
        }
    }
}
