/*
 * Shows the sleep record of the current activity: a summary line with the start date and time,
 * start and end times, total duration, number of awakenings, and a score as a ring and a
 * percentage. bindViews tints the score ring and labels when the brand theme is on. updateContent
 * hides the whole sleep container when there is no activity or no sleep data.
 */
package de.lorletec.ui.importData.blocks;

import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import de.lorletec.R;
import de.lorletec.core.settings.AppSettings;
import de.lorletec.view.CircularProgressBar;

import java.util.Locale;

import app.util2.DateUtils;

import app.contracts.SessionState;

public class SleepBlock extends BaseBlock {

    private ViewGroup sleepContainer;
    private TextView summaryView;
    private CircularProgressBar scoreBar;
    private TextView scoreView;

    private TextView startTimeView;
    private TextView endTimeView;
    private TextView durationView;
    private TextView awakeningsView;

    private String summaryFormat;

    public SleepBlock(Resources resources, int value, SessionState sessionState, ViewGroup container, LayoutInflater inflater, AppSettings settings,
                      BlockCallbacks callbacks, TextView selectedTextView, ImageView selectedView) {
        super(resources, settings, value, sessionState, container, inflater, R.layout.block_import_sleep_data, R.id.block_sleep, callbacks, selectedTextView, selectedView);
        resources.getString(R.string.sleep_summary);
        // Assigned after the base constructor returns, so it is available in updateContent but not
        // yet during initialize().
        summaryFormat = resources.getString(R.string.sleep_summary);
    }

    @Override
    protected void bindViews(View root) {
        super.bindViews(root);

        sleepContainer = root.findViewById(R.id.block_sleep);

        summaryView = root.findViewById(R.id.summary);

        scoreBar = root.findViewById(R.id.score_bar);
        scoreView = root.findViewById(R.id.score);

        startTimeView = root.findViewById(R.id.sleep_start);
        endTimeView = root.findViewById(R.id.sleep_end);
        durationView = root.findViewById(R.id.sleep_duration);
        awakeningsView = root.findViewById(R.id.sleep_awakenings);

        ImageView startIcon = root.findViewById(R.id.start_icon);
        ImageView endIcon = root.findViewById(R.id.end_icon);
        ImageView durationIcon = root.findViewById(R.id.duration_icon);
        ImageView awakeningsIcon = root.findViewById(R.id.awakenings_icon);

        TextView startLabel = root.findViewById(R.id.start_text);
        TextView endLabel = root.findViewById(R.id.end_text);
        TextView durationLabel = root.findViewById(R.id.duration_text);
        TextView awakeningsLabel = root.findViewById(R.id.awakenings_text);

        if (session.getBrandTheme().isThemeEnabled()) {

            int primaryColor = session.getColorScheme().getPrimaryColor();
            scoreBar.setForegroundStrokeColor(primaryColor);
            // The ring background is the primary color blended 70 percent toward white, a lighter
            // shade of the same hue.
            scoreBar.setBackgroundStrokeColor(ColorUtils.blendARGB(primaryColor, Color.WHITE, 0.7f));

            session.getBrandTheme().tintViewsWithDefault(scoreView, awakeningsIcon, durationIcon, endIcon, startIcon,
                    startTimeView, endTimeView, durationView, awakeningsView,
                    startLabel, endLabel, durationLabel, awakeningsLabel);
        }
    }

    @Override
    protected void updateContent() {
        // No activity or no sleep data hides the container; the inner views keep their previous
        // text.
        if (activity == null || activity.sleep_data == null) {
            sleepContainer.setVisibility(View.GONE);
            return;
        }

        sleepContainer.setVisibility(View.VISIBLE);

        // summaryFormat is inserted as text, not used as a pattern: the line reads the
        // sleep_summary string, a colon, and the formatted start date and time.
        summaryView.setText(String.format("%s: %s", summaryFormat, DateUtils.formatDateTime(activity.sleep_data.sleep_start_time)));

        startTimeView.setText(DateUtils.formatTime(activity.sleep_data.sleep_start_time));
        endTimeView.setText(DateUtils.formatTime(activity.sleep_data.sleep_end_time));
        // Duration is formatted with the cached hours and minutes labels from BaseBlock.
        durationView.setText(DateUtils.formatDuration(activity.sleep_data.total_sleep_duration, getHoursLabel(), getMinutesLabel()));
        awakeningsView.setText(String.valueOf(activity.sleep_data.awakenings_number));
        // The ring takes the score truncated to int while the text rounds it: a score of 82.6
        // gives progress 82 and the text "83%", where %% prints a literal percent sign.
        scoreBar.setProgress((int) activity.sleep_data.sleep_score);
        scoreView.setText(String.format(Locale.ROOT, "%.0f%%", activity.sleep_data.sleep_score));
    }
}
