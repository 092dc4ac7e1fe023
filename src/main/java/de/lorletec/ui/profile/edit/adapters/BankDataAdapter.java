/*
 * Edits a user's bank data in a form list and keeps every edit in one BankAndPassportInfo object.
 * Each bind reads that object, and each text, switch or lookup callback writes it. The constructor
 * injects dependencies and then calls onDetachView, which builds the rows from config flags, loads
 * stored data from authDataStore and keeps a clone in originalBankData. The first bind of the IBAN
 * row creates an IbanLookup, and later binds reattach it. Its callback stores the IBAN and fills
 * or clears the bank name and BIC. onDataChanged releases the lookup before the base class
 * refreshes.
 */
package de.lorletec.ui.profile.edit.adapters;

import android.app.Activity;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.recyclerview.widget.RecyclerView;

import bank.BankApi;
import app.eventbus.BooleanFlags;
import app.contracts.ItemStyle;
import app.contracts.SessionState;
import app.di.AppInjector;
import recycler.FieldViewAdapter;
import app.forms.FormField;
import app.forms.ListItem;
import app.model.BankAndPassportInfo;
import app.model.BankInfo;
import app.util2.UiUtils;
import app.web.ApiEndpoints;
import app.web.EmailValidator;
import de.lorletec.R;
import de.lorletec.api.utils.IbanLookup;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.settings.AppSettings;
import de.lorletec.core.settings.AuthDataStore;
import de.lorletec.ui.profile.edit.ProfileEditAdapter;
import de.lorletec.ui.webview.WebViewActivity;

import java.util.ArrayList;

public class BankDataAdapter extends ProfileEditAdapter {
    AuthDataStore authDataStore;
    SessionState settingsHolder;
    ApiEndpoints urlProvider;
    BankApi bankService;

    /**
     * Null until stored data loads or the first edit arrives. Every writer below creates it on
     * demand, and every reader checks it for null.
     */
    public BankAndPassportInfo bankData;
    /**
     * Clone of the stored data taken in onDetachView; left unchanged when the store returns null.
     */
    public BankAndPassportInfo originalBankData;
    /**
     * Built only while null, on an IBAN bind, and dropped in onDataChanged, so at most one exists
     * at a time.
     */
    private IbanLookup ibanLookup;
    /**
     * Passed to scrollToItem after a lookup writes the bank name or BIC.
     */
    private RecyclerView recycler;

    public BankDataAdapter(ComponentActivity context, RecyclerView recycler, ItemStyle style, AppSettings settings, UserProfile profile) {
        super(context, style, settings, profile);
        // Injection must come before onDetachView, which reads settingsHolder and authDataStore.
        AppInjector.inject(this, context);
        this.recycler = recycler;
        // Builds the rows and loads the stored bank data, so the adapter has items before its
        // first bind.
        onDetachView();
    }

    /**
     * Static entry points the lookup callback uses to reach the private setters, which also call
     * scrollToItem for the changed row.
     */
    static void applyBic(BankDataAdapter adapter, String bic) {
        adapter.setBic(bic);
    }

    static void applyBankName(BankDataAdapter adapter, String bankName) {
        adapter.setBankName(bankName);
    }

    /**
     * On the first call the lookup is built around this holder's view. Later calls only attach the
     * existing lookup to the new holder's view, so the callback keeps working across rebinds until
     * onDataChanged.
     */
    private void lookupBankByIban(AutoCompleteHolder holder) {
        if (ibanLookup == null) {

            ibanLookup = new IbanLookup(holder.autoCompleteView, bankService, new IbanLookup.IbanLookupCallback() {
                @Override
                public boolean onIbanChanged(String iban) {
                    // Each callback creates bankData first, because the lookup can fire before any
                    // stored data or edit exists and the setters write into it without a null
                    // check.
                    if (bankData == null) {
                        bankData = new BankAndPassportInfo();
                    }
                    bankData.iban = iban;
                    // 0 means the IBAN is valid and the bank can be looked up
                    if (EmailValidator.validate(iban) == 0) {
                        return true;
                    }

                    // An invalid IBAN clears the bank name and BIC, so values from an earlier
                    // valid IBAN do not stay beside it.
                    applyBankName(BankDataAdapter.this, null);
                    applyBic(BankDataAdapter.this, null);
                    return false;
                }

                @Override
                public void onBankFound(BankInfo result) {
                    if (bankData == null) {
                        bankData = new BankAndPassportInfo();
                    }

                    // A failed lookup clears both fields the same way; a found bank writes its
                    // name and BIC.
                    if (result == null) {
                        applyBankName(BankDataAdapter.this, null);
                        applyBic(BankDataAdapter.this, null);
                        return;
                    }

                    applyBankName(BankDataAdapter.this, result.name);
                    applyBic(BankDataAdapter.this, result.bic);
                }
            });
            return;
        }

        ibanLookup.attach(holder.autoCompleteView);
    }

    /**
     * bankData must already exist here; both callback paths create it before calling.
     */
    private void setBic(String bic) {
        bankData.bic = bic;
        scrollToItem(FormField.bank_bic, recycler);
    }

    private void setBankName(String bankName) {
        bankData.bankName = bankName;
        scrollToItem(FormField.bank_bank, recycler);
    }

    @Override
    protected void onItemClicked(ListItem item, int position, View view, BaseHolder holder) {
        // context must be an Activity, or the cast fails.
        UiUtils.hideKeyboard((Activity) context);

        switch (item.type) {
            case manage_your_cards: {
                // Only manage_your_cards reacts to clicks, and that row is added only when
                // Ralvanex is disabled.
                WebViewActivity.startForResult((ComponentActivity) context, getStringRes(R.string.card_data_manage_url), urlProvider.fetchHomeUrl(), null);
                break;
            }
        }
    }

    @Override
    protected void onTextChanged(FieldViewAdapter.BaseViewHolder holder, ListItem item, String text) {
        switch (item.type) {
            case bank_account_owner: {
                if (bankData == null) {
                    bankData = new BankAndPassportInfo();
                }
                bankData.bankAccountOwner = text;
                break;
            }
            case bank_iban: {
                if (bankData == null) {
                    bankData = new BankAndPassportInfo();
                }
                bankData.iban = text;
                break;
            }
            case bank_bank: {
                if (bankData == null) {
                    bankData = new BankAndPassportInfo();
                }
                bankData.bankName = text;
                break;
            }
            case bank_bic: {
                if (bankData == null) {
                    bankData = new BankAndPassportInfo();
                }
                bankData.bic = text;
                break;
            }
        }
    }

    @Override
    protected void setCheckedValue(ListItem item, int checkedId, boolean isChecked) {
        // A null item is ignored; only the consent switch is stored.
        if (item != null) {
            switch (item.type) {
                case bank_consent_purchases: {
                    if (bankData == null) {
                        bankData = new BankAndPassportInfo();
                    }

                    bankData.allow_in_gym_purchases = isChecked;
                    break;
                }
            }
        }
    }

    @Override
    public void onDetachView() {
        items = new ArrayList<>();

        String required = getStringRes(R.string.err_mandatory);

        // Bank rows appear when flag39 is off or bank data is mandatory. For example, flag39 on,
        // bank data optional and Ralvanex off leaves only the two card rows.
        if (!BooleanFlags.flag39 || settingsHolder.getConfig().bankDataMandatory()) {

            items.add(new ListItem(FormField.bank_manage));
            items.add(new ListItem(FormField.bank_account_owner, required));
            items.add(new ListItem(FormField.bank_iban, required));
            items.add(new ListItem(FormField.bank_bank, required));
            items.add(new ListItem(FormField.bank_bic, required));
            items.add(new ListItem(FormField.bank_consent_purchases, required));
        }

        // if ralvanex => hide cards
        if (!settingsHolder.getConfig().enableRalvanex()) {
            items.add(new ListItem(FormField.manage_card_data));
            items.add(new ListItem(FormField.manage_your_cards));
        }

        // Only the four text rows are required; the consent switch carries the mandatory message
        // but is not listed. When bank data is optional, requiredTypes is null rather than empty.
        if (settingsHolder.getConfig().bankDataMandatory()) {
            requiredTypes = new ArrayList<>(4);
            requiredTypes.add(FormField.bank_account_owner);
            requiredTypes.add(FormField.bank_iban);
            requiredTypes.add(FormField.bank_bank);
            requiredTypes.add(FormField.bank_bic);
        } else {
            requiredTypes = null;
        }

        // Reloading replaces any unsaved edits held in bankData with the stored data.
        bankData = authDataStore.getBankData();
        if (bankData != null) {
            originalBankData = bankData.clone();
        }
    }

    @Override
    protected Object getItemValue(ListItem item) {
        // Without bank data every item yields null, including types the base class would otherwise
        // resolve.
        if (bankData == null) {
            return null;
        }

        switch (item.type) {
            case bank_account_owner: {
                return bankData.bankAccountOwner;
            }
            case bank_iban: {
                return bankData.iban;
            }
            case bank_bank: {
                return bankData.bankName;
            }
            case bank_bic: {
                return bankData.bic;
            }
            default: {
                return super.getItemValue(item);
            }
        }
    }

    @Override
    protected void onBindTextInput(TextInputHolder holder, ListItem item, int position) {
        switch (item.type) {
            case bank_account_owner: {
                if (bankData != null) {
                    holder.bindText(bankData.bankAccountOwner);
                } else {
                    holder.bindText("");
                }
                break;
            }
            case bank_iban: {
                if (bankData != null) {
                    holder.bindText(bankData.iban);
                } else {
                    holder.bindText("");
                }

                // The IBAN row's holder must be an AutoCompleteHolder. The text is bound first,
                // then the lookup is built or reattached to its view.
                lookupBankByIban((AutoCompleteHolder) holder);
                break;
            }
            case bank_bank: {
                if (bankData != null) {
                    holder.bindText(bankData.bankName);
                } else {
                    holder.bindText("");
                }
                break;
            }
            case bank_bic: {
                if (bankData != null) {
                    holder.bindText(bankData.bic);
                } else {
                    holder.bindText("");
                }
                break;
            }
        }
    }

    @Override
    protected void onBindSwitch(SwitchHolder holder, ListItem item, int position) {
        switch (item.type) {
            case bank_consent_purchases: {
                if (bankData != null) {
                    holder.bindSwitchValue(bankData.allow_in_gym_purchases, item);
                } else {
                    holder.bindSwitchValue(false, item);
                }
                break;
            }
        }
    }

    @Override
    public void onDataChanged() {
        // Releasing and nulling the lookup makes the next IBAN bind build a fresh one for
        // whichever holder the refreshed list produces.
        if (ibanLookup != null) {
            ibanLookup.release();
            ibanLookup = null;
        }

        super.onDataChanged();
    }
}
