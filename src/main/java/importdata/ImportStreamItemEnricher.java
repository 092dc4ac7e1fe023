/*
 * Fills imported stream items with an icon-prefixed category label and a list of styled stat
 * lines. enrich picks a handler by itemType, and each handler has the UserActivity copy its values
 * into the item through toStreamItem. The handler then calls setCategory and adds one line per
 * stat through addStatLine. Runtastic and Health Connect items show only the stats the user has
 * switched on, while HealthKit shows every nonzero stat and Milon shows only duration. Polar sleep
 * items get formatted sleep values written into other item fields instead. Child items are
 * enriched recursively with the same resource source.
 */
package importdata;

import app.projectstate.FeatureChecks;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;

import activitytypes.GfitActivityType;
import activitytypes.HealthKitActivityType;
import activitytypes.RuntasticActivityType;
import contracts.ResourceProvider;
import app.contracts.ViewBinder;
import app.forms.FormField;
import pace.PaceFormatter;
import app.health.RuntasticSettings;
import app.forms.ListItem;
import app.util2.DateUtils;
import app.util2.ResourceHelper;
import app.util2.StringUtils2;
import app.util2.TextUtils2;
import de.gartenex.healthconnect.HealthConnectSettings;
import de.lorletec.api.model.StreamItemType;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.core.settings.AppSettings;
import de.lorletec.ui.home.model.StreamItem;
import de.lorletec.view.IconSpan;

import java.util.ArrayList;
import java.util.Locale;

public class ImportStreamItemEnricher implements ViewBinder {
    /**
     * Built once in the constructor from the stored preferences and reused for every Runtastic
     * item.
     */
    public RuntasticSettings runtasticStats;
    /**
     * Health Connect toggles. The field is null when FeatureChecks.isApi28OrLater() is false, and
     * Google Fit items are then left unchanged.
     */
    public HealthConnectSettings gfitStats;

    public ImportStreamItemEnricher(AppSettings settings) {
        this.runtasticStats = new RuntasticSettings(settings.getPreferences(), FormField.getRuntasticsSettingNames());

        if (FeatureChecks.isApi28OrLater()) {
            this.gfitStats = new HealthConnectSettings(settings.getPreferences());
        }
    }

    /**
     * A line is added only when condition holds and value is above zero. value is an int, so
     * callers pass 1 for a positive fractional stat such as distance or speed (0.4 km reads "0.40").
     */
    private void addStatLine(StreamItem item, boolean condition, int icon, int value,
                             ResourceHelper rh, int title, String intValue, String unit) {

        if (condition && value > 0) {

            int padding = 6;
            int colorRes = 2131100694;

            // The two leading spaces give the icon span a character to cover, at index 0.
            SpannableStringBuilder span = new SpannableStringBuilder("  " + rh.getString(title));
            Drawable d = rh.getTintedDrawable(icon, colorRes);

            if (d != null) {

                // Each side of the icon is inset by 6 px. For example, a 48×48 drawable gets
                // bounds (6, 6, 42, 42). With no drawable, the line keeps plain leading spaces.
                d.setBounds(padding, padding, d.getIntrinsicWidth() - padding, d.getIntrinsicHeight() - padding);

                IconSpan f = new IconSpan(d);
                span.setSpan(f, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            // Styling runs before ": value" is appended, so it sees only the icon and title text.
            TextUtils2.styleTitle(span);
            span.append(": ").append(intValue);

            // An empty unit adds nothing; otherwise a line reads like "  title: 5.20 km".
            if (!unit.isEmpty()) {
                span.append(" ").append(unit);
            }

            item.listItems.add(span);
        }
    }

    private void addGfitStats(StreamItem item, ResourceHelper rh, HealthConnectSettings healthStats) {

        if (!(item.mSource instanceof UserActivity) ){
            return;
        }

        UserActivity useractivity = (UserActivity) item.mSource;

        // The method returns before listItems is reset, so with no toggles on, any earlier list is
        // kept.
        if (healthStats == null || healthStats.hasNoneEnabled()) {
            return;
        }

        item.listItems = new ArrayList<>();

        // The toggle flags passed here decide what toStreamItem fills in.
        useractivity.toStreamItem(item, item.itemType, healthStats.isDurationEnabled(), healthStats.isDistanceSourceEnabled());

        GfitActivityType activityType = GfitActivityType.fromValue(item.woSportType);
        setCategory(item, rh, activityType.getTitleRes(), activityType.getIconRes());


        // Lines are added in a fixed order: duration, distance, speed, pace, steps, calories,
        // heart rate. A disabled or zero stat is simply skipped.
        addStatLine(item, healthStats.isDurationEnabled(), 2131231124, item.woDurationSec,
                rh, 2131952253, DateUtils.formatDuration(item.woDurationSec, rh.getString(2131952590), rh.getString(2131952966)), "");

        addStatLine(item, healthStats.getDistanceEnabled(), 2131231145, item.woDistance > 0 ? 1 : 0,
                rh, 2131952238, String.format(Locale.ROOT, "%.2f", item.woDistance), "km");

        addStatLine(item, healthStats.getSpeedEnabled(), 2131231300, item.woSpeed > 0 ? 1 : 0,
                rh, 2131953716, String.format(Locale.ROOT, "%.2f", item.woSpeed), "km/h");

        // Pace needs both the duration and distance-source toggles. The int cast means a pace
        // below 1 becomes 0, and that line is skipped.
        addStatLine(item, healthStats.isDurationEnabled() && healthStats.isDistanceSourceEnabled(), 2131231272, (int) item.woPace,
                rh, 2131953232, PaceFormatter.formatPace(item.woPace), "min/km");

        addStatLine(item, healthStats.getStepsEnabled(), 2131231369, item.woSteps,
                rh, 2131953758, String.valueOf(item.woSteps), "");

        addStatLine(item, healthStats.getCaloriesEnabled(), 2131231089, item.woCalories,
                rh, 2131951937, String.valueOf(item.woCalories), "Kcal");

        addStatLine(item, healthStats.getHeartRateEnabled(), 2131231204, item.woHeartbeat,
                rh, 2131952560, String.valueOf(item.woHeartbeat), "");
    }

    private void addHkitStats(StreamItem item, ResourceHelper rh) {

        if (!(item.mSource instanceof UserActivity) ){
            return;
        }

        UserActivity useractivity = (UserActivity) item.mSource;
        item.listItems = new ArrayList<>();

        // Both flags are fixed to true, so the only thing that drops a HealthKit line is a zero or
        // non-positive value.
        useractivity.toStreamItem(item, item.itemType, true , true);

        // Spaces become underscores before the type lookup, so "a b" is looked up as "a_b".
        if (!StringUtils2.isEmpty(item.woSportType)) {
            item.woSportType = item.woSportType.replace(" ", "_");
        }
        HealthKitActivityType activityType = HealthKitActivityType.fromValue(item.woSportType);
        setCategory(item, rh, activityType.titleRes, activityType.iconRes);
        addStatLine(item, true, 2131231124, item.woDurationSec,
                rh, 2131952253, DateUtils.formatDuration(item.woDurationSec, rh.getString(2131952590), rh.getString(2131952966)), "");

        addStatLine(item, true, 2131231145, item.woDistance > 0 ? 1 : 0,
                rh, 2131952238, String.format(Locale.ROOT, "%.2f", item.woDistance), "km");

        addStatLine(item, true, 2131231300, item.woSpeed > 0 ? 1 : 0,
                rh, 2131953716, String.format(Locale.ROOT, "%.2f", item.woSpeed), "km/h");

        addStatLine(item, true, 2131231272, (int) item.woPace,
                rh, 2131953232, PaceFormatter.formatPace(item.woPace), "min/km");

        addStatLine(item, true, 2131231369, item.woSteps,
                rh, 2131953758, String.valueOf(item.woSteps), "");

        addStatLine(item, true, 2131231089, item.woCalories,
                rh, 2131951937, String.valueOf(item.woCalories), "Kcal");

        addStatLine(item, true, 2131231204, item.woHeartbeat,
                rh, 2131952560, String.valueOf(item.woHeartbeat), "");
    }


    private void addMilonStats(StreamItem item, ResourceHelper rh) {

        if (!(item.mSource instanceof UserActivity) ){
            return;
        }

        UserActivity useractivity = (UserActivity) item.mSource;
        item.listItems = new ArrayList<>();

        useractivity.toStreamItem(item, item.itemType, true , true);

        // Milon items always get the same category title and icon. Their single line uses the
        // compact duration format.
        setCategory(item, rh, 2131952961, 2131231342);

        addStatLine(item, true, 2131231124, item.woDurationSec,
                rh, 2131952253, DateUtils.formatDurationCompact(item.woDurationSec), "");
    }

    private void addPolarSleepStats(StreamItem item) {

        if (!(item.mSource instanceof UserActivity) ){
            return;
        }

        UserActivity useractivity = (UserActivity) item.mSource;

        // Only the UserActivity's sleep_data is read. listItems and categorySpanned are not
        // touched, and no resources are needed.
        item.woDataField1 = DateUtils.formatDate(useractivity.sleep_data.sleep_start_time); //Day
        item.nutritionIngredients = DateUtils.formatTime(useractivity.sleep_data.sleep_start_time); //Sleep Start
        item.nutritionPreparation = DateUtils.formatTime(useractivity.sleep_data.sleep_end_time);//Sleep End
        item.woSportType = DateUtils.formatSleepDuration(useractivity.sleep_data.total_sleep_duration);//Total Sleep
        // The cast truncates, and the text below rounds: a score of 82.6 stores 82 in
        // woDurationSec but shows "83%".
        item.woCalories = useractivity.sleep_data.awakenings_number;//Awakenings
        item.woDurationSec = (int) useractivity.sleep_data.sleep_score;//Score
        item.targetDate = String.format(Locale.ROOT, "%.0f%%", useractivity.sleep_data.sleep_score);

    }
    private void addRuntasticStats(StreamItem item, ResourceHelper rh, RuntasticSettings runtasticStats) {

        if (!(item.mSource instanceof  UserActivity) ){
            return;
        }

        UserActivity useractivity = (UserActivity) item.mSource;

        // As with Google Fit, the method returns before listItems is reset, so an item with no
        // Runtastic toggles keeps its earlier list.
        if (runtasticStats == null || runtasticStats.hasNoneEnabled()) {
            return;
        }

        item.listItems = new ArrayList<>();


        useractivity.toStreamItem(item, item.itemType, runtasticStats.duration, runtasticStats.distance);

        RuntasticActivityType activityType = RuntasticActivityType.fromValue(item.woSportType);
        setCategory(item, rh, activityType.titleRes, activityType.iconRes);

        // Runtastic items get at most four lines, in this order: duration, calories, distance,
        // pace. Here pace depends only on its own toggle.
        addStatLine(item, runtasticStats.duration, 2131231124, item.woDurationSec,
                rh, 2131952253, DateUtils.formatDuration(item.woDurationSec, rh.getString(2131952590), rh.getString(2131952966)), "");

        addStatLine(item, runtasticStats.calories, 2131231089, item.woCalories,
                rh, 2131951937, String.valueOf(item.woCalories), "Kcal");

        addStatLine(item, runtasticStats.distance, 2131231145, item.woDistance > 0 ? 1 : 0,
                rh, 2131952238, String.format(Locale.ROOT, "%.2f", item.woDistance), "km");

        addStatLine(item, runtasticStats.pace, 2131231272, (int) item.woPace,
                rh, 2131953232, PaceFormatter.formatPace(item.woPace), "min/km");
    }

    /**
     * The label is two spaces followed by the activity name, and an untinted icon span covers the
     * first space.
     */
    private void setCategory(StreamItem item, ResourceHelper rh, int titleRes, int iconRes) {
        String activityName = rh.getString(titleRes);

        if (titleRes == 2131953950) {
            // generic title: show the imported sport name instead, if there is one
            if (!StringUtils2.isEmpty(item.woSportType)) {
                // Underscores and dots become spaces, and the text is lowercased before capitalize
                // is applied. For example, "indoor_cycling" becomes "indoor cycling" first.
                activityName = TextUtils2.capitalize(item.woSportType.replace("_", " ").replace(".", " ").toLowerCase());
            }
        }

        item.categorySpanned = new SpannableString("  " + activityName);

        final int padding = 6;

        Drawable d = rh.getDrawable(iconRes);
        if (d != null) {
            d.setBounds(padding, padding, d.getIntrinsicWidth() - padding, d.getIntrinsicHeight() - padding);
            IconSpan f = new IconSpan(d);
            ((SpannableString) item.categorySpanned).setSpan(f, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    @Override
    public void enrich(StreamItem data, ResourceProvider source) {

        // Every type except Polar sleep needs source to be a ResourceHelper, or a
        // ClassCastException is thrown.
        StreamItem item = data;

        // Any other itemType gets no stats or category, but its children are still enriched below.
        if (StreamItemType.import_runtastic.equals(item.itemType)) {
            addRuntasticStats(item, (ResourceHelper) source, runtasticStats);

        } else if (StreamItemType.import_gfit.equals(item.itemType)) {
            addGfitStats(item, (ResourceHelper) source, gfitStats);
        } else if (StreamItemType.import_hkit.equals(item.itemType)) {
            addHkitStats(item, (ResourceHelper) source);
        } else if (StreamItemType.import_polar_sleep.equals(item.itemType)) {
            addPolarSleepStats(item);
        } else if (StreamItemType.import_milon.equals(item.itemType)) {
            addMilonStats(item, (ResourceHelper)source);
        }

        // Each child goes through the same dispatch, so nested items of any supported type are
        // filled in too.
        if (!StringUtils2.isEmptyList(item.childs)) {
            for(StreamItem child : item.childs){
                enrich(child, source);
            }
        }
    }
}
