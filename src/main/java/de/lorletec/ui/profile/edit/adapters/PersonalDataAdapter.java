/*
 * Besides text rows, the form offers a salutation popup, a country popup filled by setCountries
 * and an input dialog for the city. Each choice is written into profile, and only that row is
 * redrawn through notifyItemChanged. The constructor stores the SessionState before calling
 * onDetachView, which reads it to build the rows and requiredTypes. Binding reads the same profile
 * fields that onTextChanged writes, so a redrawn row shows the latest edit. The street and house
 * rows also fill their own fields from streetHouse while those are unset.
 */
package de.lorletec.ui.profile.edit.adapters;

import android.app.Activity;
import android.view.MenuItem;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import app.contracts.SessionState;
import app.eventbus.BooleanFlags;
import input.InputDialogHelper;
import recycler.FieldViewAdapter;
import app.forms.FormField;
import app.forms.ListItem;
import popup.PopupMenuHelper;
import app.model.Salutation;
import app.search.PopupItem;
import app.util2.StringUtils;
import app.util2.StringUtils2;
import app.util2.TextUtils2;
import app.util2.UiUtils;
import de.lorletec.AppFlags;
import de.lorletec.core.db.model.Country;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.settings.AppSettings;
import de.lorletec.ui.profile.edit.ProfileEditAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Form for personal and address data. Text edits are written straight into profile, and which rows
 * appear depends on whether Ralvanex is enabled.
 */
public class PersonalDataAdapter extends ProfileEditAdapter {

    /**
     * Source of the config flags and the user profile read by onDetachView.
     */
    private final SessionState settingsHolder;
    /**
     * Maps country code to display name; stays null until setCountries receives a non-empty list.
     */
    private HashMap<String, String> countries;
    /**
     * Cached by onDetachView and read by the contact e-mail row for both editing and binding, so
     * the two agree until the next rebuild.
     */
    private boolean ralvanex;

    public PersonalDataAdapter(LifecycleOwner activity, SessionState context, AppSettings settings, UserProfile profile) {
        super(activity, context.getStyle(), settings, profile);
        settingsHolder = context;
        // Must follow the settingsHolder assignment, since onDetachView reads it at once.
        onDetachView();
    }

    @Override
    protected void onItemClicked(final ListItem item, final int position, View view, BaseHolder holder) {
        switch (item.type) {
            case salutation: {
                // context must be an Activity here, or the cast fails.
                UiUtils.hideKeyboard((Activity) context);

                ArrayList<PopupItem> popupItems = new ArrayList<>();
                // empty entry
                popupItems.add(new PopupItem("-", -1));

                // Each salutation item is built from its title resource. onSalutationSelected
                // turns the clicked item's id back into a name through getNameByResId.
                for (Salutation m : Salutation.values()) {
                    popupItems.add(new PopupItem(context, m.titleResId));
                }

                PopupMenuHelper.show(context, view, popupItems, menuItem -> onSalutationSelected(position, menuItem));
                break;
            }
            case city: {
                // context must also be an ActivityResultCaller; the entered text reaches
                // onCitySelected.
                InputDialogHelper.showInput((androidx.activity.result.ActivityResultCaller) context, imageLoader, text -> {
                    onCitySelected(position, text);
                });
                return;
            }
            case country: {
                UiUtils.hideKeyboardFromView(context, view);

                // if there are countries, allow selection
                if (!StringUtils2.isEmptyMap(countries)) {
                    ArrayList<PopupItem> popupItems = new ArrayList<PopupItem>(countries.size());

                    for (Map.Entry<String, String> entry : countries.entrySet()) {
                        // For example, code "DE" gets id 68 * 31 + 69 = 2177, which
                        // onCountrySelected matches back to its entry.
                        popupItems.add(new PopupItem(entry.getValue(), entry.getKey().hashCode()));
                    }

                    PopupMenuHelper.show(context, view, popupItems, menuItem -> onCountrySelected(position, menuItem));
                    // With no countries loaded, the click opens nothing.
                    break;
                }

            }
        }
    }

    private boolean onSalutationSelected(int position, MenuItem item) {
        // Stores the salutation's name rather than its resource id, then redraws the row.
        profile.salutation = Salutation.getNameByResId(item.getItemId());
        notifyItemChanged(position);
        return false;
    }

    private void onCitySelected(int position, String city) {
        // An unchanged city skips the redraw.
        if (!StringUtils.areEqual(profile.city, city)) {
            profile.city = city;
            notifyItemChanged(position);
        }
    }

    private boolean onCountrySelected(int position, MenuItem item) {
        if (countries == null) {
            return false;
        }

        // popup item ids are the hash codes of the country codes
        int id = item.getItemId();
        // Codes are matched by hash alone, so if two codes share a hash code, the first one the
        // map yields is stored. An id that matches no entry leaves profile.country unchanged.
        for (Map.Entry<String, String> entry : countries.entrySet()) {
            if (entry.getKey().hashCode() == id) {
                profile.country = entry.getKey();
                notifyItemChanged(position);
                break;
            }
        }
        return false;
    }

    @Override
    protected void onTextChanged(FieldViewAdapter.BaseViewHolder holder, ListItem item, String text) {
        switch (item.type) {
            case last_name: {
                profile.lastName = text;
                break;
            }
            case passport_number: {
                profile.passportNumber = text;
                break;
            }
            case member_id: {
                profile.memberId = text;
                break;
            }
            case street_house: {
                profile.streetHouse = text;
                break;
            }
            case street: {
                profile.street = text;
                break;
            }
            case house: {
                profile.houseNumber = text;
                break;
            }
            case zip: {
                profile.zip = text;
                break;
            }
            case phone: {
                profile.phone = text;
                break;
            }
            case mobile: {
                profile.mobile = text;
                break;
            }
            case whatsapp: {
                profile.whatsapp = text;
                break;
            }
            case contact_email: {
                if (ralvanex) {
                    // with ralvanex the account e-mail is edited here
                    profile.email = text;
                } else {
                    profile.contactEmail = text;
                }
                break;
            }
            case insurance: {
                // profile.fitnessFacility must be non-null whenever the insurance row is edited.
                profile.fitnessFacility.insurance = text;
                break;
            }
        }
    }

    /**
     * Rebuilds items in display order and requiredTypes from the current config and flags. The
     * ralvanex field is refreshed here too, which changes where the contact e-mail row reads and
     * writes.
     */
    @Override
    public void onDetachView() {
        // Example with Ralvanex on: street, house, zip, city, phone, mobile, country,
        // contact_email, member_id_readonly. With Ralvanex and flag39 off: salutation,
        // street_house, zip, city, phone, whatsapp, contact_email, one member id row, insurance,
        // last_name, passport_number.
        items = new ArrayList<>();

        ralvanex = settingsHolder.getConfig().enableRalvanex();
        // Same config value as ralvanex, read a second time; it feeds only the member id choice.
        final boolean enableRalvanex = settingsHolder.getConfig().enableRalvanex();

        // Salutation and insurance share this flag: shown only without Ralvanex and when flag39
        // is off.
        final boolean insuranceVisible = !ralvanex && !BooleanFlags.flag39;
        // Used only for requiredTypes below, not for which rows appear.
        final boolean showForHealthUser = BooleanFlags.flag07.booleanValue() && settingsHolder.getUserProfile().isMember();
        // Exactly one of member_id and member_id_readonly is added: editable when member id
        // editing is allowed or flag07 is set, and never with Ralvanex.
        final boolean membrIdVisible = (AppFlags.allowMemberIdEdit() || BooleanFlags.flag07) && !enableRalvanex;

        final boolean memberIdReadonly = !membrIdVisible;
        final boolean lastNameVisible = !ralvanex;


        addItemWithFlag(FormField.salutation, insuranceVisible);
        // street and house are separate fields only with ralvanex
        addItemWithFlag(FormField.street_house, !ralvanex);
        addItemWithFlag(FormField.street, ralvanex);
        addItemWithFlag(FormField.house, ralvanex);


        addItem(FormField.zip);
        addItem(FormField.city);
        addItem(FormField.phone);

        // mobile and country only with Ralvanex, whatsapp only without.
        addItemWithFlag(FormField.mobile, ralvanex);
        addItemWithFlag(FormField.country, ralvanex);
        addItemWithFlag(FormField.whatsapp, !ralvanex);


        addItem(FormField.contact_email);

        addItemWithFlag(FormField.member_id, membrIdVisible);
        addItemWithFlag(FormField.member_id_readonly, memberIdReadonly);
        addItemWithFlag(FormField.insurance, insuranceVisible);

        // Last name
        addItemWithFlag(FormField.last_name, lastNameVisible);

        addItemWithFlag(FormField.passport_number, !ralvanex);

        // Always a fresh list, possibly empty. For example, flag07 on, a member whose last name is
        // required and an optional passport number give [member_id, last_name].
        requiredTypes = new ArrayList<>();
        if (showForHealthUser) {
            requiredTypes.add(FormField.member_id);
        }
        if (BooleanFlags.flag07 && settingsHolder.getUserProfile().isLastNameRequired()) {
            requiredTypes.add(FormField.last_name);
        }
        if (settingsHolder.getConfig().passport_number_mandatory()) {
            requiredTypes.add(FormField.passport_number);
        }
    }

    public void setCountries(List<Country> countryList) {
        // An empty list keeps the previous map and skips the refresh.
        if (StringUtils2.isEmptyList(countryList)) {
            return;
        }
        countries = new HashMap<>();

        if (!StringUtils2.isEmptyList(countryList)) {
            for (Country c : countryList) {
                // A blank name falls back to the code, so "AT" with no name shows as "AT". A
                // repeated code keeps the later name.
                countries.put(c.code, StringUtils2.isEmptyText(c.name) ? c.code : c.name);
            }
        }

        // Redraws the country row so its label picks up the new name.
        refreshItemOfType(FormField.country);
    }

    @Override
    protected Object getItemValue(ListItem item) {
        switch (item.type) {
            case passport_number: {
                return profile.passportNumber;
            }
            case last_name: {
                return profile.lastName;
            }
            case member_id: {
                return profile.memberId;
            }
            default: {
                return super.getItemValue(item);
            }
        }
    }

    @Override
    protected void onBindLabel(LabelHolder holder, ListItem item, int position) {
        switch (item.type) {
            case salutation:
                // The label is the title for the stored salutation name.
                holder.bindLabelText(Salutation.getTitleByName(context, profile.salutation), item);
                break;
            case country: {
                String countryName = null;
                if (!StringUtils2.isEmptyMap(countries)) {
                    countryName = countries.get(profile.country);
                }

                // Falls back to the raw code when no map is loaded or the code has no entry.
                holder.bindLabelText(StringUtils2.isEmptyText(countryName) ? profile.country : countryName, item);
                break;
            }
        }
    }

    @Override
    protected void onBindTextInput(TextInputHolder holder, ListItem item, int position) {
        switch (item.type) {
            case last_name: {
                holder.bindText(profile.lastName);
                break;
            }
            case passport_number: {
                holder.bindTextItem(profile.passportNumber, item);
                break;
            }
            case member_id: {
                holder.bindTextItem(profile.memberId, item);
                break;
            }
            case whatsapp: {
                holder.bindTextItem(profile.whatsapp, item);
                break;
            }
            case contact_email: {
                // check ralvanex here
                if (ralvanex) {
                    holder.bindTextItem(profile.email, item);
                } else {
                    holder.bindTextItem(profile.contactEmail, item);
                }
                break;
            }
            case street_house: {
                holder.bindTextItem(profile.streetHouse, item);
                break;
            }
            case street: {
                // Street and house are derived from streetHouse around "-" only while they are
                // still unset, so values typed into these rows survive a rebind.
                if (profile.street == null) {
                    // Binding writes the derived value back into profile, so it is kept even if
                    // the row is never edited.
                    profile.street = TextUtils2.partBefore(profile.streetHouse, "-");
                }
                holder.bindTextItem(profile.street, item);
                break;
            }
            case house: {
                if (profile.houseNumber == null) {
                    profile.houseNumber = TextUtils2.partAfter(profile.streetHouse, "-");
                }
                holder.bindTextItem(profile.houseNumber, item);
                break;
            }
            case zip: {
                holder.bindTextItem(profile.zip, item);
                break;
            }
            case phone: {
                holder.bindTextItem(profile.phone, item);
                break;
            }
            case insurance: {
                // Needs a non-null profile.fitnessFacility, like the edit path.
                holder.bindTextItem(profile.fitnessFacility.insurance, item);
                break;
            }
            case country: {
                holder.bindTextItem(profile.country, item);
                break;
            }

            case mobile: {
                holder.bindTextItem(profile.mobile, item);
                break;
            }
        }
    }

    @Override
    protected void onBindMultiLine(MultiLineTextHolder holder, ListItem item, int position) {
        switch (item.type) {
            case city: {
                holder.setTextValue(profile.city);
                break;
            }
            case member_id_readonly: {
                holder.setTextValue(profile.memberId);
                break;
            }
        }
    }

}
