/*
 * Looks up body-check metric text views and clickable rows inside a given view and turns each
 * click into a MetricInfoListener.showMetricInfo call with a title, an info message and optional
 * extra text. The title is the current text of one of the looked-up text views, the message comes
 * from a string resource, and the extra text is a normal range or a muscle-mass rating built from
 * the BodycheckItem given to setMetrics. Until setMetrics receives a non-null item, clicks show
 * the info with empty extra text, or with zero values for skeletal muscle mass. A null listener
 * turns every click into a no-op.
 */
package de.lorletec.ui.profile;

import app.model.BodycheckItem;
import app.profile2.MetricInfoListener;
import de.lorletec.R;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

/**
 * Binds the profile metrics views and shows the hints for the metrics
 */
public class ProfileMetricsBinder {

    private TextView ecwTextView;
    private TextView fatMassTextView;
    private TextView proteinTextView;
    private TextView smmTextView;
    private TextView phaseAngleTextView;
    private TextView boneMassTextView;
    private TextView bodyWaterTextView;

    /**
     * May be null, in which case every show method does nothing.
     */
    private MetricInfoListener listener;
    /**
     * Context of the root view, used to format the ranges.
     */
    private Context context;
    /**
     * Latest item from setMetrics; null until then and read again on every click.
     */
    private BodycheckItem metrics;

    private TextView fatMassValueTextView;

    /**
     * Every listed row and text view must exist in the view, because the findViewById results are
     * used without null checks.
     */
    public ProfileMetricsBinder(View view, MetricInfoListener listener) {
        ecwTextView = view.findViewById(R.id.ecw_textview);
        fatMassTextView = view.findViewById(R.id.fat_mass_textview);
        proteinTextView = view.findViewById(R.id.protein_textview);
        phaseAngleTextView = view.findViewById(R.id.phase_angle_textview);
        bodyWaterTextView = view.findViewById(R.id.body_water_textview);
        smmTextView = view.findViewById(R.id.smm_textview);
        boneMassTextView = view.findViewById(R.id.bone_mass_textview);
        fatMassValueTextView = view.findViewById(R.id.fat_mass_value_textview);

        // OnClick listeners
        view.findViewById(R.id.ecw).setOnClickListener(this::onEcwClick);
        view.findViewById(R.id.smm).setOnClickListener(this::onSmmClick);
        view.findViewById(R.id.protein).setOnClickListener(this::onProteinClick);
        view.findViewById(R.id.fat_mass).setOnClickListener(this::onFatMassClick);
        view.findViewById(R.id.phase_angle).setOnClickListener(this::onPhaseAngleClick);
        view.findViewById(R.id.bone_mass).setOnClickListener(this::onBoneMassClick);
        view.findViewById(R.id.body_water).setOnClickListener(this::onBodyWaterClick);
        view.findViewById(R.id.metrics_info).setOnClickListener(this::onMetricHintClick);

        context = view.getContext();
        this.listener = listener;
    }


    // MARK: - Click listeners

    private void onEcwClick(View view) {
        showEcwInfo();
    }

    private void onSmmClick(View view) {
        showSmmInfo();
    }

    private void onProteinClick(View view) {
        showProteinInfo();
    }

    private void onFatMassClick(View view) {
        showFatMassInfo();
    }

    private void onPhaseAngleClick(View view) {
        showPhaseAngleInfo();
    }

    private void onBoneMassClick(View view) {
        showBoneMassInfo();
    }

    private void onBodyWaterClick(View view) {
        showBodyWaterInfo();
    }

    private void onMetricHintClick(View view) {
        showMetricHintInfo();
    }

    // MARK: - Helpers

    private void setMetricText(TextView view, int metricTextId, String formatArg) {
        // The title is the view's text at click time, the message is the resource text, and
        // formatArg is passed on unchanged as the third argument.
        if (listener != null) {
            Context context = view.getContext();
            listener.showMetricInfo(view.getText().toString(), context.getString(metricTextId), formatArg);
        }
    }

    private String formatRange(Context context, float from, float to) {
        String rangeMessage = context.getString(R.string.bodycheck_normal_ranges) + ": ";
        // Locale.ROOT keeps a dot as the decimal separator whatever the device locale is; each
        // bound gets one decimal, so 12.34 and 18 give "<label>: 12.3 — 18.0".
        return rangeMessage + String.format(Locale.ROOT, "%.1f — %.1f", from, to);
    }

    // MARK: - Info textview click actions

    private void showBoneMassInfo() {
        // Bone mass uses no metric data, so its extra text is always empty.
        setMetricText(fatMassTextView, R.string.app_bodycheck_measurements_5_bone_mass_value, "");
    }

    private void showFatMassInfo() {
        // Without metrics the fat mass info has no range; with metrics the range comes from the
        // fat mass normal limits.
        if (metrics == null) {
            setMetricText(fatMassValueTextView, R.string.app_bodycheck_measurements_10_fat_mass_value, "");
        } else {
            setMetricText(fatMassValueTextView, R.string.app_bodycheck_measurements_10_fat_mass_value,
                    formatRange(context, metrics.fat_mass_normal_range_lower_limit, metrics.fat_mass_normal_range_upper_limit));
        }
    }

    private void showBodyWaterInfo() {
        // Body water info always has empty extra text.
        setMetricText(proteinTextView, R.string.app_bodycheck_measurements_3_body_water_value, "");
    }

    private void showSmmInfo() {
        if (listener != null) {
            Context context = smmTextView.getContext();
            if (metrics == null) {
                // Without metrics, the message shows a bold 0 and the value line ends in 0.
                listener.showMetricInfo(smmTextView.getText().toString(),
                        context.getString(R.string.app_bodycheck_measurements_4_message, "<b>0</b>"),
                        context.getString(R.string.app_bodycheck_measurements_4_value) + ": " + 0);
            } else {
                String status;
                float standardisation = metrics.smm_standardization;
                // The rating depends on standardisation: below 90 gives rating 2, 90 up to but not
                // including 110 gives the genetic value text, and 110 or more gives rating 3. For
                // example, 95 falls in the middle band and exactly 110 in the top one.
                if (standardisation < 90) {
                    status = context.getString(R.string.app_bodycheck_rating_2);
                } else if (standardisation < 110) {
                    status =  context.getString(R.string.app_hints_value_genetic_value);
                } else {
                    status = context.getString(R.string.app_bodycheck_rating_3);
                }

                // The muscle mass goes into the message inside HTML bold tags.
                listener.showMetricInfo(smmTextView.getText().toString(),
                        context.getString(R.string.app_bodycheck_measurements_4_message,
                                "<b>" + metrics.skeletal_muscle_mass + "</b>"),
                        context.getString(R.string.app_bodycheck_measurements_4_value) + ": " + status);
            }
        }
    }

    private void showProteinInfo() {
        // Protein info adds the protein normal range once metrics are set.
        if (metrics == null) {
            setMetricText(boneMassTextView, R.string.app_bodycheck_measurements_2_protein_value, "");
        } else {
            setMetricText(boneMassTextView, R.string.app_bodycheck_measurements_2_protein_value,
                    formatRange(context, metrics.protein_normal_range_lower_limit, metrics.protein_normal_range_upper_limit));
        }
    }

    private void showEcwInfo() {
        if (metrics == null) {
            setMetricText(bodyWaterTextView, R.string.app_bodycheck_measurements_8_extracellular_water_value, "");
        } else {
            // Each bound adds the intracellular limit to the extracellular one: ECW 10–12 with ICW
            // 20–24 gives 30.0 — 36.0.
            setMetricText(bodyWaterTextView, R.string.app_bodycheck_measurements_8_extracellular_water_value,
                    formatRange(context,
                            metrics.ecw_normal_range_lower_limit + metrics.icw_range_lower,
                            metrics.ecw_normal_range_upper_limit + metrics.icw_range_upper));
        }
    }

    private void showPhaseAngleInfo() {
        // Phase angle info always has empty extra text.
        setMetricText(ecwTextView, R.string.app_bodycheck_measurements_8_phase_angle_value, "");
    }

    private void showMetricHintInfo() {
        setMetricText(phaseAngleTextView, R.string.app_bodycheck_measurements_dialog_info, "");
    }

    public void setMetrics(BodycheckItem metrics) {
        // The item is only stored, and nothing on screen changes until the next click reads it.
        this.metrics = metrics;
    }
}
