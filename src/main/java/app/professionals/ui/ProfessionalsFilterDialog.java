/*
 * Full-screen dialog that edits a FilterModel for the professionals search, using gender and
 * profession drop-downs and a city text field with place autocomplete. show() packs the incoming
 * filter into the arguments, onCreate unwraps it or starts from an empty model, and onViewCreated
 * builds the fields from it. Applying maps the chosen drop-down titles back to enum values by
 * comparing localized titles. It takes the typed text as the city unless a place was picked or the
 * field cleared, hands the model to the callback and dismisses. The cityChosen flag is shared by
 * the clear listener, the text watcher, the autocomplete listener and applyFilter. mapHelper must
 * be set before the view is created, because applyTheme reads it there.
 */
package app.professionals.ui;

import app.brand.BrandThemeController;
import app.contracts.ResultCallback;
import app.model.Gender;
import app.profile.ProfessionType;
import app.ui.edit.CompoundEditText;
import app.util2.MapUtils;
import app.util2.StringUtils;
import app.util2.UiUtils;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import de.lorletec.R;
import de.lorletec.api.model.TitleValue;
import de.lorletec.common.places.PlacesAutocomplete;
import de.lorletec.databinding.ProfessionalsFilterDialogBinding;
import de.lorletec.ui.base.BaseBindingDialog;
import de.lorletec.ui.search.FilterModel;
import de.lorletec.view.DropDownViews;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class ProfessionalsFilterDialog extends BaseBindingDialog<ProfessionalsFilterDialogBinding> {

    private FilterModel filter;
    BrandThemeController mapHelper;

    private ResultCallback<FilterModel> filterListener;
    private DropDownViews<String> genderSpinner;
    private DropDownViews<String> professionSpinner;
    private PlacesAutocomplete cityAutocomplete;
    /**
     * True while filter.city and cityFull already hold the wanted value (a picked place or a
     * cleared field), so applyFilter must not overwrite them with the raw input text.
     */
    private boolean cityChosen;

    private void onResetClicked(View v) {
        resetFields();
    }

    private void onApplyClicked(View view) {
        applyFilter();
    }

    private void onCloseClicked(View view) {
        close();
    }

    /**
     * Runs from the input's clear icon and empties both city fields; setting cityChosen makes
     * applyFilter keep them empty instead of copying the field text.
     */
    private void clearCity() {
        filter.city = "";
        filter.cityFull = "";
        cityChosen = true;
    }

    private void applyFilter() {
        // Starting from null means an entry with no matching enum title, such as the leading
        // "both" entry, applies no gender filter.
        filter.gender = null;
        String gender = genderSpinner.getSelectedValue();
        for (Gender g : Gender.values()) {
            if (g.getTitle(requireContext()).equals(gender)) {
                filter.gender = g;
                break;
            }
        }

        // Same rule as for gender: choosing "both" matches no ProfessionType and leaves profession
        // null.
        filter.profession = null;
        String profession = professionSpinner.getSelectedValue();
        for (ProfessionType p : ProfessionType.availableValues()) {
            if (p.getTitle(requireContext()).equals(profession)) {
                filter.profession = p;
                break;
            }
        }

        // Free text that was never picked from the suggestions becomes both city and cityFull;
        // typing "Berl" and applying stores "Berl" in each.
        if (!cityChosen) {
            filter.city = binding.searchInput.getText().toString();
            filter.cityFull = filter.city;
        }

        // The callback receives the model this dialog edited, which after a reset is the fresh
        // object built in resetFields rather than the one passed to show().
        if (filterListener != null)
            filterListener.onSuccess(filter);
        close();
    }

    private void close() {
        // The keyboard is hidden while the binding still refers to a live view, before dismiss()
        // tears the dialog down.
        UiUtils.hideKeyboard(getActivity(), binding.searchInput);
        dismiss();
    }

    private void resetFields() {
        // Replaces the model rather than clearing it, so the object handed to show() is untouched
        // by a reset. The select(0) calls then force both drop-downs to "both" whatever the new
        // model holds.
        filter = new FilterModel();

        selectSpinnerValue(filter.gender, genderSpinner);
        selectSpinnerValue(filter.profession, professionSpinner);

        genderSpinner.select(0);
        professionSpinner.select(0);

        binding.searchInput.setText("");

    }

    /**
     * Searches the drop-down's display strings for the value's localized title and selects the
     * first match. A null value or a title not in the list leaves the current selection as it is.
     */
    private void selectSpinnerValue(TitleValue value, DropDownViews<String> spinner) {
        if (value != null) {
            List<String> genders = spinner.getItems();
            for (int i = 0; i < genders.size(); i++) {
                if (value.getTitle(getContext()).equals(genders.get(i))) {
                    spinner.getSpinner().setSelection(i);
                    return;
                }
            }
        }
    }

    private void setupCityField(final Drawable searchIcon, int color) {
        // Wraps the search input with a tinted clear icon whose listener is clearCity.
        new CompoundEditText(binding.searchInput, searchIcon, color)
                .setOnClearListener(this::clearCity);

        // The watcher only ever sets cityChosen back to false; only clearCity and the autocomplete
        // listener set it to true.
        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Typing over a picked city turns it back into free text
                if (cityChosen && !StringUtils.areEqual(filter.cityFull, editable.toString())) {
                    cityChosen = false;
                }
            }
        });

        // Autocomplete is attached to the same input and seeded with filter.city. Because the
        // watcher compares the text with cityFull, editing the field after a pick turns the value
        // back into free text unless the text still equals cityFull.
        cityAutocomplete = new PlacesAutocomplete(getContext(), 2131953299,
                binding.searchInput, filter.city, false, new PlacesAutocomplete.Listener() {
            @Override
            public void onCitySelected(String fullCityName, String city, String code) {
                filter.cityFull = fullCityName;
                filter.city = city;
                cityChosen = true;
            }
        });
    }

    private void setupGenderSpinner() {
        // Index 0 is "both", which applyFilter resolves to no gender; the three enum titles
        // follow, matching the initial capacity of 4.
        List<String> genderValues = new ArrayList<>(4);
        genderValues.add(getString(R.string.both));
        genderValues.add(Gender.male.getTitle(getContext()));
        genderValues.add(Gender.female.getTitle(getContext()));
        genderValues.add(Gender.diverse.getTitle(getContext()));

        // The drop-down is preselected from the incoming filter; a null gender leaves the default
        // selection.
        genderSpinner = new DropDownViews(binding.firstSpinner, genderValues);
        selectSpinnerValue(filter.gender, genderSpinner);
    }

    private void setupProfessionSpinner() {
        // After "both", titles follow ProfessionType.availableValues() order, the same sequence
        // applyFilter walks to map a title back to its type.
        List<String> professions = new ArrayList<>();
        professions.add(getString(R.string.both));
        for (ProfessionType p : ProfessionType.availableValues()) {
            professions.add(p.getTitle(requireContext()));
        }

        professionSpinner = new DropDownViews(binding.secondSpinner, professions);
        selectSpinnerValue(filter.profession, professionSpinner);
    }

    /**
     * A null manager shows nothing. A null filter puts no extra into the bundle, and onCreate then
     * starts from an empty model; the listener is kept only in a field of the new dialog.
     */
    public static void show(FragmentManager fm, FilterModel filter, ResultCallback<FilterModel> listener) {
        if (fm == null)
            return;
        ProfessionalsFilterDialog dialog = new ProfessionalsFilterDialog();
        dialog.filterListener = listener;

        Bundle bundle = new Bundle();
        if (filter != null)
            bundle.putParcelable("EXTRA_FILTER", Parcels.wrap(filter));
        dialog.setArguments(bundle);
        dialog.show(fm, "ProfessionalsFilterDialog");
    }

    @Override
    protected void inflateBinding(LayoutInflater inflater, ViewGroup container) {
        binding = ProfessionalsFilterDialogBinding.inflate(inflater, container, false);
        binding.resetButton.setOnClickListener(this::onResetClicked);
        binding.applyButton.setOnClickListener(this::onApplyClicked);
        // clearButton closes without applying anything, unlike applyButton; the city input's own
        // clear icon is wired separately in setupCityField.
        binding.clearButton.setOnClickListener(this::onCloseClicked);
    }

    @Override
    protected void applyTheme() {
        // With the brand theme enabled, the apply button is styled with the controller's secondary
        // and button text colours; otherwise it keeps its layout style.
        if (mapHelper.isThemeEnabled()) {
            BrandThemeController helper = mapHelper;
            MapUtils.applyStyle(helper.secondaryColor, helper.buttonTextColor, binding.applyButton);
        }
    }

    @Override
    public String getScreenName() {
        return "Professionals filter";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // show() always sets a bundle, so getArguments() is non-null when opened that way. With no
        // filter the key is absent, unwrap yields null and an empty model is used.
        filter = (FilterModel) Parcels.unwrap(getArguments().getParcelable("EXTRA_FILTER"));
        if (filter == null)
            filter = new FilterModel();

        setStyle(STYLE_NO_TITLE, R.style.AppTheme_FullScreenDialog);
    }

    @Override
    public void onDestroy() {
        if (cityAutocomplete != null) {
            // Released once, and then nulled so a later destroy does not release it again.
            cityAutocomplete.release();
            cityAutocomplete = null;
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The theme is applied before the fields are built. The city field is set up first, so its
        // autocomplete is seeded from filter.city as it came in.
        applyTheme();
        int tint = ContextCompat.getColor(getContext(), R.color.mt_text_secondary);
        Drawable searchIcon = AppCompatResources.getDrawable(getContext(), R.drawable.ic_action_search);

        setupCityField(searchIcon, tint);
        setupGenderSpinner();
        setupProfessionSpinner();
    }

}
