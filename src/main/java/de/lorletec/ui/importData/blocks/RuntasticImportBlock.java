/*
 * Fills a dashboard block with the last imported Runtastic activity: a summary line of sport and
 * date-time, then duration, distance and calories. The constructor hands the block_runtastic
 * layout and id to BaseBlock. bindViews caches the detail views, so it must run before
 * updateContent, which uses them. updateContent reads the inherited activity field and switches
 * between the empty view and the detail views.
 */
package de.lorletec.ui.importData.blocks;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Locale;

import activitytypes.RuntasticActivityType;
import app.contracts.SessionState;
import app.util2.DateUtils;
import de.lorletec.R;
import de.lorletec.core.settings.AppSettings;

/**
 * Shows the latest activity imported from Runtastic: sport, date, duration, distance and calories.
 */
public class RuntasticImportBlock extends BaseBlock {

    /**
     * Shown alone when there is no activity; all detail views, including the inherited action
     * view, are hidden then.
     */
    private View emptyView;
    private TextView summaryView;
    private TextView durationView;
    private TextView distanceView;
    private TextView caloriesView;

    public RuntasticImportBlock(Resources resources, int value, SessionState session, ViewGroup container, LayoutInflater inflater, AppSettings settings,
                                BlockCallbacks callbacks, TextView selectedTextView, ImageView selectedView) {
        super(resources, settings, value, session, container, inflater, R.layout.block_runtastic, R.id.block_runtastic, callbacks, selectedTextView, selectedView);
    }

    @Override
    protected void bindViews(View root) {
        super.bindViews(root);
        emptyView = root.findViewById(R.id.empty);
        summaryView = root.findViewById(R.id.summary);
        durationView = root.findViewById(R.id.duration_text);
        distanceView = root.findViewById(R.id.distance);
        caloriesView = root.findViewById(R.id.calories_text);
    }

    @Override
    protected void updateContent() {
        // Every visibility is set on each call, so a block that loses its activity goes back to
        // the empty state.
        boolean hasActivity = activity != null;
        emptyView.setVisibility(hasActivity ? View.GONE : View.VISIBLE);
        summaryView.setVisibility(hasActivity ? View.VISIBLE : View.GONE);
        durationView.setVisibility(hasActivity ? View.VISIBLE : View.GONE);
        distanceView.setVisibility(hasActivity ? View.VISIBLE : View.GONE);
        caloriesView.setVisibility(hasActivity ? View.VISIBLE : View.GONE);
        actionView.setVisibility(hasActivity ? View.VISIBLE : View.GONE);
        if (!hasActivity) {
            return;
        }
        // The stored sport type number is mapped to a RuntasticActivityType, and that type's
        // string resource gives the sport's name.
        String sport = resources.getString(RuntasticActivityType.fromValue(activity.getSportType()).titleRes);
        // Medium date and short time in the default locale, built from getOccurredAtSafe.
        summaryView.setText(String.format("%s: %s", sport, DateUtils.format(activity.getOccurredAtSafe(),
                DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT))));
        durationView.setText(DateUtils.formatDurationWithUnits(activity.getDurationSec(true), getHoursLabel(), getMinutesLabel()));
        // The distance is divided by 1000 and shown with two decimals, so 5234 shows as 5.23 km.
        // Locale.ROOT keeps the dot as the separator whatever the device language.
        distanceView.setText(String.format(Locale.ROOT, "%.2f km", activity.getDistance() / 1000f));
        // Calories are rounded to whole numbers, so 312.6 shows as 313 kcal.
        caloriesView.setText(String.format(Locale.ROOT, "%.0f kcal", activity.getCaloriesRaw()));
    }
}
