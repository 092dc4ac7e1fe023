/*
 * Builds and binds the account section of the profile edit form, reading every row's value from
 * the shared profile and writing user edits back into it. The constructor injects dependencies,
 * sets isRestricted and then calls onDetachView, which fills items and requiredTypes from session
 * config and flags. That order matters because onDetachView reads both rootRouter and
 * isRestricted. The getItemValue and onBind* methods render the rows, while onTextChanged,
 * setCheckedValue and onItemClicked update profile. The biometric switch serializes the stored
 * login and password, encrypts them with the cipher from a biometric prompt, and saves the result
 * through settings.
 */
package de.lorletec.ui.profile.edit.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import auth.Credentials;
import de.lorletec.ui.base.BaseActivity;
import biometric.BiometricCallback;
import biometric.BiometricHelper;
import biometric.CryptoHelper;
import biometry.BiometryData;
import app.eventbus.BooleanFlags;
import app.contracts.ItemStyle;
import app.contracts.SessionState;
import app.di.AppInjector;
import app.forms.FormField;
import app.forms.ListItem;
import input.InputDialogHelper;
import recycler.FieldViewAdapter;
import app.util2.DateUtils;
import app.util2.StringUtils;
import app.util2.StringUtils2;
import app.util2.TextUtils2;
import app.util2.UiUtils;
import app.web.PeriodUtils;

import com.google.gson.Gson;

import de.lorletec.AppFlags;
import de.lorletec.R;
import de.lorletec.core.db.model.Country;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.settings.AppSettings;
import de.lorletec.core.settings.AuthDataStore;
import de.lorletec.ui.profile.edit.ProfileEditAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.crypto.Cipher;

public class AccountProfileEditAdapter extends ProfileEditAdapter {

    /**
     * Taken from settings.isLoggedWithFacebook(). When true, the biometric row is left out and the
     * username row gets a different hint resource.
     */
    private final boolean isRestricted;

    /**
     * Package-private so AccountProfileEditInjector can set it. onDetachView reads the user
     * profile and config from it, so it must be set before that call.
     */
    SessionState rootRouter;
    /**
     * Set through AccountProfileEditInjector. It turns the Credentials object into the JSON text
     * that gets encrypted.
     */
    Gson gson;

    /**
     * Maps a country code to its name. It stays null until setCountries receives a non-empty list,
     * and until then the country label binds as an empty string.
     */
    private HashMap<String, String> countryNames;
    /**
     * Computed lazily on the first birth_date bind and then kept, so the 16-year limit stays
     * anchored to the day of that first bind.
     */
    private Date minBirthDate;
    /**
     * Created only in onDetachView when not restricted. The biometric row exists only in that
     * branch, so setCheckedValue never reaches it while this field is null.
     */
    private BiometricHelper biometricHelper;
    /**
     * Read from config in onDetachView. When true, the first name can't be edited and the birthday
     * row's icon state is switched off.
     */
    private boolean ralvaNexEnabled;


    /**
     * Injection must run before onDetachView, which dereferences rootRouter, and isRestricted must
     * be assigned before it because it decides whether the biometric row is added.
     */
    public AccountProfileEditAdapter(Context context, ItemStyle itemStyle, UserProfile profile, AppSettings settings, AuthDataStore settingsFilter) {
        super(context, profile, itemStyle, settings, settingsFilter);
        AppInjector.inject(this, context);
        this.isRestricted = settings.isLoggedWithFacebook();
        onDetachView();
    }

    /**
     * Rebinds the city row only when the value actually changes, so confirming the same city again
     * causes no notify.
     */
    @SuppressWarnings("ConstantConditions")
    private void updateCity(int position, String s) {
        if (!StringUtils.textEquals(profile.cityResidence, s)) {
            profile.cityResidence = s;
            notifyItemChanged(position);
        }
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    protected void onItemClicked(ListItem item, final int position, View view, BaseHolder holder) {
        UiUtils.hideKeyboard((Activity) context);
        switch (item.type) {
            case city_residence:
                InputDialogHelper.show((BaseActivity) context, imageLoader, s -> updateCity(position, s));
                break;
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onTextChanged(FieldViewAdapter.BaseViewHolder holder, ListItem item, String text) {
        switch (item.type) {
            case username:
                profile.username = text;
                break;
            case first_name:
                profile.firstName = text;
                break;
            case last_name:
                profile.lastName = text;
                break;
        }
    }

    @Override
    protected void setCheckedValue(ListItem item, int position, boolean value) {
        switch (item.type) {
            case account_enable_biometry_login:
                if (value) {
                    if (!biometricHelper.isAvailable()) {
                        removeItem(FormField.account_enable_biometry_login);
                        return;
                    }

                    // The cast requires context to be a FragmentActivity.
                    biometricHelper.authenticate((FragmentActivity) context, new BiometricCallback() {
                        @Override
                        public void onAuthenticated(CryptoHelper encryptionHelper, Cipher cipher) {
                            // The login and password come from settingsFilter and are packed into
                            // Credentials. The JSON string from gson is what gets encrypted with
                            // the authenticated cipher.
                            Credentials data = new Credentials(settingsFilter.getLogin(), settingsFilter.getPassword());
                            BiometryData result = encryptionHelper.encrypt(cipher, gson.toJson(data));
                            // A null result means encryption failed. The toast is shown and
                            // nothing is saved.
                            if (result == null) {
                                Toast.makeText(context, R.string.encryption_error, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            settings.saveBiometry(result);
                            Toast.makeText(context, R.string.encryption_success, Toast.LENGTH_SHORT).show();
                            // The refresh rebinds the switch, and onBindSwitch sets its state from
                            // settings.hasBiometry().
                            refreshItemOfType(FormField.account_enable_biometry_login);
                        }

                        @Override
                        public void onError(int error_code, CharSequence errString) {
                            // Stored biometric data is cleared on any prompt error, so the
                            // refreshed switch reads hasBiometry() as false and shows off.
                            settings.saveBiometry(null);
                            refreshItemOfType(FormField.account_enable_biometry_login);
                        }
                    });
                } else {
                    settings.saveBiometry(null);
                }
                break;
            case is_professional:
                profile.pro = value;
                // Turning professional off drops the pro type and both subtype levels, so a later
                // switch-on starts with no pro type selected.
                if (!value) {
                    profile.fitnessFacility.proType = null;
                    profile.fitnessFacility.proSubTypes = null;
                    profile.fitnessFacility.proSubSubTypes = null;
                }
                break;
            default:
                // Switch rows not handled here are passed to the base adapter.
                super.setCheckedValue(item, position, value);
        }
    }


    @Override
    public void onDetachView() {
        items = new ArrayList<>();
        requiredTypes = new ArrayList<>();
        FormField type = FormField.username;
        requiredTypes.add(type);

        // Referrer mode needs both the global referrerMode flag and the session user's
        // isReferrer().
        boolean asReferrer = BooleanFlags.referrerMode.booleanValue() && rootRouter.getUserProfile().isReferrer();
        ralvaNexEnabled = rootRouter.getConfig().enableRalvanex();

        // account
        addItemIfEnabled(FormField.text_centered, R.string.cancelable_dialog_hint, !BooleanFlags.hideIntroHint);
        addItem(type);
        FormField studio = FormField.studio;
        addItem(studio);
        addItem(FormField.city_residence);
        FormField birthday = FormField.birth_date;
        addItemWithText(birthday, getStringRes(2131952709));

        // profile
        FormField header = FormField.header;
        addItem(header);
        FormField first_name = FormField.first_name;
        addItem(first_name);
        FormField last_name = FormField.last_name;
        addItem(last_name);
        FormField gender = FormField.gender;
        addItem(gender);
        // The country row is added only when the config allows it.
        addItemWithFlag(FormField.country, rootRouter.getConfig().isCountryAllowed());

        // other
        addItem(header);
        addItem(FormField.is_professional);

        // security and biometric data
        addItemWithResource(header, 2131952818);
        addItem(FormField.account_email);
        addItem(FormField.account_password);

        // The helper is built only here. The row appears only when login is not restricted and
        // biometrics are available.
        if (!isRestricted) {
            biometricHelper = new BiometricHelper(context);
            if (biometricHelper.isAvailable()) {
                addItem(FormField.account_enable_biometry_login);
            }
        }

        if (asReferrer) {
            requiredTypes.add(first_name);
            requiredTypes.add(last_name);
        }
        requiredTypes.add(birthday);
        requiredTypes.add(gender);
        requiredTypes.add(studio);
    }

    /**
     * A null or empty list returns early and keeps any earlier map. Otherwise the map is rebuilt
     * keyed by code, with a later entry winning on a duplicate code, and then the country row is
     * rebound.
     */
    public void setCountries(List<Country> countries) {
        if (countries == null || countries.isEmpty()) {
            return;
        }
        countryNames = new HashMap<>();
        if (!StringUtils2.isEmpty(countries)) {
            for (Country c : countries) {
                countryNames.put(c.code, c.name);
            }
        }

        refreshItemOfType(FormField.country);
    }

    /**
     * Copies only the studio id, title and address from p's fitnessFacility. No notify is sent
     * here.
     */
    public void copyProfileFrom(UserProfile p) {
        profile.fitnessFacility.studioId = p.fitnessFacility.studioId;
        profile.fitnessFacility.studioTitle = p.fitnessFacility.studioTitle;
        profile.fitnessFacility.studioAddress = p.fitnessFacility.studioAddress;
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    protected Object getItemValue(ListItem item) {
        Object val;
        switch (item.type) {
            case studio:
                val = "-";
                break;
            case city_residence:
                val = profile.cityResidence;
                break;
            case birth_date:
                val = PeriodUtils.format(profile.birthdate);
                break;
            case username:
                val = profile.username;
                break;
            case first_name:
                val = profile.firstName;
                break;
            case last_name:
                val = profile.lastName;
                break;
            case gender:
                val = profile.gender;
                break;
            default:
                val = super.getItemValue(item);
        }
        return val;
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    protected void onBindLabel(LabelHolder holder, ListItem item, int position) {
        switch (item.type) {
            case gender:
                holder.bindLabelText(profile.getGenderTitle(context), item);
                break;
            case country:
                String country = StringUtils2.isEmptyMap(countryNames) ? null : countryNames.get(profile.countryCode);
                holder.bindLabelText(StringUtils2.isEmptyString(country) ? "" : country, item);
                break;
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onBindTextInput(TextInputHolder holder, ListItem item, int position) {
        // With Ralvanex only the first name is locked; other text rows stay editable.
        if (ralvaNexEnabled) {
            // first name is coming from ralvanex and it’s not changeable by the user
            holder.setEditable(item.type != FormField.first_name);
        }

        switch (item.type) {
            case username:
                // The text is the same in both branches; only the hint resource depends on
                // isRestricted.
                if (isRestricted) {
                    holder.bindTextWithResource(profile.username, R.string.fb_auth_change_username);
                } else {
                    holder.bindTextWithResource(profile.username, 2131953982);
                }
                break;
            case first_name:
                holder.bindText(profile.firstName);
                break;
            case last_name:
                holder.bindText(profile.lastName);
                break;
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onBindMultiLine(MultiLineTextHolder holder, ListItem item, int position) {
        if (ralvaNexEnabled) {
            // birthday is coming from ralvanex and it’s not changeable by the user
            holder.setIconState(item.type != FormField.birth_date);
        }

        switch (item.type) {
            case studio:
                if (!StringUtils2.isEmptyString(profile.fitnessFacility.studioId)) {
                    holder.setTextValueItem(TextUtils2.toDisplayText(profile.fitnessFacility.studioTitle), item);
                } else {
                    if (AppFlags.hasClubs()) {
                        holder.setTextValueItem(holder.itemView.getContext().getString(R.string.select_your_club), item);
                    } else {
                        holder.setTextValueItem(holder.itemView.getContext().getString(2131952280), item);
                    }
                }
                break;
            case city_residence:
                holder.setTextValue(profile.cityResidence);
                break;
            case birth_date:
                holder.setTextValueItem(PeriodUtils.format(profile.birthdate), item);

                // For example, on a first bind on day D of year Y, minBirthDate becomes midnight
                // of day D in year Y-16.
                if (minBirthDate == null) {
                    Calendar c = Calendar.getInstance();
                    // min 16 years ago
                    c.add(Calendar.YEAR, -16);
                    DateUtils.clearTime(c);
                    minBirthDate = c.getTime();
                }
                // The description shows only when the birthdate is strictly after that limit,
                // meaning the user is younger than 16. A null birthdate always hides it.
                if (profile.birthdate != null && profile.birthdate.after(minBirthDate)) {
                    holder.descriptionView.setText(item.description);
                    holder.descriptionView.setVisibility(View.VISIBLE);
                } else {
                    holder.descriptionView.setVisibility(View.GONE);
                }
                break;
            case account_email:
                holder.setTextValueItem(profile.email, item);
                break;
            case account_password:
                // The password is never bound; a fixed mask stands in for it.
                holder.setTextValueItem("********", item);
                break;
        }
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    protected void onBindSwitch(SwitchHolder switchHolder, ListItem item, int position) {
        switch (item.type) {
            case is_professional:
                switchHolder.bindSwitchTexts(profile.pro, item, R.string.hint_experience, R.string.profile_is_professional);
                break;
            case account_enable_biometry_login:
                switchHolder.bindSwitchTexts(settings != null && settings.hasBiometry(), item, R.string.isometrics, R.string.fingerprint_unlock);
                break;
        }
    }
}
