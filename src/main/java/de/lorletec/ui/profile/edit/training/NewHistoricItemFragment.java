/*
 * Form for adding one weight or body-fat history entry. The type and starting value come from the
 * fragment arguments, the date from a date picker capped at the current time, and the value from a
 * numeric text dialog. Saving either updates the current profile's bodycheck data or sends a new
 * BodyMeasurementJob entry. A result event for this requestId that passes the base check then
 * navigates up.
 */
package de.lorletec.ui.profile.edit.training;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;

import app.contracts.FlagProvider;
import app.contracts.SessionState;
import app.model.TrainingHistoryEntry;
import app.util2.DateUtils;
import app.util2.MapUtils;
import app.util2.NumberUtils;
import app.util2.StringUtils2;

import de.lorletec.R;
import de.lorletec.core.db.model.UserProfileAppearanceData;
import de.lorletec.core.jobs.profile.BodycheckJob;
import de.lorletec.core.jobs.profile.BodyMeasurementJob;
import de.lorletec.core.settings.AppSettings;
import de.lorletec.databinding.FragmentTrainingNewHistoricItemBinding;
import de.lorletec.ui.base.BaseBindingFragment;
import de.lorletec.ui.dialog.TextInputDialog;
import de.lorletec.ui.profile.edit.BaseEditProfileActivity;

import org.greenrobot.eventbus.Subscribe;
import events.BodyMeasurementEvent;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import picker.SublimePickerHelper;

import org.greenrobot.eventbus.ThreadMode;

public class NewHistoricItemFragment extends BaseBindingFragment<FragmentTrainingNewHistoricItemBinding> {

    /**
     * type is compared with "weight" for the label and the save path, and is passed as given into
     * TrainingHistoryEntry.
     */
    private String type;
    /**
     * Set in onViewCreated and reused as the hint of the value dialog.
     */
    private int titleResId;
    /**
     * date starts at the moment of creation and changes only through the picker; weight comes from
     * EXTRA_VALUE and the value dialog.
     */
    private Date date;
    private Float weight;

    AppSettings settings;
    SessionState session;
    private String userId;
    private FragmentTrainingNewHistoricItemBinding viewBinding;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void inflateBinding(LayoutInflater inflater, ViewGroup container) {
        viewBinding = FragmentTrainingNewHistoricItemBinding.inflate(inflater, container, false);
        binding = viewBinding;
        // add touch listeners to views
        viewBinding.dateText.setOnTouchListener(this::onDateTouched);
        viewBinding.unitText.setOnTouchListener(this::onWeightTouched);
        viewBinding.actionButton.setOnClickListener(this::onSaveClicked);
    }

    private void onSaveClicked(View v) {
        save();
    }

    // Touch Listener for Date
    private boolean onDateTouched(View v, MotionEvent event) {
        boolean result = false;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The picker opens on the current date field and allows dates from the epoch up to the
            // current time.
            SublimeOptions options = new SublimeOptions(SublimeOptions.Picker.DATE_PICKER, 1, false, date);
            options.setDateRange(0, new Date().getTime());
            SublimePickerHelper.show(getChildFragmentManager(), options, new SublimePickerHelper.DatePickedListener() {
                @Override
                public void onDatePicked(SelectedDate selectedDate, int hourOfDay, int minute) {
                    // A null start date leaves date and its label unchanged.
                    Calendar selectedCalendar = selectedDate.getStartDate();

                    if (selectedCalendar != null) {
                        date = selectedCalendar.getTime();
                        viewBinding.dateText.setText(DateUtils.format(date));
                    }
                }
            });
            result = true;
        }
        return result;
    }

    // Touch Listener for weight
    private boolean onWeightTouched(View v, MotionEvent event) {
        boolean result = false;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            TextInputDialog dialog = new TextInputDialog(getContext());
            dialog.setTitleRes(R.string.enter_value);
            // The label chosen in onViewCreated is used as the hint, so the dialog names weight or
            // body fat to match type.
            dialog.setHintRes(titleResId);
            dialog.setFloatValue(weight);
            dialog.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

            dialog.show(new TextInputDialog.TextInputListener() {
                @Override
                public void onTextEntered(String text) {
                    // Empty input is ignored and the previous weight is kept.
                    if (StringUtils2.isEmpty(text)) {
                        return;
                    }
                    weight = NumberUtils.parse(text);
                    // One decimal in the German locale, so 80.5 shows as "80,5" and 72 as "72,0".
                    viewBinding.unitText.setText(String.format(Locale.GERMAN, "%.1f", weight));
                }
            });

            result = true;
        }
        return result;
    }

    @Override
    protected void applyTheme() {
        // Accent styling of the save button applies only when the app config reports enabled.
        if (session.getAppConfig().isEnabled()) {
            MapUtils.applyStyle(session.getAppConfig().accentColor(), session.getAppConfig().getTextColor(), viewBinding.actionButton);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();
        if (args != null && !args.isEmpty()) {
            type = args.getString("EXTRA_TYPE");
            // Read with getFloat, so a missing EXTRA_VALUE key gives 0.0 rather than null.
            weight = args.getFloat("EXTRA_VALUE");
        }

        date = new Date();
        userId = settings.getProfileId();
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewBinding.dateText.setText(DateUtils.format(new Date()));
        viewBinding.unitText.setText(String.format(Locale.GERMAN, "%.1f", weight));

        // value label depends on the measurement type
        if (type.equals("weight")) {
            titleResId = R.string.weight_kg;
        } else {
            titleResId = R.string.body_fat_percent;
        }
        viewBinding.valueText.setText(titleResId);
    }

    private void save() {
        // The bodycheck path is taken only for weight entries, only when the bodycheck feature is
        // enabled, and only when the refreshed current profile has a non-empty bodycheckId.
        // Body-fat entries and every other case go to BodyMeasurementJob.
        final boolean hasBodycheckId;
        if ("weight".equals(type) && session.getFeatures().enableBodycheck()) {
            // Refreshing before reading the id makes the choice on current profile data.
            session.getCurrentProfile().refresh();
            hasBodycheckId = !StringUtils2.isEmpty(session.getCurrentProfile().getBodycheckData().bodycheckId());
        } else {
            hasBodycheckId = false;
        }

        if (hasBodycheckId) {
            // Writes the new weight into the profile's bodycheck data, then sends that whole
            // object cast to UserProfileAppearanceData with mode 2. The picked date is not used on
            // this path.
            session.getCurrentProfile().getBodycheckData().setWeight(weight);
            executeWithProgress(BodycheckJob.createJobParams(requestId).withMode(2).withAppearance((UserProfileAppearanceData) session.getCurrentProfile().getBodycheckData()).build());
        } else {
            // The new history entry carries type, the picked date and weight, and is sent with
            // userId and mode 1.
            TrainingHistoryEntry entry = new TrainingHistoryEntry(type, date, weight);
            executeWithProgress(BodyMeasurementJob.newParams(requestId).setUserId(userId).setMode(1)
                    .setEntry(entry).build());
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onBodyMeasurementsEvent(BodyMeasurementEvent event) {
        if (onResultForRequest(event, requestId)) {
            return;
        }

        // A measurement result navigates up only when the activity implements FlagProvider;
        // otherwise the screen stays open.
        FragmentActivity activity = getActivity();
        if (activity instanceof FlagProvider) {
            ((FlagProvider) activity).handleNavigateUp();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBodycheckJobEvent(BodycheckJob.BodycheckCallback event) {
        // A bodycheck result navigates up through BaseEditProfileActivity, so either save path
        // ends the screen once its event passes the check.
        if (onResultForRequest(event, requestId)) {
            return;
        }

        ((BaseEditProfileActivity) getActivity()).handleNavigateUp();
    }
}
