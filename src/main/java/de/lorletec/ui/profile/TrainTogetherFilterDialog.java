/*
 * Lets the user narrow a training-partner search by city, studio, gender and sport inside a
 * full-width dialog. show packs the starting filter into the arguments, onCreate turns it into the
 * working filter, and onViewCreated builds each field from that filter. Field listeners, the
 * places dropdown and the studio adapter write into the working filter as the user acts;
 * saveFilter then reads the remaining values from the widgets and hands the filter to the
 * callback. The cityChosen flag records whether the city came from a dropdown pick or a clear,
 * which decides whether typed text replaces it on save. Studio suggestions reach the adapter
 * through PoiTitlesEvent posts handled on the main thread.
 */
package de.lorletec.ui.profile;

import app.model.Gender;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import app.brand.BrandThemeController;
import app.contracts.ResultCallback;
import app.contracts.SimpleSuccessCallback;
import poi.PoiTitlesEvent;
import app.ui.edit.CompoundEditText;
import app.util2.MapUtils;
import app.util2.StringUtils;
import app.util2.StringUtils2;
import app.util2.UiUtils;

import de.lorletec.R;
import de.lorletec.api.model.TitleValue;
import de.lorletec.common.places.PlacesAutocomplete;
import de.lorletec.databinding.TrainTogetherFilterDialogBinding;
import de.lorletec.ui.base.BaseBindingDialog;
import de.lorletec.ui.gyms.GymPoiAdapter;
import de.lorletec.view.DropDownViews;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.parceler.Parcels;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * Edits a copy of a TrainTogetherFilter; the callback gets the result only on apply or sport
 * "done", never on close. A dialog the system recreated delivers it to the fragment that showed
 * it, when that fragment is a ResultCallback.
 */
public class TrainTogetherFilterDialog extends BaseBindingDialog<TrainTogetherFilterDialogBinding> {

    private static final String EXTRA_FILTER = "EXTRA_FILTER";
    /**
     * Working filter the dialog edits; built in onCreate and replaced by resetFilter, so listeners
     * read this field each time instead of holding on to one object.
     */
    private TrainTogetherFilter filter;

    private PlacesAutocomplete placesHelper;
    /**
     * True after a dropdown pick or a clear; while true, saveFilter keeps filter.city and
     * filter.cityFull as they are instead of copying the typed text.
     */
    private boolean cityChosen;
    private GymPoiAdapter poiAdapter;
    private DropDownViews<String> genderSpinner;

    /**
     * Set by show, or in onCreate from the parent fragment; it may stay null, in which case saving
     * only dismisses the dialog.
     */
    private ResultCallback<TrainTogetherFilter> filterCallback;
    /**
     * Package-private so TrainTogetherFilterDialogHelper can set it; applyButtonTint dereferences
     * it when the view is created, so it has to be set before then.
     */
    BrandThemeController trainingPartnerData;

    /**
     *  @param fm            FragmentManager
     * @param filter        TrainTogetherFilter instance with the initial values, could be null
     */
    public static void show(FragmentManager fm, TrainTogetherFilter filter, ResultCallback<TrainTogetherFilter> filterCallback) {
        // Without a FragmentManager nothing is shown and the callback is never called.
        if (fm == null) {
            return;
        }

        TrainTogetherFilterDialog instance = new TrainTogetherFilterDialog();
        instance.filterCallback = filterCallback;

        // The bundle is always attached, even when empty, so getArguments in onCreate is not null;
        // the callback goes into the field, not the bundle.
        Bundle args = new Bundle();
        if (filter != null) {
            args.putParcelable(EXTRA_FILTER, Parcels.wrap(filter));
        }
        instance.setArguments(args);
        instance.show(fm, "TrainTogetherFilterDialog");
    }

    @Override
    protected void inflateBinding(LayoutInflater inflater, ViewGroup container) {
        binding = TrainTogetherFilterDialogBinding.inflate(inflater, container, false);
        // Reset only clears the widgets and the working filter; it neither calls the callback nor
        // dismisses.
        binding.btnRemoveExercise.setOnClickListener(this::onResetClicked);
        binding.btnSearch.setOnClickListener(this::onApplyClicked);
        binding.ibShowExercises.setOnClickListener(this::onCloseClicked);
    }

    private void onResetClicked(View v) {
        resetFilter();
    }

    private void onApplyClicked(View v) {
        saveFilter();
    }

    private void onCloseClicked(View v) {
        dismissDialog();
    }

    private void clearCity() {
        // Marking the empty city as chosen makes saveFilter keep these empty values instead of
        // copying whatever text the field still holds.
        filter.city = "";
        filter.cityFull = "";
        cityChosen = true;
    }

    private void clearSport() {
        filter.sport = "";
    }

    private void clearStudio() {
        filter.studioId = null;
        filter.studioName = "";
    }

    private void saveFilter() {
        String genderText = genderSpinner.getSelectedItem();
        // Gender starts null and only a Gender whose title equals the selected spinner text
        // replaces it, so when no title matches, the saved gender is null.
        filter.gender = null;
        for (Gender g : Gender.values()) {
            if (g.getTitle(getContext()).equals(genderText)) {
                filter.gender = g;
                break;
            }
        }

        // Studio name and sport are always taken from the widgets, so typed text is saved as it
        // stands; studioId keeps whatever the last pick or clear left.
        filter.studioName = binding.atvExercise.getText().toString();
        filter.sport = binding.etQuery.getText().toString();
        // Example: after a pick, cityFull holds the full place text; if the user then edits the
        // field so it no longer equals cityFull, the watcher sets cityChosen false and this branch
        // stores the edited text in both city and cityFull.
        if (!cityChosen) {
            // as there has been no dropdown selection
            // the user must have confirmed of a manually
            // entered field
            filter.city = binding.atvName.getText().toString();
            filter.cityFull = filter.city;
        }

        if (filterCallback != null) {
            filterCallback.onSuccess(filter);
        }
        dismissDialog();
    }

    private void dismissDialog() {
        // Hides the keyboard through the city field before the dialog goes away.
        UiUtils.hideKeyboard(getActivity(), binding.atvName);
        dismiss();
    }

    private void resetFilter() {
        // Replaces the working filter with a new default one; cityChosen is not changed here, and
        // the city watcher updates it when the cleared text no longer matches.
        filter = new TrainTogetherFilter();

        selectGender(filter.gender, genderSpinner);
        // Index 0 is the first entry added in setupGenderField, so the spinner ends on it whatever
        // selectGender picked.
        genderSpinner.setSelection(0);
        binding.atvName.setText("");
        binding.atvExercise.setText("");
        binding.etQuery.setText("");
    }

    /**
     * Selects the spinner row whose text equals the gender's title; a null gender or no match
     * leaves the selection unchanged. Example: with rows [all, male title, female title] and
     * gender male, row 1 is selected.
     */
    private void selectGender(TitleValue filterGender, DropDownViews<String> spinner) {
        if (filterGender != null) {
            // check if gender titles match
            List<String> spinnerItems = spinner.getItems();
            for(int i = 0; i < spinnerItems.size(); i++) {
                String spinnerText = spinnerItems.get(i);
                if (filterGender.getTitle(getContext()).equals(spinnerText)) {
                    spinner.getSpinner().setSelection(i);
                    break;
                }
            }
        }
    }

    private void setupCityField(Drawable clear, int clearColor) {
        CompoundEditText helper = new CompoundEditText(binding.atvName, clear, clearColor);
        helper.setOnClearListener(this::clearCity);
        binding.atvName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Drops the chosen state once the field text no longer equals cityFull, so editing a
            // picked place turns it back into plain typed text for saveFilter.
            @Override
            public void afterTextChanged(Editable s) {
                // make sure auto fill, clear button and user actions still work
                // -> if manually changed, no longer auto loading fitting stuff, simply user input
                if (cityChosen && !StringUtils.areEqual(filter.cityFull, s.toString())) {
                    cityChosen = false;
                }
            }
        });
        // Seeds the autocomplete with the current city; a selection stores both the full and the
        // short name and marks the city as chosen.
        placesHelper = new PlacesAutocomplete(getContext(), R.string.places_fetch_region, binding.atvName,
                filter.city, false, new PlacesAutocomplete.Listener() {

            @Override
            public void onCitySelected(String fullCity, String city, String details) {
                filter.cityFull = fullCity;
                filter.city = city;
                cityChosen = true;
            }
        });
    }

    private void setupGenderField() {
        // Row order matters: index 0 is the entry resetFilter selects, followed by the male and
        // female titles that selectGender and saveFilter match by text.
        String genderTitleAll = getString(R.string.all);
        ArrayList<String> genderTitleList = new ArrayList<>();
        genderTitleList.add(genderTitleAll);
        genderTitleList.add(Gender.male.getTitle(getContext()));
        genderTitleList.add(Gender.female.getTitle(getContext()));
        genderSpinner = new DropDownViews<>(binding.spRange, genderTitleList);

        selectGender(filter.gender, genderSpinner);
    }

    private void setupSportField(Drawable clear, int clearColor) {
        CompoundEditText helper = new CompoundEditText(binding.etQuery, clear, clearColor);
        // The keyboard done action saves and closes just like the apply button, so saveFilter can
        // run from here and reads the gender spinner.
        helper.setOnDoneListener(new SimpleSuccessCallback() {
            @Override
            public void onSuccess() {
                saveFilter();
            }
        });
        helper.setOnClearListener(this::clearSport);
        // The sport field is prefilled only when the filter already holds a non-empty sport.
        if (!StringUtils2.isEmpty(filter.sport)) {
            binding.etQuery.setText(filter.sport);
        }
    }

    private void setupStudioField(Drawable clear, int clearColor) {
        CompoundEditText helper = new CompoundEditText(binding.atvExercise, clear, clearColor);
        helper.setOnClearListener(this::clearStudio);

        // The adapter starts without items; onGetPoiTitlesListEvent fills it when titles arrive.
        this.poiAdapter = new GymPoiAdapter(getContext(), android.R.layout.simple_list_item_1, android.R.id.text1);

        // The stored studio name is shown only when a studio id exists, so a name without an id
        // starts with an empty field.
        if (!StringUtils2.isEmpty(filter.studioId)) {
            binding.atvExercise.setText(filter.studioName);
        }

        //wire up the adapter
        binding.atvExercise.setAdapter(poiAdapter);
        binding.atvExercise.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null item clears both id and name; otherwise both come from the picked POI,
                // and the keyboard is hidden either way.
                ProfilePoi item = poiAdapter.getPoi(position);
                if (item == null) {
                    filter.studioId = null;
                    filter.studioName = null;
                } else {
                    filter.studioId = item.id;
                    filter.studioName = item.title;
                }
                UiUtils.hideKeyboard(getActivity(), binding.atvExercise);
            }
        });
    }

    @Override
    protected void applyButtonTint() {
        // The tint is applied only when the brand theme is enabled; otherwise the button keeps its
        // layout colors.
        if (trainingPartnerData.isThemeEnabled()) {
            MapUtils.applyTint(trainingPartnerData.secondaryColor,
                    trainingPartnerData.buttonTextColor, binding.btnSearch);
        }
    }

    @Override
    public String getDialogTitle() {
        return "Training partner filter";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        TrainTogetherFilter adopt = (TrainTogetherFilter) Parcels.unwrap(getArguments().getParcelable(EXTRA_FILTER));
        filter = new TrainTogetherFilter(adopt);
        // A callback passed to show takes precedence; the parent fragment is used only when the
        // field is still null and it implements ResultCallback.
        if (filterCallback == null && getParentFragment() instanceof ResultCallback) {
            filterCallback = (ResultCallback<TrainTogetherFilter>) getParentFragment();
        }
        // The style is set in onCreate so it is in place before the dialog window is built.
        setStyle(STYLE_NO_TITLE, R.style.FullWidthSlideDialog);
    }

    @Override
    public void onDestroy() {
        // Releasing and nulling these makes onGetPoiTitlesListEvent ignore any event that arrives
        // after destruction, since it checks poiAdapter for null.
        if (placesHelper != null) {
            placesHelper.release();
            placesHelper = null;
        }
        if (poiAdapter != null) {
            poiAdapter.unregister();
            poiAdapter = null;
        }
        super.onDestroy();
    }

    /**
     * Runs on the main thread, so the adapter is updated where its views live; a null title list
     * or a released adapter is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetPoiTitlesListEvent(PoiTitlesEvent ev) {
        if (ev.titles != null && poiAdapter != null) {
            poiAdapter.setItems((List) ev.titles);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        applyButtonTint();
        int clearColor = ContextCompat.getColor(getContext(), R.color.flatBlue4);
        Drawable clear = AppCompatResources.getDrawable(getContext(), R.drawable.ic_clear);
        // Order matters: the gender spinner is built before the sport field, whose done action
        // calls saveFilter and reads the spinner; every setup reads the working filter created in
        // onCreate.
        setupCityField(clear, clearColor);
        setupStudioField(clear, clearColor);
        setupGenderField();
        setupSportField(clear, clearColor);
    }
}
