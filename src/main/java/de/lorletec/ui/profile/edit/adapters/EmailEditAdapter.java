/*
 * One-field e-mail form with a Next button. The constructor seeds email from the account info when
 * AppFlags.useAccountEmail() is true and from the profile otherwise. Every edit of the field
 * overwrites that public value, which callers read.
 */
package de.lorletec.ui.profile.edit.adapters;

import android.content.Context;
import android.text.InputType;

import app.contracts.ItemStyle;
import recycler.FieldViewAdapter;
import app.forms.FormField;
import app.forms.ListItem;
import de.lorletec.AppFlags;
import de.lorletec.R;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.settings.AppSettings;
import de.lorletec.core.settings.AuthDataStore;
import de.lorletec.ui.profile.edit.ProfileEditAdapter;

import java.util.ArrayList;

public class EmailEditAdapter extends ProfileEditAdapter {

    /**
     * Current text of the e-mail row. It starts as the seeded value and is not written back into
     * the profile or account info here.
     */
    public String email;

    public EmailEditAdapter(Context context, ItemStyle style, AppSettings settings, AuthDataStore authDataStore, UserProfile profile) {
        super(context, profile, style, settings, authDataStore);

        if (AppFlags.useAccountEmail()) {
            email = accountInfo.getEmail();
        } else {
            email = this.profile.email;
        }
    }

    @Override
    protected void onTextChanged(FieldViewAdapter.BaseViewHolder holder, ListItem item, String text) {
        switch (item.type) {
            case account_email_edit: {
                email = text;
                break;
            }
        }
    }

    @Override
    public void onAttachContext(Context context) {
        items = new ArrayList<>();
        items.add(new ListItem(FormField.account_email_edit));
        items.add(new ListItem(FormField.button, R.string.btn_next));
    }

    @Override
    protected void onBindTextInput(TextInputHolder holder, ListItem item, int position) {
        switch (item.type) {
            case account_email_edit: {
                holder.bindText(email);
                // Each bind shows the current email and switches the field to e-mail-address
                // input.
                holder.applyInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
            }
        }
    }
}
