/*
 * Collects the customer's name, address, city, country, studio, gender and birth date. On validate
 * it copies them into CheckoutState and builds the order's billing and shipping addresses. Text
 * inputs are read only at validate time. City, gender and birth date are written to the state as
 * soon as their pickers return. Studio and country are chosen by whoever handles
 * SELECT_STUDIO_START and SELECT_COUNTRY, and results come back as the matching END events. Error
 * views are shown by showError and hidden again as the user fixes each field.
 */
package app.checkout;

import app.model.Gender;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;

import de.lorletec.common.places.PlacesAutocompleteActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

import app.discount.Address;
import app.discount.Order;
import picker.SublimePickerHelper;
import de.lorletec.R;
import app.util2.DateUtils;
import app.util2.StringUtils2;
import app.util2.StyleUtils;
import app.util2.UiUtils;

public class CustomerDataFragment extends BaseCheckoutFragment {
    private EditText firstNameInput;
    private EditText lastNameInput;
    private TextView firstNameError;
    private TextView lastNameError;
    private EditText addressInput;
    private TextView addressError;
    private EditText zipInput;
    private TextView zipError;
    private TextView cityError;
    private TextView cityField;
    private TextView countryField;
    private TextView countryError;
    private TextView regionLabel;
    private TextView phoneLabel;
    private TextView notesLabel;
    private TextView studioField;
    private TextView studioError;
    private TextView genderError;
    private TextView maleOption;
    private TextView femaleOption;
    private TextView diverseOption;
    private TextView dayField;
    private TextView monthField;
    private TextView yearField;
    private TextView birthDateError;

    /**
     * Built on first use and then reused to render full month names in the default locale.
     */
    private SimpleDateFormat dateFormat;
    private Calendar defaultBirthDate;

    @Override
    protected int getLayoutId() {
        return R.layout.checkout_info;
    }

    @Override
    protected void bindViews(View root, LayoutInflater inflater) {
        firstNameInput = root.findViewById(R.id.checkout_customer_first_name);
        lastNameInput = root.findViewById(R.id.checkout_customer_last_name);
        firstNameError = root.findViewById(R.id.checkout_customer_first_name_err);
        lastNameError = root.findViewById(R.id.checkout_customer_last_name_err);

        addressInput = root.findViewById(R.id.checkout_customer_address);
        zipInput = root.findViewById(R.id.checkout_customer_zip);
        cityField = root.findViewById(R.id.checkout_customer_city);
        countryField = root.findViewById(R.id.checkout_customer_country);
        addressError = root.findViewById(R.id.checkout_customer_address_err);
        zipError = root.findViewById(R.id.checkout_customer_zip_err);
        cityError = root.findViewById(R.id.checkout_customer_city_err);
        countryError = root.findViewById(R.id.checkout_customer_country_err);
        regionLabel = root.findViewById(R.id.checkout_customer_region_label);
        phoneLabel = root.findViewById(R.id.checkout_customer_phone_label);
        notesLabel = root.findViewById(R.id.checkout_customer_notes_label);
        studioField = root.findViewById(R.id.checkout_customer_studio);
        studioError = root.findViewById(R.id.checkout_customer_studio_err);
        genderError = root.findViewById(R.id.checkout_customer_gender_err);

        // Passing no checkbox makes typing into each input hide its error with INVISIBLE, so the
        // layout does not shift.
        hideErrorOnInput(firstNameInput, firstNameError, null);
        hideErrorOnInput(lastNameInput, lastNameError, null);
        hideErrorOnInput(addressInput, addressError, null);
        hideErrorOnInput(zipInput, zipError, null);

        CheckoutState s = viewModel.getState();
        // Requirement flags are read once, when the view is bound. Changing them later does not
        // add or remove asterisks.
        markRequiredIf(firstNameInput, s.requiresPersonalInfo);
        markRequiredIf(lastNameInput, s.requiresPersonalInfo);
        markRequiredIf(addressInput, s.requiresAddress);
        markRequiredIf(zipInput, s.requiresZip);
        markRequiredIf(cityField, s.requiresCity);
        markRequiredIf(countryField, s.requiresCountry);
        markRequiredIf(studioField, s.requiresStudio);

        maleOption = root.findViewById(R.id.checkout_customer_male);
        femaleOption = root.findViewById(R.id.checkout_customer_female);
        diverseOption = root.findViewById(R.id.checkout_customer_diverse);
        maleOption.setOnClickListener(this::onMaleClick);
        femaleOption.setOnClickListener(this::onFemaleClick);
        diverseOption.setOnClickListener(this::onDiverseClick);

        dayField = root.findViewById(R.id.checkout_customer_birth_date_day);
        monthField = root.findViewById(R.id.checkout_customer_birth_date_month);
        yearField = root.findViewById(R.id.checkout_customer_birth_date_year);
        dayField.setOnClickListener(this::onDayClick);
        monthField.setOnClickListener(this::onMonthClick);
        yearField.setOnClickListener(this::onYearClick);
        birthDateError = root.findViewById(R.id.checkout_customer_birth_date_err);

        cityField.setOnClickListener(this::onCityClick);
        studioField.setOnClickListener(this::onStudioClick);
        // A non-empty studioHint from the state replaces the layout hint.
        if (!StringUtils2.isEmpty(s.studioHint)) {
            studioField.setHint(s.studioHint);
        }

        // Gaining focus and clicking both ask the host to choose a country, with the field itself
        // as payload, so the receiver can write the chosen code into its tag.
        countryField.setOnFocusChangeListener(this::onCountryFocusChange);
        countryField.setOnClickListener(this::onCountryClick);

        // The fragment is the lifecycle owner; this observer handles studio and country results
        // coming back from the host.
        viewModel.events.observe(this, this::onCheckoutEvent);
    }

    @Override
    protected void bindData() {
        CheckoutState s = viewModel.getState();
        setTextIfPresent(addressInput, s.address);
        setTextIfPresent(zipInput, s.zip);
        setTextIfPresent(cityField, s.city);
        // The country is stored as a code. The display name is looked up in countryNames, and a
        // code missing from the map leaves the text unchanged.
        if (s.countryNames != null && s.country != null) {
            String name = s.countryNames.get(s.country);
            setTextIfPresent(countryField, name);
        }
        // The raw code goes in the tag so validate can read it back. A null country clears any
        // earlier tag.
        countryField.setTag(s.country);

        // Birth date and gender are drawn from the state, so a recreated view shows earlier
        // choices.
        updateBirthDate();

        setTextIfPresent(studioField, s.studioName);
        setTextIfPresent(firstNameInput, s.firstName);
        setTextIfPresent(lastNameInput, s.lastName);

        updateGenderButtons();
    }

    @Override
    protected void applyTheme() {
        styleField(addressInput);
        styleField(zipInput);
        styleField(cityField);
        styleFieldWithIcon(countryField);
        styleField(dayField);
        styleField(monthField);
        styleField(yearField);
        styleFieldWithIcon(studioField);

        // getTintList returns the text color list, so error texts match the field text rather than
        // tintList.
        birthDateError.setTextColor(getTintList());
        studioError.setTextColor(getTintList());
        genderError.setTextColor(getTintList());
        addressError.setTextColor(getTintList());
        zipError.setTextColor(getTintList());
        cityError.setTextColor(getTintList());
        countryError.setTextColor(getTintList());

        // Unlike the errors, these labels use tintList.
        ColorStateList list = viewModel.getState().tintList;
        regionLabel.setTextColor(list);
        phoneLabel.setTextColor(list);
        notesLabel.setTextColor(list);

        final int primaryColor = getPrimaryColor();
        styleField(firstNameInput);
        styleField(lastNameInput);

        // The name errors use the plain primaryColor rather than a color list.
        firstNameError.setTextColor(viewModel.getState().primaryColor);
        lastNameError.setTextColor(viewModel.getState().primaryColor);

        final int accentColor = getAccentColor();
        // Each gender option background is tinted through StyleUtils with the accent and primary
        // colors. Their text uses normalTint so the selected option switches to selectedColor.
        StyleUtils.tintBackground(maleOption.getBackground(), accentColor, primaryColor, primaryColor, accentColor);
        StyleUtils.tintBackground(femaleOption.getBackground(), accentColor, primaryColor, primaryColor, accentColor);
        StyleUtils.tintBackground(diverseOption.getBackground(), accentColor, primaryColor, primaryColor, accentColor);

        maleOption.setTextColor(viewModel.getState().normalTint);
        femaleOption.setTextColor(viewModel.getState().normalTint);
        diverseOption.setTextColor(viewModel.getState().normalTint);
    }

    @Override
    public boolean validate(boolean fromButton) {
        CheckoutState s = viewModel.getState();
        boolean ok = true;
        // Birth date and gender are required whatever the flags say. Every check below runs even
        // after one fails, so all missing fields show their errors at once.
        if (StringUtils2.isNull(s.birthDate)) {
            showError(birthDateError);
            ok = false;
        }

        // Inputs are trimmed into the state before the checks, so whitespace-only text counts as
        // empty. The state keeps the typed values even when validation fails.
        s.firstName = firstNameInput.getText().toString().trim();
        s.lastName = lastNameInput.getText().toString().trim();
        s.zip = zipInput.getText().toString().trim();
        s.address = addressInput.getText().toString().trim();

        if (viewModel.getState().gender == null) {
            showError(genderError);
            ok = false;
        }

        // The country comes from the tag, not the visible text. A null tag keeps the previous
        // s.country.
        String code = (String) countryField.getTag();
        if (code != null) {
            s.country = code.trim();
        }

        if (s.requiresStudio) {
            if (StringUtils2.isEmpty(s.studioCode)) {
                showError(studioError);
                ok = false;
            }
        }

        // City is checked from the state, which only onCityPicked fills.
        if (s.requiresCity && StringUtils2.isEmpty(s.city)) {
            showError(cityError);
            ok = false;
        }

        if (s.requiresZip && StringUtils2.isEmpty(s.zip)) {
            showError(zipError);
            ok = false;
        }
        if (s.requiresAddress && StringUtils2.isEmpty(s.address)) {
            showError(addressError);
            ok = false;
        }
        if (s.requiresCountry && StringUtils2.isEmpty(s.country)) {
            showError(countryError);
            ok = false;
        }

        if (s.requiresPersonalInfo) {
            if (StringUtils2.isEmpty(s.firstName)) {
                showError(firstNameError);
                ok = false;
            }
            if (StringUtils2.isEmpty(s.lastName)) {
                showError(lastNameError);
                ok = false;
            }
        }

        // Order data is touched only after every check has passed.
        if (!ok) {
            return false;
        }

        // An existing order is reused and its current addresses overwritten; missing addresses are
        // created.
        if (s.billingInfo == null) {
            s.billingInfo = new Order();
        }
        Order order = s.billingInfo;

        Address main = order.billingAddress();
        Address other = order.shippingAddress();
        if (main == null) {
            main = new Address();
            // singletonList gives an immutable list of exactly one element, so nothing may later
            // add addresses to it.
            order.billing_address = Collections.singletonList(main);
        }

        if (other == null) {
            other = new Address();
            order.shipping_address = Collections.singletonList(other);
        }

        // Email is not entered on this screen and is taken straight from the state.
        main.first_name = s.firstName;
        main.last_name = s.lastName;
        main.address = s.address;
        main.city = s.city;
        main.zip = s.zip;
        main.country = s.country;
        main.email = s.email;
        // The shipping address is filled from the billing one through copyFrom, so both describe
        // the same customer.
        other.copyFrom(main);

        return true;
    }

    private void onMaleClick(View view) {
        onGenderSelected(Gender.male);
    }

    private void onFemaleClick(View view) {
        onGenderSelected(Gender.female);
    }

    private void onDiverseClick(View view) {
        onGenderSelected(Gender.diverse);
    }

    private void onDayClick(View view) {
        openDatePicker();
    }

    private void onMonthClick(View view) {
        openMonthPicker();
    }

    private void onYearClick(View view) {
        openYearPicker();
    }

    /**
     * The keyboard is hidden before the places search opens. The hint color and hint text come
     * from the state, and the result returns through onCityPicked.
     */
    private void onCityClick(View view) {
        UiUtils.hideKeyboard(getActivity());
        CheckoutState s = viewModel.getState();
        PlacesAutocompleteActivity.start(
                this,
                s.hintColor,
                getString(s.hintRes),
                (intent, resultCode) -> onCityPicked(intent, resultCode)
        );
    }

    private void onStudioClick(View view) {
        viewModel.sendEvent(new CheckoutEvent(CheckoutEvent.SELECT_STUDIO_START));
    }

    private void onCheckoutEvent(CheckoutEvent e) {
        switch (e.code) {
            case CheckoutEvent.SELECT_STUDIO_END:
                // An empty studio name clears the field and leaves any studio error showing.
                // Otherwise the name is shown and the error hidden.
                if (StringUtils2.isEmpty(viewModel.getState().studioName)) {
                    studioField.setText("");
                    return;
                }

                studioField.setText(viewModel.getState().studioName);
                hideView(studioError);
                return;

            case CheckoutEvent.SELECT_COUNTRY_END:
                // The error hides only when the country handler has left a non-empty code string
                // in the tag. Otherwise it stays visible.
                if (countryField.getTag() instanceof String && !((String) countryField.getTag()).isEmpty()) {
                    hideView(countryError);
                }
        }
    }

    private void onCountryFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            viewModel.sendEvent(new CheckoutEvent(CheckoutEvent.SELECT_COUNTRY, view));
        }
    }

    private void onCountryClick(View view) {
        viewModel.sendEvent(new CheckoutEvent(CheckoutEvent.SELECT_COUNTRY, view));
    }

    private void onCityPicked(Intent intent, int resultCode) {
        // getStringExtra returns null when the key is absent. The city then shows empty and fails
        // the city check if one is required.
        viewModel.getState().city = intent.getStringExtra("KEY_CITY");
        cityField.setText(viewModel.getState().city);
        // The keyboard is hidden again 100 ms later through scrollToCity.
        cityField.postDelayed(this::scrollToCity, 100L);

        hideView(cityError);
    }

    private void scrollToCity() {
        UiUtils.hideKeyboard(cityField);
    }

    /**
     * The gender goes straight into the state, so it is kept without validate. The buttons are
     * then redrawn so only the chosen one is selected.
     */
    private void onGenderSelected(Gender g) {
        viewModel.getState().gender = g;
        UiUtils.hideKeyboard(getActivity());
        hideView(genderError);
        updateGenderButtons();
    }

    private void onDateSelected(Calendar c) {
        viewModel.getState().birthDate = c;
        updateBirthDate();
    }

    /**
     * The day, month and year fields open the same picker in different modes. Each mode is bounded
     * to birth dates between 100 and 10 years before now. For example, opened in year Y, the
     * picker allows years Y-100 through Y-10, and the current birth date is preselected.
     */
    private void showPicker(SublimeOptions.Picker type) {
        UiUtils.hideKeyboard(getActivity());
        Calendar min = Calendar.getInstance();
        min.add(Calendar.YEAR, -100);

        Calendar max = Calendar.getInstance();
        max.add(Calendar.YEAR, -10);

        SublimePickerHelper
                .create(getChildFragmentManager(), type)
                .setSelectedDate(viewModel.getState().birthDate)
                .setColor(getPrimaryColor())
                .setMaxDate(max)
                .setMinDate(min)
                .show(cal -> onDateSelected(cal));
    }

    private void openDatePicker() {
        showPicker(SublimeOptions.Picker.DATE_PICKER);
    }

    private void openMonthPicker() {
        showPicker(SublimeOptions.Picker.MONTH_PICKER);
    }

    private void openYearPicker() {
        showPicker(SublimeOptions.Picker.YEAR_PICKER);
    }

    private void updateBirthDate() {
        CheckoutState s = viewModel.getState();
        Calendar cal = s.birthDate;
        // With no date, all three fields are cleared and any birth date error stays.
        if (StringUtils2.isNull(cal)) {
            dayField.setText("");
            monthField.setText("");
            yearField.setText("");
            return;
        }

        // A set date removes the error. The day is shown as a plain number, the month as its
        // locale name and the year in full.
        hideView(birthDateError);
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat("MMMM", Locale.getDefault());
        }
        dayField.setText(String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
        monthField.setText(dateFormat.format(cal.getTime()));
        yearField.setText(String.valueOf(cal.get(Calendar.YEAR)));

        if (defaultBirthDate == null) {
            defaultBirthDate = Calendar.getInstance();
            defaultBirthDate.add(Calendar.YEAR, -16);
            DateUtils.clearTime(defaultBirthDate);
        }
    }

    private void updateGenderButtons() {
        CheckoutState s = viewModel.getState();
        // Each option is compared with its own constant, so all three stay unselected while gender
        // is null.
        maleOption.setSelected(s.gender == Gender.male);
        femaleOption.setSelected(s.gender == Gender.female);
        diverseOption.setSelected(s.gender == Gender.diverse);
    }
}
