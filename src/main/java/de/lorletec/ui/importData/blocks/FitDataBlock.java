/*
 * Shows the fitness values of the current activity: step and calorie rings with their counts, plus
 * a list of rows for each stat enabled in the Health Connect settings. initialize() loads those
 * settings from preferences, bindViews finds the views, and updateContent converts the activity
 * into a StreamItem, fills the rings and builds FieldItem rows through addStat. The rows go to a
 * FieldViewAdapter created on the first update and reused after that. A layout listener keeps the
 * calories count at the same text size as the steps count.
 */
package de.lorletec.ui.importData.blocks;

import recycler.FieldViewAdapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import de.lorletec.R;
import de.lorletec.api.model.StreamItemType;
import de.lorletec.core.settings.AppSettings;
import de.lorletec.ui.home.model.StreamItem;
import de.lorletec.view.CircularProgressBar;
import de.gartenex.healthconnect.HealthConnectSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.util2.DateUtils;

import app.contracts.SessionState;

import fields.FieldItem;
import fields.FieldType;
import fieldadapter.FieldAdapter;
import pace.PaceFormatter;

public class FitDataBlock extends BaseBlock {

    /**
     * Set in initialize(), which the base constructor calls; it has no initializer, so that value
     * survives the subclass's own initialization.
     */
    private HealthConnectSettings fitData;

    private TextView stepsText;
    private TextView caloriesText;
    private CircularProgressBar stepsBar;
    private CircularProgressBar caloriesBar;

    private RecyclerView recyclerView;

    private View emptyView;
    private View infoRowOne;
    private View infoRowTwo;
    private View infoRowThree;

    private FieldViewAdapter<FieldItem, FieldAdapter.ItemHolder> adapter;

    public FitDataBlock(Resources resources, int value, SessionState session, ViewGroup container, LayoutInflater inflater, AppSettings settings,
                        BlockCallbacks callbacks, TextView selectedTextView, ImageView selectedView) {
        super(resources, settings, value, session, container, inflater, R.layout.block_gfit, R.id.block_fitdata, callbacks, selectedTextView, selectedView);
    }

    @Override
    public void initialize() {
        // Reads settings.getPreferences(), which works because the base constructor assigns
        // settings before calling initialize().
        fitData = new HealthConnectSettings(settings.getPreferences());
    }

    @Override
    protected void bindViews(View root) {
        super.bindViews(root);

        emptyView = root.findViewById(R.id.empty);
        recyclerView = root.findViewById(R.id.recycler_view);

        caloriesText = root.findViewById(R.id.calories_text);
        stepsText = root.findViewById(R.id.steps_text);

        infoRowOne = root.findViewById(R.id.info_row_one);
        infoRowTwo = root.findViewById(R.id.info_row_two);
        infoRowThree = root.findViewById(R.id.info_row_three);

        stepsBar = root.findViewById(R.id.steps_bar);
        caloriesBar = root.findViewById(R.id.calories_bar);


        // Fires on every layout change of stepsText, including the first layout, so the calories
        // text follows whatever size the steps text takes.
        stepsText.addOnLayoutChangeListener(this::onLayoutChanged);
    }

    /**
     * Adds a row only when the stat is enabled. The value is an int, so callers pass 1 for a
     * positive fractional stat such as distance or speed; otherwise the row shows "/ " plus the
     * unit, followed by the label.
     */
    private void addStat(boolean isEnabled, int value, @NonNull Context context, @StringRes int labelRes, String text, @NonNull String unit,
                            @NonNull FieldType type, @NonNull List<FieldItem> items) {

        if (!isEnabled) {
            return;
        }

        // Example: a distance row with value 0 builds "/ " + " km" + " " + label; with value 1 and
        // text "3.46" it builds "3.46 km", a space and the label.
        String label = value > 0 ? text : "/ ";

        StringBuilder sb = new StringBuilder(label);
        // An empty unit adds nothing, so a steps row with 1200 reads "1200", a space and the
        // label.
        if (!unit.isEmpty()) {
            sb.append(" ").append(unit);
        }

        sb.append(" ").append(context.getString(labelRes));

        items.add(new FieldItem(sb.toString(), type));
    }

    @Override
    protected void updateContent() {

        // Stays null when there is no activity, and that null is what the adapter receives below.
        List<FieldItem> items = null;

        // With no activity, only the empty view stays visible; both action views are hidden too.
        if (activity == null) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            caloriesText.setVisibility(View.GONE);
            stepsText.setVisibility(View.GONE);

            infoRowOne.setVisibility(View.GONE);
            infoRowTwo.setVisibility(View.GONE);
            infoRowThree.setVisibility(View.GONE);

            stepsBar.setVisibility(View.GONE);
            caloriesBar.setVisibility(View.GONE);

            actionTextView.setVisibility(View.GONE);
            actionView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            caloriesText.setVisibility(View.VISIBLE);
            stepsText.setVisibility(View.VISIBLE);

            infoRowOne.setVisibility(View.VISIBLE);
            infoRowTwo.setVisibility(View.VISIBLE);
            infoRowThree.setVisibility(View.VISIBLE);

            stepsBar.setVisibility(View.VISIBLE);
            caloriesBar.setVisibility(View.VISIBLE);

            actionTextView.setVisibility(View.VISIBLE);
            actionView.setVisibility(View.VISIBLE);

            Context context = recyclerView.getContext();

            items = new ArrayList<>();

            StreamItem si = new StreamItem();
            // Fills si from the activity; the two flags passed are the sport type and distance
            // settings.
            activity.toStreamItem(si, StreamItemType.import_gfit, fitData.getSportTypeEnabled(), fitData.getDistanceEnabled());

            // The rings use fixed maxima: 20000 steps and 2000 kcal. For example, 5000 steps fills
            // a quarter of the ring. A zero count empties the ring.
            if (si.woSteps > 0) {
                stepsBar.setMaximum(20000);
                stepsBar.setProgress(si.woSteps);
            } else {
                // Without a positive count only the progress resets, and the maximum set earlier
                // stays.
                stepsBar.setProgress(0);
            }

            if (si.woCalories > 0) {
                caloriesBar.setMaximum(2000);
                caloriesBar.setProgress(si.woCalories);
            } else {
                caloriesBar.setProgress(0);
            }

            // The counts are shown as whole numbers, including zero.
            caloriesText.setText(String.valueOf(si.woCalories));
            stepsText.setText(String.valueOf(si.woSteps));

            // Rows are added in a fixed order: duration, distance, speed, pace, steps, calories,
            // heart rate. A disabled setting skips its row.
            addStat(fitData.getSportTypeEnabled(),
                    si.woDurationSec,
                    context,
                    R.string.common_duration,
                    DateUtils.formatDurationWithUnits(si.woDurationSec, getHoursLabel(), getMinutesLabel()),
                    "",
                    FieldType.duration,
                    items);

            // Distance and speed print with two decimals in Locale.ROOT, so 3.456 prints "3.46"
            // with a dot in every locale.
            addStat(fitData.getDistanceEnabled(),
                    si.woDistance > 0 ? 1 : 0,
                    context,
                    R.string.common_dist,
                    String.format(Locale.ROOT, "%.2f", si.woDistance),
                    "km",
                    FieldType.distance,
                    items);

            addStat(fitData.getSpeedEnabled(),
                    si.woSpeed > 0 ? 1 : 0,
                    context,
                    R.string.pd_speed,
                    String.format(Locale.ROOT, "%.2f", si.woSpeed),
                    "km/h",
                    FieldType.speed, items);

            // Pace needs both sport type and distance enabled. Its value is truncated to int, so a
            // pace above 0 but below 1 counts as zero and shows "/ ".
            addStat(fitData.getSportTypeEnabled() && fitData.getDistanceEnabled(),
                    (int) si.woPace,
                    context,
                    R.string.common_pace,
                    PaceFormatter.format(si.woPace),
                    "min/km",
                    FieldType.pace, items);

            addStat(fitData.getStepsEnabled(),
                    si.woSteps,
                    context,
                    R.string.pd_steps,
                    String.valueOf(si.woSteps),
                    "",
                    FieldType.steps, items);

            addStat(fitData.getCaloriesEnabled(),
                    si.woCalories,
                    context,
                    R.string.common_calories,
                    String.valueOf(si.woCalories),
                    "Kcal",
                    FieldType.calories,
                    items);

            addStat(fitData.getHeartRateEnabled(),
                    si.woHeartbeat,
                    context,
                    R.string.common_heartbeat,
                    String.valueOf(si.woHeartbeat),
                    "",
                    FieldType.hr,
                    items);
        }

        // The adapter is created once with the first items and later only receives new lists, so
        // the RecyclerView is set up a single time.
        if (adapter == null) {
            Context context = recyclerView.getContext();
            FieldAdapter fieldAdapter = new FieldAdapter(context, session.getBrandTheme(), items);
            adapter = new FieldViewAdapter<>(recyclerView, fieldAdapter, false, true);
        } else {
            adapter.setItems(items);
        }
    }

    private void syncCaloriesTextSize() {
        // getTextSize returns pixels, so setting it with COMPLEX_UNIT_PX copies the size
        // unchanged; a scaled unit would scale it a second time.
        caloriesText.setTextSize(TypedValue.COMPLEX_UNIT_PX, stepsText.getTextSize());
    }

    private void onLayoutChanged(View v, int l, int t, int r, int b, int oldL, int oldT, int oldR, int oldB) {
        // apply the text size after the current layout pass
        caloriesText.post(this::syncCaloriesTextSize);
    }
}
