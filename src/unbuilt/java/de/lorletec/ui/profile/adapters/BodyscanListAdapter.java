/*
 * Shows one body scan, and a series of scans, as list cards: body outlines colored per region, pie
 * charts with legend rows, and stacked bar charts drawn with MPAndroidChart. The view holders read
 * adapter-wide state as well as the item they are bound to. scanData and unit feed the body and
 * pie cards, barItems supplies one bar per scan, and barColors supplies the palette through
 * getBarColor0 to getBarColor8. What a card shows depends on its adapter position, so the position
 * switch in each bind method must match the order of rows in the list. Tapping a bar stores the
 * chosen scan index for that position in selectedPositions, and later binds of that position read
 * it back.
 */
package de.lorletec.ui.profile.adapters;

import recycler.FieldViewAdapter;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import com.github.mikephil.charting.renderer.XAxisRenderer;

import com.github.mikephil.charting.utils.MPPointF;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;

import de.lorletec.R;
import de.lorletec.core.model.bodyscan.BodyScanParsed;
import de.lorletec.view.BarProgressLayout;
import de.lorletec.view.TextViewTintDrawable;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import vectordrawable.BodyDrawable;

import vectormodel.BodyPart;

import share.ClickHandler;

import app.util2.StringUtils2;

import app.web.PeriodUtils;

/**
 * Adapter that shows the results of a body scan as chart cards.
 */
public class BodyscanListAdapter extends FieldViewAdapter.BaseItemAdapter<BodyScanParsed, FieldViewAdapter.BaseViewHolder> {

    /**
     * Receives share requests from the three chart holders. While it is null, their share buttons
     * do nothing.
     */
    private ClickHandler clickHandler;
    /**
     * Unit text that the holders append after formatted values through getUnit. It is read at bind
     * time, so a new value shows only after the cards bind again.
     */
    private String unit;
    /**
     * Nine palette colors read by fixed index through getBarColor0 to getBarColor8. Pie slices,
     * legend tints and bar segments take their colors from here. A legend row matches its slice
     * only while both use the same getter.
     */
    private final int barColors[] = new int[9];

    /**
     * Scans drawn in the bar charts, one bar per scan: list index i becomes bar x value i, and a
     * tap maps the bar's x back to this index. BodyCheckBarsViewHolder reads its size in its
     * constructor, so this list must be set before such a holder is created.
     */
    private List<BodyScanParsed> barItems;
    // position in adapter to index in items (choosen in bar chart)
    private final SparseIntArray selectedPositions = new SparseIntArray();
    /**
     * The one scan that the body map card and the pie cards display. Those holders read this field
     * instead of the item passed to bind.
     */
    private BodyScanParsed scanData;

    /**
     * Card that colors five regions of a body outline and lists the muscle value of each region,
     * with a range bar per region.
     */
    public class BodyscanIqBodyViewHolder extends FieldViewAdapter.BaseItemViewHolder<BodyScanParsed> {

        TextView title;
        AppCompatImageView icon;
        BarProgressLayout trunkBar;
        BarProgressLayout rightArmBar;
        BarProgressLayout leftArmBar;
        BarProgressLayout rightLegBar;
        BarProgressLayout leftLegBar;
        TextView trunkValue;
        TextView rightArmValue;
        TextView leftArmValue;
        TextView rightLegValue;
        TextView leftLegValue;

        /**
         * Looks up the five region rows once. The ids pair trunk with topValue, right arm with
         * secondValue, left arm with thirdValue, right leg with fourthValue and left leg with
         * fifthValue, so the layout has to keep that row order.
         */
        @Keep
        public BodyscanIqBodyViewHolder(ViewGroup parent, int layout) {
            super(parent, layout);
            title = (TextView) itemView.findViewById(R.id.title);
            icon = (AppCompatImageView) itemView.findViewById(R.id.icon);
            trunkBar = (BarProgressLayout) itemView.findViewById(R.id.torso_bar);
            rightArmBar = (BarProgressLayout) itemView.findViewById(R.id.right_arm_bar);
            leftArmBar = (BarProgressLayout) itemView.findViewById(R.id.left_arm_bar);
            rightLegBar = (BarProgressLayout) itemView.findViewById(R.id.right_leg_bar);
            leftLegBar = (BarProgressLayout) itemView.findViewById(R.id.left_leg_bar);
            trunkValue = (TextView) itemView.findViewById(R.id.topValue);
            rightArmValue = (TextView) itemView.findViewById(R.id.secondValue);
            leftArmValue = (TextView) itemView.findViewById(R.id.thirdValue);
            rightLegValue = (TextView) itemView.findViewById(R.id.fourthValue);
            leftLegValue = (TextView) itemView.findViewById(R.id.fifthValue);

            itemView.findViewById(R.id.image_right).setOnClickListener(this::onButtonClick);
        }

        private void onButtonClick(View v) {
            share();
        }

        /**
         * Sends the card title together with the fixed muscle explanation string to the click
         * handler.
         */
        private void share() {
            if (clickHandler != null) {
                clickHandler.shareItem(title.getText().toString(), itemView.getContext().getString(R.string.intelligences_muscle_explaination), null);
            }
        }

        /**
         * Reads getScanData() rather than the item argument, so every card of this type shows the
         * same scan. Each bind builds a new BodyDrawable and sets it on the icon, so fill colors
         * from an earlier bind are not reused.
         */
        @Override
        public void bind(BodyScanParsed item) {
            Context ctx = trunkValue.getContext();

            BodyDrawable body = new BodyDrawable(ctx, R.drawable.ic_body_muscle);

            BodyPart torso = body.findPart("torso");
            BodyPart leftArm = body.findPart("left_arm");
            BodyPart rightArm = body.findPart("right_arm");
            BodyPart leftLeg = body.findPart("left_leg");
            BodyPart rightLeg = body.findPart("right_leg");

            // For manual data, all five regions get the single good-range color and the per-region
            // range indices are not read.
            if (getScanData().isManualData) {
                int color = ContextCompat.getColor(ctx, R.color.chart_good_range);
                torso.setFillColor(color);
                leftArm.setFillColor(color);
                rightArm.setFillColor(color);
                leftLeg.setFillColor(color);
                rightLeg.setFillColor(color);
            } else {
                // This local list shadows the adapter field of the same name. Its six colors run
                // from deep bottom range to deep top range, so each region index must lie between
                // 0 and 5. For example, trunkMusclesIndex 3 picks chart_good_range, and an index
                // of 6 makes get throw IndexOutOfBoundsException.
                ArrayList<Integer> barColors = new ArrayList<>(6);
                barColors.add(ContextCompat.getColor(ctx, R.color.chart_bottom_range_deep));
                barColors.add(ContextCompat.getColor(ctx, R.color.chart_bottom_range));
                barColors.add(ContextCompat.getColor(ctx, R.color.chart_center));
                barColors.add(ContextCompat.getColor(ctx, R.color.chart_good_range));
                barColors.add(ContextCompat.getColor(ctx, R.color.chart_top_range));
                barColors.add(ContextCompat.getColor(ctx, R.color.chart_top_range_deep));
                torso.setFillColor(barColors.get(getScanData().trunkMusclesIndex));

                leftArm.setFillColor(barColors.get(getScanData().leftArmMusclesIndex));
                rightArm.setFillColor(barColors.get(getScanData().rightArmMusclesIndex));
                leftLeg.setFillColor(barColors.get(getScanData().leftLegMusclesIndex));
                rightLeg.setFillColor(barColors.get(getScanData().rightLegMusclesIndex));
            }

            icon.setImageDrawable(body);
            // String.format without a locale uses the device default locale. A value of 12.5 with
            // unit "kg" shows as "12.50 kg", or "12,50 kg" in a locale that uses a decimal comma.
            trunkValue.setText(String.format("%.2f %s", getScanData().trunkMuscles, getUnit()));
            rightArmValue.setText(String.format("%.2f %s", getScanData().rightArmMuscles, getUnit()));
            leftArmValue.setText(String.format("%.2f %s", getScanData().leftArmMuscles, getUnit()));
            rightLegValue.setText(String.format("%.2f %s", getScanData().rightLegMuscles, getUnit()));
            leftLegValue.setText(String.format("%.2f %s", getScanData().leftLegMuscles, getUnit()));

            // Unlike GONE, INVISIBLE keeps the bars' space in the layout, so the value rows stay
            // where they are when only the numbers are shown.
            if (getScanData().isManualData) {
                trunkBar.setVisibility(View.INVISIBLE);
                rightArmBar.setVisibility(View.INVISIBLE);
                leftArmBar.setVisibility(View.INVISIBLE);
                rightLegBar.setVisibility(View.INVISIBLE);
                leftLegBar.setVisibility(View.INVISIBLE);
                // in this case no bars are visible and make values bold
                trunkValue.setTypeface(Typeface.DEFAULT_BOLD);
                rightArmValue.setTypeface(Typeface.DEFAULT_BOLD);
                leftArmValue.setTypeface(Typeface.DEFAULT_BOLD);
                rightLegValue.setTypeface(Typeface.DEFAULT_BOLD);
                leftLegValue.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                // Each bar highlights the segment at the same index that chose the region's fill
                // color above, so the bar and the body outline show the same range.
                trunkBar.setSelectedBarIndex(getScanData().trunkMusclesIndex);
                rightArmBar.setSelectedBarIndex(getScanData().rightArmMusclesIndex);
                leftArmBar.setSelectedBarIndex(getScanData().leftArmMusclesIndex);
                rightLegBar.setSelectedBarIndex(getScanData().rightLegMusclesIndex);
                leftLegBar.setSelectedBarIndex(getScanData().leftLegMusclesIndex);
            }
        }
    }

    /**
     * Card for water, muscle, fat, visceral fat and the overview. One layout offers an icon, a pie
     * chart, a range bar and nine value/legend rows, and each bind method shows only the views its
     * card needs and hides the rest.
     */
    public class BodyscanIqViewHolder extends FieldViewAdapter.BaseItemViewHolder<BodyScanParsed> {

        AppCompatImageView icon;
        TextView title;
        private String shareTitle;
        PieChart pieChart;
        BarProgressLayout barLayout;
        TextView firstValue;
        TextView secondValue;
        TextView thirdValue;
        TextView fourthValue;
        TextView fifthValue;
        TextView sixthValue;
        TextView seventhValue;
        TextView eighthValue;
        TextView ninthValue;
        TextViewTintDrawable firstLegend;
        TextViewTintDrawable secondLegend;
        TextViewTintDrawable thirdLegend;
        TextViewTintDrawable fourthLegend;
        TextViewTintDrawable fifthLegend;
        TextViewTintDrawable sixthLegend;
        TextViewTintDrawable seventhLegend;
        TextViewTintDrawable eighthLegend;
        TextViewTintDrawable ninthLegend;

        /**
         * Looks up the views that every card kind shares. The bind method for the position decides
         * which of them are visible and what they show.
         */
        @Keep
        public BodyscanIqViewHolder(ViewGroup parent, int layout) {
            super(parent, layout);

            icon = (AppCompatImageView) itemView.findViewById(R.id.icon);
            title = (TextView) itemView.findViewById(R.id.pie_title);
            pieChart = itemView.findViewById(R.id.pie_chart);
            barLayout = itemView.findViewById(R.id.bar_layout);
            firstValue = itemView.findViewById(R.id.first_value);
            secondValue = itemView.findViewById(R.id.second_value);
            thirdValue = itemView.findViewById(R.id.third_value);
            fourthValue = itemView.findViewById(R.id.fourth_value);
            fifthValue = itemView.findViewById(R.id.fifth_value);
            sixthValue = itemView.findViewById(R.id.sixth_value);
            seventhValue = itemView.findViewById(R.id.seventh_value);
            eighthValue = itemView.findViewById(R.id.eighth_value);
            ninthValue = itemView.findViewById(R.id.ninth_value);
            firstLegend = itemView.findViewById(R.id.first_legend);
            secondLegend = itemView.findViewById(R.id.second_legend);
            thirdLegend = itemView.findViewById(R.id.third_legend);
            fourthLegend = itemView.findViewById(R.id.fourth_legend);
            fifthLegend = itemView.findViewById(R.id.fifth_legend);
            sixthLegend = itemView.findViewById(R.id.sixth_legend);
            seventhLegend = itemView.findViewById(R.id.seventh_legend);
            eighthLegend = itemView.findViewById(R.id.eighth_legend);
            ninthLegend = itemView.findViewById(R.id.ninth_legend);


            itemView.findViewById(R.id.image_right).setOnClickListener(this::onShareClick);

            // some items don't have PieChart
            if (pieChart != null) {
                setupPieChart(pieChart);
            }
        }

        /**
         * Used for positions that have no card here. It hides the icon, the range bar and rows
         * three to nine, but leaves the title, the pie and the first two rows as they were.
         */
        private void hideAll() {
            hideViews(barLayout, icon,
                    thirdValue, fourthValue, fifthValue, sixthValue, seventhValue, eighthValue, ninthValue,
                    thirdLegend, fourthLegend, fifthLegend, sixthLegend, seventhLegend, eighthLegend, ninthLegend);
        }

        private void onShareClick(View v) {
            share();
        }

        /**
         * shareTitle is set by whichever bind method ran last, so it holds the explanation that
         * matches the current title. Before the first bind it is null.
         */
        private void share() {
            if (clickHandler != null) {
                clickHandler.shareItem(title.getText().toString(), shareTitle, null);
            }
        }

        /**
         * Turns off rotation, per-tap highlighting, the legend, the description and slice labels,
         * so the pie is for display only. Numbers appear in the legend rows and in the center
         * text. highlightValues(null) clears any existing highlight.
         */
        private void setupPieChart(PieChart chart) {
            chart.getDescription().setEnabled(false);
            chart.setTransparentCircleColor(Color.WHITE);
            chart.setTransparentCircleAlpha(255);
            chart.setDrawCenterText(true);
            chart.setRotationEnabled(false);
            chart.setHighlightPerTapEnabled(false);
            chart.getLegend().setEnabled(false);
            chart.setDrawEntryLabels(false);
            chart.setCenterTextSize(16f);
            chart.highlightValues(null);
        }

        /**
         * Colors are applied to entries in list order, so colors.get(i) paints data.get(i). Slice
         * values are not drawn, and the 2f slice space leaves a gap between slices. The center
         * shows centerValue with the adapter unit, formatted by buildCenterText.
         */
        private void setPieData(PieChart chart, ArrayList<PieEntry> data, ArrayList<Integer> colors, float centerValue) {
            PieDataSet dataSet = new PieDataSet(data, null);
            dataSet.setDrawValues(false);
            dataSet.setSliceSpace(2f);
            dataSet.setColors(colors);
            PieData pieData = new PieData(dataSet);
            pieData.setDrawValues(false);
            chart.setData(pieData);
            chart.setCenterText(buildCenterText(centerValue, getUnit()));
        }

        /**
         * Chooses the card by adapter position: 0 water, 1 muscle, 3 fat, 4 visceral fat, 5
         * overview. Position 2 and any other position only hide views through hideAll. The item
         * argument is not read; every card takes its numbers from getScanData().
         */
        @Override
        public void bind(BodyScanParsed item, int adapterPosition) {
            switch (adapterPosition) {
                case 0:
                    bindWater();
                    break;
                case 1:
                    bindMuscle();
                    break;
                case 3:
                    bindFat();
                    break;
                case 4:
                    bindVisceralFat();
                    break;
                case 5:
                    bindOverview();
                    break;
                default:
                    hideAll();
                    break;
            }
        }

        /**
         * Visceral fat card. It shows a single value row next to a body icon whose fat layer color
         * follows visceralFatBlockIndex; the pie chart is always hidden.
         */
        private void bindVisceralFat() {
            title.setText(R.string.intelligences_viscera_fat);
            shareTitle = itemView.getContext().getString(R.string.intelligences_basic_explaination);

            firstLegend.setText(R.string.bodyscan_visceral_fat_description);
            // values and legends use the regular font
            firstLegend.setTypeface(Typeface.DEFAULT);
            firstValue.setTypeface(Typeface.DEFAULT);
            int layerColor;
            // Manual data has no range bar, so only the icon and the first row stay visible, and
            // the fat layer uses the good-range color.
            if (getScanData().isManualData) {
                // only the body image is shown
                showViews(icon);
                hideViews(
                        pieChart, barLayout,
                        secondValue, thirdValue, fourthValue, fifthValue, sixthValue,
                        seventhValue, eighthValue, ninthValue,
                        secondLegend, thirdLegend, fourthLegend, fifthLegend, sixthLegend, seventhLegend, eighthLegend, ninthLegend);
                layerColor = ContextCompat.getColor(firstLegend.getContext(), R.color.chart_good_range);
            } else {
                showViews(barLayout, icon);
                hideViews(
                        pieChart,
                        secondValue, thirdValue, fourthValue, fifthValue, sixthValue,
                        seventhValue, eighthValue, ninthValue,
                        secondLegend, thirdLegend, fourthLegend, fifthLegend, sixthLegend, seventhLegend, eighthLegend, ninthLegend);
                barLayout.setSelectedBarIndex(getScanData().visceralFatBlockIndex);
                // This is the starting color. Index 0, and any index outside 1 to 5, keeps the
                // deep bottom-range color. For example, visceralFatBlockIndex 2 gives
                // chart_center, and the selected bar segment, the icon layer and the legend tint
                // all follow that same index.
                layerColor = ContextCompat.getColor(firstLegend.getContext(), R.color.chart_bottom_range_deep);
                switch (getScanData().visceralFatBlockIndex) {
                    case 1:
                        layerColor = ContextCompat.getColor(firstLegend.getContext(), R.color.chart_bottom_range);
                        break;
                    case 2:
                        layerColor = ContextCompat.getColor(firstLegend.getContext(), R.color.chart_center);
                        break;
                    case 3:
                        layerColor = ContextCompat.getColor(firstLegend.getContext(), R.color.chart_good_range);
                        break;
                    case 4:
                        layerColor = ContextCompat.getColor(firstLegend.getContext(), R.color.chart_top_range);
                        break;
                    case 5:
                        layerColor = ContextCompat.getColor(firstLegend.getContext(), R.color.chart_top_range_deep);
                        break;
                }
            }
            // Builds a new body drawable and fills its "fat" part with layerColor. The legend tint
            // below reuses the same color so the icon and the legend match.
            BodyDrawable body = new BodyDrawable(firstLegend.getContext(), R.drawable.ic_body_fat);
            BodyPart bodyPart = body.findPart("fat");
            bodyPart.setFillColor(layerColor);

            icon.setImageDrawable(body);
            firstLegend.setDrawablesTint(layerColor);

            // "%.1f" rounds to one decimal: 9.46 with unit "kg" gives "9.5 kg" in a locale that
            // uses a decimal point.
            firstValue.setText(String.format("%.1f %s", getScanData().visceralFat, getUnit()));
        }

        /**
         * Fat card: a pie of essential, reserve and excessive fat around the total fat mass. Rows
         * one to three, their legend tints and the slices use colors 0, 1 and 2 in the same order.
         */
        private void bindFat() {
            title.setText(R.string.intelligences_fat);
            shareTitle = itemView.getContext().getString(R.string.intelligences_basic_explaination);

            firstLegend.setText(R.string.bodyscan_fat_decription_essential);
            secondLegend.setText(R.string.bodyscan_fat_decription_reserve);
            thirdLegend.setText(R.string.bodyscan_fat_decription_excessive);

            showViews(pieChart, firstValue, secondValue, thirdValue, firstLegend, secondLegend, thirdLegend, barLayout);
            hideViews(icon,
                    fourthValue, fifthValue, sixthValue,
                    seventhValue, eighthValue, ninthValue,
                    fourthLegend, fifthLegend, sixthLegend, seventhLegend, eighthLegend, ninthLegend
            );
            // For manual data the bar is made INVISIBLE rather than GONE, so its space is kept and
            // the rows do not move up.
            if (getScanData().isManualData) {
                // in this case no legend is visible
                barLayout.setVisibility(View.INVISIBLE);
            } else {
                barLayout.setSelectedBarIndex(getScanData().fat_massBlockIndex);
            }
            firstValue.setText(String.format("%.1f %s", getScanData().fat_essential, getUnit()));
            secondValue.setText(String.format("%.1f %s", getScanData().fat_reserve, getUnit()));
            thirdValue.setText(String.format("%.1f %s", getScanData().fat_excessive, getUnit()));

            // Slice order here matches the colors list below and the legend tints, so slice i and
            // legend row i share a color.
            ArrayList<PieEntry> data = new ArrayList<>();
            data.add(new PieEntry(getScanData().fat_essential, ""));
            data.add(new PieEntry(getScanData().fat_reserve, ""));
            data.add(new PieEntry(getScanData().fat_excessive, ""));

            ArrayList<Integer> colors = new ArrayList<>();
            colors.add(getBarColor0());
            colors.add(getBarColor1());
            colors.add(getBarColor2());

            // values and legends use the regular font
            firstLegend.setTypeface(Typeface.DEFAULT);
            secondLegend.setTypeface(Typeface.DEFAULT);
            firstValue.setTypeface(Typeface.DEFAULT);
            secondValue.setTypeface(Typeface.DEFAULT);

            firstLegend.setDrawablesTint(getBarColor0());
            secondLegend.setDrawablesTint(getBarColor1());
            thirdLegend.setDrawablesTint(getBarColor2());

            // The center shows fat_mass as stored; it is not computed from the three slice values.
            setPieData(pieChart, data, colors, getScanData().fat_mass);
        }

        /**
         * Muscle card. For manual data it draws one full ring with no rows. Otherwise it shows
         * protein and water rows and slices around the total muscle mass.
         */
        private void bindMuscle() {
            title.setText(R.string.intelligences_muscle);
            shareTitle = itemView.getContext().getString(R.string.intelligences_muscle_mass_explaination);

            ArrayList<PieEntry> data;
            ArrayList<Integer> colors;
            // A single entry of value 1 fills the whole ring with color 1, while the center text
            // still shows muscle_mass. The icon, the range bar and all nine rows are hidden.
            if (getScanData().isManualData) {
                data = new ArrayList<>(1);
                data.add(new PieEntry(1, ""));
                colors = new ArrayList<>(1);
                colors.add(getBarColor1());
                hideViews(icon, barLayout, firstValue, secondValue, thirdValue, fourthValue, fifthValue, sixthValue,
                        seventhValue, eighthValue, ninthValue, firstLegend, secondLegend, thirdLegend, fourthLegend, fifthLegend, sixthLegend,
                        seventhLegend, eighthLegend, ninthLegend);
            } else {
                firstLegend.setText(R.string.bodyscan_muscle_protein);
                secondLegend.setText(R.string.bodyscan_muscle_water);
                showViews(pieChart, firstValue, secondValue, firstLegend, secondLegend, barLayout);
                hideViews(icon,
                        thirdValue, fourthValue, fifthValue, sixthValue,
                        seventhValue, eighthValue, ninthValue,
                        thirdLegend, fourthLegend, fifthLegend, sixthLegend,
                        seventhLegend, eighthLegend, ninthLegend
                );
                // The two rows, the two slices and the two legend tints all follow the same order,
                // protein then water, with colors 0 and 1.
                firstValue.setText(String.format("%.1f %s", getScanData().muscle_protein, getUnit()));
                secondValue.setText(String.format("%.1f %s", getScanData().muscle_water, getUnit()));
                barLayout.setSelectedBarIndex(getScanData().muscle_massBlockIndex);
                data = new ArrayList<>();
                data.add(new PieEntry(getScanData().muscle_protein, ""));
                data.add(new PieEntry(getScanData().muscle_water, ""));

                colors = new ArrayList<>();
                colors.add(getBarColor0());
                colors.add(getBarColor1());

                // values and legends use the regular font
                firstLegend.setTypeface(Typeface.DEFAULT);
                secondLegend.setTypeface(Typeface.DEFAULT);
                secondValue.setTypeface(Typeface.DEFAULT);
                firstValue.setTypeface(Typeface.DEFAULT);

                firstLegend.setDrawablesTint(getBarColor0());
                secondLegend.setDrawablesTint(getBarColor1());
            }

            setPieData(pieChart, data, colors, getScanData().muscle_mass);
        }

        /**
         * Overview card: nine labelled rows, a six-slice pie, and the weight in the center. The
         * icon and the range bar are hidden.
         */
        private void bindOverview() {
            title.setText(R.string.intelligences_overview);
            shareTitle = itemView.getContext().getString(R.string.intelligences_overview_explaination);

            firstLegend.setText(R.string.bmi);
            secondLegend.setText(R.string.bodyscan_fat_free_mass);
            thirdLegend.setText(R.string.intelligences_water);
            fourthLegend.setText(R.string.bodyscan_muscle_protein);
            fifthLegend.setText(R.string.bodyscan_passive_body_tissue);
            sixthLegend.setText(R.string.intelligences_fat);
            seventhLegend.setText(R.string.bodyscan_fat_decription_essential);
            eighthLegend.setText(R.string.bodyscan_fat_decription_reserve);
            ninthLegend.setText(R.string.bodyscan_fat_decription_excessive);

            showViews(pieChart,
                    firstValue, secondValue, thirdValue, fourthValue, fifthValue,
                    sixthValue, seventhValue, eighthValue, ninthValue,

                    firstLegend, secondLegend, thirdLegend, fourthLegend, fifthLegend,
                    sixthLegend, seventhLegend, eighthLegend, ninthLegend
            );
            hideViews(icon, barLayout);

            // "#.#" keeps at most one decimal and drops a trailing zero: 23.46 gives "23.5" and
            // 60.0 gives "60". DecimalFormat uses the default locale's symbols. BMI gets no
            // suffix; the other eight rows get " %".
            NumberFormat format = new DecimalFormat("#.#");
            firstValue.setText(format.format(getScanData().overviewBmi));
            secondValue.setText(String.format("%s %%", format.format(getScanData().overviewFatFreeMass)));
            thirdValue.setText(String.format("%s %%", format.format(getScanData().overviewWater)));
            fourthValue.setText(String.format("%s %%", format.format(getScanData().overviewMuscle_protein)));
            fifthValue.setText(String.format("%s %%", format.format(getScanData().overviewPassive_boy_tissue)));
            sixthValue.setText(String.format("%s %%", format.format(getScanData().overviewFatMass)));
            seventhValue.setText(String.format("%s %%", format.format(getScanData().overviewEssential_fat)));
            eighthValue.setText(String.format("%s %%", format.format(getScanData().overviewFat_reserve)));
            ninthValue.setText(String.format("%s %%", format.format(getScanData().overviewExcessive_fat)));

            // Six slices: water, muscle protein, passive body tissue, then the three fat parts.
            // BMI, fat-free mass and total fat are rows only and have no slice.
            ArrayList<PieEntry> data = new ArrayList<>();
            data.add(new PieEntry(getScanData().overviewWater, ""));
            data.add(new PieEntry(getScanData().overviewMuscle_protein, ""));
            data.add(new PieEntry(getScanData().overviewPassive_boy_tissue, ""));
            data.add(new PieEntry(getScanData().overviewEssential_fat, ""));
            data.add(new PieEntry(getScanData().overviewFat_reserve, ""));
            data.add(new PieEntry(getScanData().overviewExcessive_fat, ""));

            // Colors are taken in slice order, 4, 5, 6, 7, 8, 3. Legend rows three to five and
            // seven to nine get the same colors below, so each of those rows matches its slice.
            ArrayList<Integer> colors = new ArrayList<>();
            colors.add(getBarColor4());
            colors.add(getBarColor5());
            colors.add(getBarColor6());
            colors.add(getBarColor7());
            colors.add(getBarColor8());
            colors.add(getBarColor3());

            // The three rows without a slice (BMI, fat-free mass, total fat) get a white tint and
            // bold text, which sets them apart from the slice rows.
            firstLegend.setDrawablesTint(Color.WHITE);
            firstValue.setTypeface(Typeface.DEFAULT_BOLD);
            firstLegend.setTypeface(Typeface.DEFAULT_BOLD);
            secondLegend.setDrawablesTint(Color.WHITE);
            secondValue.setTypeface(Typeface.DEFAULT_BOLD);
            secondLegend.setTypeface(Typeface.DEFAULT_BOLD);
            thirdLegend.setDrawablesTint(getBarColor4());
            fourthLegend.setDrawablesTint(getBarColor5());
            fifthLegend.setDrawablesTint(getBarColor6());
            sixthLegend.setDrawablesTint(Color.WHITE);
            sixthValue.setTypeface(Typeface.DEFAULT_BOLD);
            sixthLegend.setTypeface(Typeface.DEFAULT_BOLD);
            seventhLegend.setDrawablesTint(getBarColor7());
            eighthLegend.setDrawablesTint(getBarColor8());
            ninthLegend.setDrawablesTint(getBarColor3());

            // The pie center shows the scan's weight with the adapter unit.
            setPieData(pieChart, data, colors, getScanData().weight);
        }

        /**
         * Water card. It follows the same pattern as the muscle card: one full ring for manual
         * data, otherwise waterIcw and waterEcw rows and slices around the total water.
         */
        private void bindWater() {
            title.setText(R.string.intelligences_water);
            shareTitle = itemView.getContext().getString(R.string.intelligences_water_explaination);

            ArrayList<PieEntry> data;
            ArrayList<Integer> colors;

            // For manual data the ring is one entry of value 1 in color 1, and every row, the icon
            // and the range bar are hidden.
            if (getScanData().isManualData) {
                hideViews(icon, barLayout, firstValue, secondValue, thirdValue, fourthValue, fifthValue, sixthValue,
                        seventhValue, eighthValue, ninthValue, firstLegend, secondLegend, thirdLegend, fourthLegend, fifthLegend, sixthLegend,
                        seventhLegend, eighthLegend, ninthLegend);

                data = new ArrayList<>(1);
                data.add(new PieEntry(1, ""));

                colors = new ArrayList<>(1);
                colors.add(getBarColor1());

            } else {
                firstLegend.setText(R.string.bodyscan_water_description_icw);
                secondLegend.setText(R.string.bodyscan_water_description_ecw);
                showViews(pieChart, firstValue, secondValue, firstLegend, secondLegend, barLayout);
                hideViews(icon,
                        thirdValue, fourthValue, fifthValue, sixthValue,
                        seventhValue, eighthValue, ninthValue,
                        thirdLegend, fourthLegend, fifthLegend, sixthLegend,
                        seventhLegend, eighthLegend, ninthLegend
                );

                // Rows one and two, slices one and two, and legend tints one and two all follow
                // the same order, waterIcw then waterEcw.
                firstValue.setText(String.format("%.1f %s", getScanData().waterIcw, getUnit()));
                secondValue.setText(String.format("%.1f %s", getScanData().waterEcw, getUnit()));
                // The range bar highlights the segment at waterBlockIndex.
                barLayout.setSelectedBarIndex(getScanData().waterBlockIndex);
                data = new ArrayList<>();
                data.add(new PieEntry(getScanData().waterIcw, ""));
                data.add(new PieEntry(getScanData().waterEcw, ""));

                colors = new ArrayList<>();
                colors.add(getBarColor0());
                colors.add(getBarColor1());

                // values and legends use the regular font
                firstLegend.setTypeface(Typeface.DEFAULT);
                secondLegend.setTypeface(Typeface.DEFAULT);
                firstValue.setTypeface(Typeface.DEFAULT);
                secondValue.setTypeface(Typeface.DEFAULT);

                firstLegend.setDrawablesTint(getBarColor0());
                secondLegend.setDrawablesTint(getBarColor1());
            }

            setPieData(pieChart, data, colors, getScanData().water);
        }

        /**
         * String.valueOf prints the float unrounded, for example 42.53f gives "42.53". Example:
         * value 42.5 and unit "kg" give "42.5\nkg". The value span is [0, 4) and the unit span is
         * [5, 7); the +1 skips the newline. A null unit prints as "null".
         */
        private SpannableString buildCenterText(float value, String unit) {
            String pieCenterValue = String.valueOf(value);
            int pieCenterValueLength = pieCenterValue.length();
            int pieCenterUnitLength = String.valueOf(unit).length();
            // value and unit on two lines
            SpannableString spannableString = new SpannableString(pieCenterValue + "\n" + unit);
            // set bigger font size
            spannableString.setSpan(new RelativeSizeSpan(1.8f), 0, pieCenterValueLength, 0);
            // set value to bold
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, pieCenterValueLength, 0);
            spannableString.setSpan(new ForegroundColorSpan(
                    Color.GRAY), pieCenterValueLength + 1, pieCenterValueLength + 1 + pieCenterUnitLength, 0);
            return spannableString;
        }

        /**
         * Makes each given view VISIBLE. Every view passed in must be non-null, because
         * setVisibility is called on each one; the loop is skipped when StringUtils2.isEmpty
         * reports the array empty.
         */
        private void showViews(View... views) {
            if (!StringUtils2.isEmpty(views)) {
                for (View v : views) {
                    v.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * GONE removes the views from layout, so the rows that remain close up. This differs from
         * the INVISIBLE used for the range bar in the manual-data cases.
         */
        private void hideViews(View... views) {
            if (!StringUtils2.isEmpty(views)) {
                for (View v : views) {
                    v.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Card with a stacked bar chart over all barItems and value rows for one chosen scan. Adapter
     * positions 0 to 10 pick the title, the labels, the values and the stack segments of each bar.
     */
    public class BodyCheckBarsViewHolder extends FieldViewAdapter.BaseItemViewHolder<BodyScanParsed> {

        TextView title;
        TextView date;
        BarChart chart;
        TextView topLabel;
        TextView secondLabel;
        TextView thirdLabel;
        TextView fourthLabel;
        TextView fifthLabel;
        TextView firstValue;
        TextView secondValue;
        TextView thirdValue;
        TextView fourthValue;
        TextView fifthValue;
        private String subtitle;

        /**
         * Sets up a chart with no dragging, scaling or double-tap zoom; only tapping a bar
         * remains. The x axis draws dates only when there are at most three bars, because the
         * label setup below depends on the size of barItems.
         */
        @Keep
        public BodyCheckBarsViewHolder(ViewGroup parent, int layout) {
            super(parent, layout);
            title = (TextView) itemView.findViewById(R.id.title);
            date = itemView.findViewById(R.id.date);
            chart = itemView.findViewById(R.id.chart);
            topLabel = itemView.findViewById(R.id.topLabel);
            secondLabel = itemView.findViewById(R.id.secondLabel);
            thirdLabel = itemView.findViewById(R.id.thirdLabel);
            fourthLabel = itemView.findViewById(R.id.fourthLabel);
            fifthLabel = itemView.findViewById(R.id.fifthLabel);
            firstValue = itemView.findViewById(R.id.topValue);
            secondValue = itemView.findViewById(R.id.secondValue);
            thirdValue = itemView.findViewById(R.id.thirdValue);
            fourthValue = itemView.findViewById(R.id.fourthValue);
            fifthValue = itemView.findViewById(R.id.fifthValue);

            itemView.findViewById(R.id.image_right).setOnClickListener(this::onShareClick);

            chart.setLogEnabled(false);
            chart.getDescription().setEnabled(false);

            chart.getLegend().setEnabled(false);
            chart.setDrawValueAboveBar(false);
            chart.setDoubleTapToZoomEnabled(false);
            chart.setDragEnabled(false);
            chart.setScaleEnabled(false);
            chart.setHighlightFullBarEnabled(true);
            // A minimum offset of 0 lets the chart fill the view up to its edges.
            chart.setMinOffset(0);

            // left Axis
            YAxis leftAxis = chart.getAxisLeft();
            // value cannot be lower than 0
            leftAxis.setAxisMinimum(0.0f);
            // The left axis starts at 0 so stacks grow up from the baseline. The right axis is
            // disabled, so there is a single value scale.
            leftAxis.setTextColor(Color.LTGRAY);

            YAxis rightAxis = chart.getAxisRight();
            rightAxis.setEnabled(false);

            XAxis xAxis = chart.getXAxis();
            xAxis.setTextColor(Color.LTGRAY);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

            // with more than 3 items no labels are drawn
            if (barItems.size() > 3) {
                xAxis.setDrawLabels(false);
            } else {
                // there are only 3 items on the bar char we have to show XLabels, so rotate.
                xAxis.setLabelRotationAngle(-30f);
                // draws the date of each bar below it
                chart.setXAxisRenderer(new XAxisRenderer(chart.getViewPortHandler(), xAxis, chart.getTransformer(YAxis.AxisDependency.LEFT)) {
                    // Draws the x labels itself. It takes the axis label positions, converts them
                    // to pixels, and draws the creation date of the matching bar's entry at every
                    // second position. That date comes from the entry data that bindBarData
                    // stores.
                    @Override
                    protected void drawLabels(Canvas c, float pos, MPPointF anchor) {

                        final float labelRotationAngleDegrees = mXAxis.getLabelRotationAngle();

                        // The array holds (x, y) pairs as pointValuesToPixel expects. Only the x
                        // slots are filled; the y slots stay 0 and are not used for drawing.
                        float[] position = new float[mXAxis.mEntryCount * 2];

                        BarData barData = chart.getBarData();
                        // Reads the first data set, which bindBarData always creates as a
                        // BarDataSet holding one entry per scan.
                        BarDataSet set = (BarDataSet) barData.getDataSetByIndex(0);

                        for (int i = 0; i < position.length; i += 2) {

                            // only fill x values
                            position[i] = mXAxis.mEntries[i / 2];
                        }

                        mTrans.pointValuesToPixel(position);

                        int entryIndex = 0;
                        // Example: three bars give 2*3+1 = 7 labels, so i runs over 0, 2, …, 12
                        // and label index i/2 runs from 0 to 6. Even indices 0, 2, 4 and 6 are
                        // skipped, which leaves 1, 3 and 5, drawn with entries 0, 1 and 2.
                        for (int i = 0; i < position.length; i += 2) {
                            // delete first entry and last entry, only every second label belongs to a bar
                            if (i == 0 || i / 2 == (position.length - 1) || i / 2 % 2 == 0) {
                                continue;
                            }
                            float x = position[i];

                            // entries exist only for the bars, so the entry index is counted separately
                            if (mViewPortHandler.isInBoundsX(x)) {

                                BarEntry entry = set.getEntryForIndex(entryIndex);

                                // get the current label
                                String label = PeriodUtils.format((Date) entry.getData());

                                // Draws the date at the label's pixel x on the axis line, with the
                                // -30 degree rotation set above.
                                drawLabel(c, label, x, pos, anchor, labelRotationAngleDegrees);
                                entryIndex++;
                            }
                        }
                    }
                });
                // placeholder label with the width of a date label,
                // the number of labels is determined in next code block
                xAxis.setValueFormatter(new ValueFormatter() {
                    @Override
                    public String getFormattedValue(float value) {
                        // Every axis value formats to this one fixed string. drawLabels above
                        // ignores it and draws dates instead, so the string only feeds the axis's
                        // label size measurement.
                        return "88.88.8888";
                    }
                });

                // set count label count dynamically.
                // labels should enclose each bar and be positioned between two following bars
                xAxis.setLabelCount(barItems.size() * 2 + 1, true);
            }

            // A tap stores the bar's x value, which equals its index in barItems, under this
            // holder's adapter position. It then rebinds the title and rows to that scan with
            // singleColumn false, so the chart data is not rebuilt. Example: tapping the third bar
            // on position 2 stores 2 → 2, and the rows show the fat values of barItems.get(2).
            chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry entry, Highlight h) {
                    int index = (int) entry.getX();
                    int position = getAdapterPosition();
                    selectedPositions.put(position, index);
                    BodyScanParsed selectedScan = barItems.get(index);
                    bind(selectedScan, position, false);

                }

                @Override
                public void onNothingSelected() {
                }
            });
        }

        private void onShareClick(View v) {
            share();
        }

        /**
         * subtitle is set by bind for the current position, so the shared explanation matches the
         * card's title. Before the first bind it is null.
         */
        private void share() {
            if (clickHandler != null) {
                clickHandler.shareItem(title.getText().toString(), subtitle, null);
            }
        }

        /**
         * Set the title, the labels and the values for the given adapter position. If a label text is empty,
         * the label is set to gone.
         *
         * @param item               scan item whose values are shown.
         * @param singleColumn       whether the bar chart data is rebuilt.
         */
        private void bind(BodyScanParsed item, int adapterPosition, boolean singleColumn) {
            // Every call sets the date. Positions 0 to 10 also set the title, the labels, the
            // values and the share text. Any other position changes only the date and leaves the
            // rest as it was. When singleColumn is true, the chart is rebuilt from all barItems
            // through a ValueProvider that returns each stack segment.
            date.setText(PeriodUtils.format(item.created));

            switch (adapterPosition) {
                case 0:
                    title.setText(R.string.intelligences_water);
                    subtitle = itemView.getContext().getString(R.string.intelligences_water_explaination);
                    // The top label repeats the card title. Ids 0 become empty labels, which
                    // setLabelTexts hides, so rows four and five disappear.
                    setLabelIds(R.string.intelligences_water, R.string.bodyscan_water_description_icw, R.string.bodyscan_water_description_ecw, 0, 0);
                    // Row one shows total water with the adapter unit. The icw and ecw rows also
                    // pass the adapter unit as unit2. The last two zeros hide rows four and five.
                    bindValues(item.water, item.waterIcw, getUnit(), item.waterEcw, 0, 0);
                    if (singleColumn) {
                        bindBarData(2, new ValueProvider() {
                            @Override
                            public float getValue(BodyScanParsed scan, int index) {
                                if (index == 0) {
                                    return scan.waterIcw;
                                }
                                return scan.waterEcw;
                            }
                        });
                    }
                    break;
                case 1:
                    title.setText(R.string.intelligences_muscle);
                    subtitle = itemView.getContext().getString(R.string.intelligences_muscle_mass_explaination);
                    setLabelIds(R.string.intelligences_muscle, R.string.bodyscan_muscle_protein, R.string.bodyscan_muscle_water, 0, 0);
                    bindValues(item.muscle_mass, item.muscle_protein, getUnit(), item.muscle_water, 0, 0);
                    if (singleColumn) {
                        // Each bar stacks muscle_protein below muscle_water, in colors 0 and 1.
                        bindBarData(2, new ValueProvider() {
                            @Override
                            public float getValue(BodyScanParsed scan, int index) {
                                if (index == 0) {
                                    return scan.muscle_protein;
                                }
                                return scan.muscle_water;
                            }
                        });
                    }
                    break;
                case 2:
                    title.setText(R.string.intelligences_fat);
                    subtitle = itemView.getContext().getString(R.string.intelligences_basic_explaination);
                    setLabelIds(R.string.intelligences_fat, R.string.bodyscan_fat_decription_essential, R.string.bodyscan_fat_decription_reserve, R.string.bodyscan_fat_decription_excessive, 0);
                    bindValues(item.fat_mass, item.fat_essential, getUnit(), item.fat_reserve, item.fat_excessive, 0);
                    if (singleColumn) {
                        // Three segments per bar: essential, reserve and excessive fat, in colors
                        // 0, 1 and 2.
                        bindBarData(3, new ValueProvider() {
                            @Override
                            public float getValue(BodyScanParsed scan, int index) {
                                if (index == 0) {
                                    return scan.fat_essential;
                                }
                                if (index == 1) {
                                    return scan.fat_reserve;
                                }
                                return scan.fat_excessive;
                            }
                        });
                    }
                    break;
                case 3:
                    title.setText(R.string.bodyscan_visceral_fat_description);
                    subtitle = itemView.getContext().getString(R.string.intelligences_visceral_fat_explaination);
                    // The title label is given id 0 and the first value 0, so both are hidden, and
                    // only the second row with visceralFat and the adapter unit stays visible.
                    setLabelIds(0, R.string.bodyscan_visceral_fat_description, 0, 0, 0);
                    bindValues(0, item.visceralFat, getUnit(), 0, 0, 0);
                    if (singleColumn) {
                        bindBarData(1, new ValueProvider() {
                            @Override
                            public float getValue(BodyScanParsed scan, int index) {
                                return scan.visceralFat;
                            }
                        });
                    }
                    break;
                case 4:
                    title.setText(R.string.intelligences_overview);
                    subtitle = itemView.getContext().getString(R.string.intelligences_overview_explaination);
                    setLabelIds(R.string.weight, R.string.intelligences_water, R.string.bodyscan_muscle_protein,
                            R.string.bodyscan_passive_body_tissue, R.string.intelligences_fat);
                    // Row one shows weight with the adapter unit. The four overview values use "%"
                    // as unit2, so 55.2 shows as "55.2 %".
                    bindValues(item.weight, item.overviewWater, "%", item.overviewMuscle_protein, item.overviewPassive_boy_tissue, item.overviewFatMass);
                    if (singleColumn) {
                        // Four segments per bar take colors 0, 1, 2 and 7, the mapping that
                        // bindBarData applies.
                        bindBarData(4, new ValueProvider() {
                            @Override
                            public float getValue(BodyScanParsed scan, int index) {
                                if (index == 0) {
                                    return scan.overviewWater;
                                }
                                if (index == 1) {
                                    return scan.overviewMuscle_protein;
                                }
                                if (index == 2) {
                                    return scan.overviewPassive_boy_tissue;
                                }
                                return scan.overviewFatMass;
                            }
                        });
                    }
                    break;
                case 5:
                    // Positions 5 to 9 build their title from the bodyscan_muscle string plus a
                    // fixed suffix. Because this text has no resource id, it goes through
                    // setLabelTexts. Zero values and the empty unit2 hide rows two to five, so
                    // only the first row, with the adapter unit, stays.
                    String trunkTitle = title.getContext().getString(R.string.bodyscan_muscle) + " (RA)";
                    title.setText(trunkTitle);
                    subtitle = itemView.getContext().getString(R.string.intelligences_muscle_explaination);
                    // we pass the string and not a id for this case
                    setLabelTexts(trunkTitle, "", "", "", "");
                    bindValues(item.rightArmMuscles, 0, "", 0, 0, 0);
                    if (singleColumn) {
                        bindBarData(1, new ValueProvider() {
                            @Override
                            public float getValue(BodyScanParsed scan, int index) {
                                return scan.rightArmMuscles;
                            }
                        });
                    }
                    break;
                case 6:
                    String leftArmTitle = title.getContext().getString(R.string.bodyscan_muscle) + " (LA)";
                    title.setText(leftArmTitle);
                    subtitle = itemView.getContext().getString(R.string.intelligences_muscle_explaination);
                    setLabelTexts(leftArmTitle, "", "", "", "");
                    bindValues(item.leftArmMuscles, 0, "", 0, 0, 0);
                    if (singleColumn) {
                        bindBarData(1, new ValueProvider() {
                            @Override
                            public float getValue(BodyScanParsed scan, int index) {
                                return scan.leftArmMuscles;
                            }
                        });
                    }
                    break;
                case 7:
                    String armRightTitle = title.getContext().getString(R.string.bodyscan_muscle) + " (LL)";
                    title.setText(armRightTitle);
                    subtitle = itemView.getContext().getString(R.string.intelligences_muscle_explaination);
                    setLabelTexts(armRightTitle, "", "", "", "");
                    bindValues(item.leftLegMuscles, 0, "", 0, 0, 0);
                    if (singleColumn) {
                        bindBarData(1, new ValueProvider() {
                            @Override
                            public float getValue(BodyScanParsed scan, int index) {
                                return scan.leftLegMuscles;
                            }
                        });
                    }
                    break;
                case 8:
                    String armLeftTitle = title.getContext().getString(R.string.bodyscan_muscle) + " (RL)";
                    title.setText(armLeftTitle);
                    subtitle = itemView.getContext().getString(R.string.intelligences_muscle_explaination);
                    setLabelTexts(armLeftTitle, "", "", "", "");
                    bindValues(item.rightLegMuscles, 0, "", 0, 0, 0);
                    if (singleColumn) {
                        bindBarData(1, new ValueProvider() {
                            @Override
                            public float getValue(BodyScanParsed scan, int index) {
                                return scan.rightLegMuscles;
                            }
                        });
                    }
                    break;
                case 9:
                    String legLeftTitle = title.getContext().getString(R.string.bodyscan_muscle) + " (T)";
                    title.setText(legLeftTitle);
                    subtitle = itemView.getContext().getString(R.string.intelligences_muscle_explaination);
                    setLabelTexts(legLeftTitle, "", "", "", "");
                    bindValues(item.trunkMuscles, 0, "", 0, 0, 0);
                    if (singleColumn) {
                        bindBarData(1, new ValueProvider() {
                            @Override
                            public float getValue(BodyScanParsed scan, int index) {
                                return scan.trunkMuscles;
                            }
                        });
                    }
                    break;
                case 10:
                    // Weight card: a single label, a single row and a single segment per bar, all
                    // showing weight.
                    title.setText(R.string.weight);
                    subtitle = itemView.getContext().getString(R.string.intelligences_weight_explaination);
                    setLabelIds(R.string.weight, 0, 0, 0, 0);
                    bindValues(item.weight, 0, "", 0, 0, 0);
                    if (singleColumn) {
                        bindBarData(1, new ValueProvider() {
                            @Override
                            public float getValue(BodyScanParsed scan, int index) {
                                return scan.weight;
                            }
                        });
                    }
                    break;

            }
        }

        /**
         * A value of exactly 0 hides its row instead of showing "0.0". Row one always uses
         * getUnit(); rows two to five use unit2. Example: bindValues(70.26f, 0, "", 0, 0, 0) with
         * unit "kg" shows only "70.3 kg".
         */
        private void bindValues(float value1, float value2, String unit2, float value3, float value4, float value5) {
            if (value1 != 0) {
                firstValue.setText(String.format("%.1f %s", value1, getUnit()));
                firstValue.setVisibility(View.VISIBLE);
            } else {
                firstValue.setVisibility(View.GONE);
            }
            if (value2 != 0) {
                secondValue.setText(String.format("%.1f %s", value2, unit2));
                secondValue.setVisibility(View.VISIBLE);
            } else {
                secondValue.setVisibility(View.GONE);
            }
            if (value3 != 0) {
                thirdValue.setText(String.format("%.1f %s", value3, unit2));
                thirdValue.setVisibility(View.VISIBLE);
            } else {
                thirdValue.setVisibility(View.GONE);
            }
            if (value4 != 0) {
                fourthValue.setText(String.format("%.1f %s", value4, unit2));
                fourthValue.setVisibility(View.VISIBLE);
            } else {
                fourthValue.setVisibility(View.GONE);
            }
            if (value5 != 0) {
                fifthValue.setText(String.format("%.1f %s", value5, unit2));
                fifthValue.setVisibility(View.VISIBLE);
            } else {
                fifthValue.setVisibility(View.GONE);
            }
        }

        /**
         * Builds one stacked bar per scan; the provider supplies the value of each stack segment.
         */
        private void bindBarData(int size, ValueProvider provider) {
            // Entry i gets x value i, one stack value for each segment index 0 to size-1 from the
            // provider, and scan.created as data. drawLabels reads that data back as a Date. An
            // empty barItems gives a data set with no entries.
            int nValues = barItems.size();
            ArrayList<BarEntry> entries = new ArrayList<>(nValues);
            for (int i = 0; i < nValues; i++) {
                BodyScanParsed scan = barItems.get(i);
                // each entry keeps its own array of stacked values
                float[] stacked = new float[size];
                for (int s = 0; s < size; s++) {
                    stacked[s] = provider.getValue(scan, s);
                }
                entries.add(new BarEntry(i, stacked, scan.created));

            }

            // Segment colors map index 0 to color 0, 1 to color 1, 2 to color 2 and 3 to color 7.
            // A size-1 chart uses only color 0.
            ArrayList<Integer> colors = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                if (i == 0) {
                    colors.add(getBarColor0());
                } else if (i == 1) {
                    colors.add(getBarColor1());
                } else if (i == 2) {
                    colors.add(getBarColor2());
                } else if (i == 3) {
                    colors.add(getBarColor7());
                }
            }

            BarDataSet set = new BarDataSet(entries, "");
            set.setDrawValues(false);
            set.setColors(colors);
            set.setBarBorderColor(Color.LTGRAY);
            if (size < 3) {
                set.setValueTextColor(-1);
            } else {
                set.setValueTextColor(-16777216);
            }

            ArrayList<IBarDataSet> dataSets = new ArrayList<>(1);
            dataSets.add(set);

            // Replaces any earlier chart data with this single set. It is the set that drawLabels
            // reads at index 0 and that the tap listener's entries come from.
            chart.setData(new BarData(dataSets));
        }

        /**
         * Resource id 0 stands for "no label" and turns into an empty string, which setLabelTexts
         * hides. Example: setLabelIds(0, id, 0, 0, 0) shows only the second label.
         */
        private void setLabelIds(int titleId, int descId1, int descId2, int descId3, int descId4) {
            String s0 = titleId != 0 ? topLabel.getContext().getString(titleId) : "";
            String s1 = descId1 != 0 ? topLabel.getContext().getString(descId1) : "";
            String s2 = descId2 != 0 ? topLabel.getContext().getString(descId2) : "";
            String s3 = descId3 != 0 ? topLabel.getContext().getString(descId3) : "";
            String s4 = descId4 != 0 ? topLabel.getContext().getString(descId4) : "";

            setLabelTexts(s0, s1, s2, s3, s4);
        }

        /**
         * Set the given texts to the label TextViews, empty texts hide their label.
         */
        private void setLabelTexts(String titleText, String descId1, String descId2, String descId3, String descId4) {

            // Despite their names, the descId parameters hold label text, not resource ids. Each
            // empty string hides its label with GONE.
            if (!titleText.isEmpty()) {
                topLabel.setText(titleText);
                topLabel.setVisibility(View.VISIBLE);
            } else {
                topLabel.setVisibility(View.GONE);
            }

            if (!descId1.isEmpty()) {
                secondLabel.setText(descId1);
                secondLabel.setVisibility(View.VISIBLE);
            } else {
                secondLabel.setVisibility(View.GONE);
            }

            if (!descId2.isEmpty()) {
                thirdLabel.setText(descId2);
                thirdLabel.setVisibility(View.VISIBLE);
            } else {
                thirdLabel.setVisibility(View.GONE);
            }

            if (!descId3.isEmpty()) {
                fourthLabel.setText(descId3);
                fourthLabel.setVisibility(View.VISIBLE);
            } else {
                fourthLabel.setVisibility(View.GONE);
            }

            if (!descId4.isEmpty()) {
                fifthLabel.setText(descId4);
                fifthLabel.setVisibility(View.VISIBLE);
            } else {
                fifthLabel.setVisibility(View.GONE);
            }
        }

        /**
         * This method will be call from ListItem creation to set The values to the Views.
         */
        @Override
        public void bind(BodyScanParsed item, int adapterPosition) {
            // in case we have selected some item in bar graph
            int selectedPosition = selectedPositions.get(adapterPosition);
            // SparseIntArray.get returns 0 for a position that was never tapped, so a chart card
            // first shows barItems.get(0). A stored tap brings back the chosen scan when the
            // holder is bound again. Passing true rebuilds the chart data from barItems.
            bind(barItems.get(selectedPosition), adapterPosition, true);
        }
    }

    /**
     * Supplies one stack segment value for a scan and a segment index from 0 to size-1. This base
     * version returns 0; each chart card passes an anonymous subclass that returns its own fields.
     */
    private static class ValueProvider {
        public float getValue(BodyScanParsed item, int index) {
            return 0;
        }
    }

    /**
     * History row that shows the scan's creation date, formatted by PeriodUtils.
     */
    public class BodyCheckHistoryViewHolder extends FieldViewAdapter.BaseItemViewHolder<BodyScanParsed> {

        TextView date;

        @Keep
        public BodyCheckHistoryViewHolder(ViewGroup parent, int layout) {
            super(parent, layout);
            date = itemView.findViewById(R.id.date);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    throw null;
                }
            });
        }

        @Override
        public void bind(BodyScanParsed item) {
            date.setText(PeriodUtils.format(item.created));
        }
    }

    /**
     * unit and scanData are shared by every holder of this adapter, so changing either one affects
     * all cards at their next bind.
     */
    private String getUnit() {
        return unit;
    }

    private BodyScanParsed getScanData() {
        return scanData;
    }

    /**
     * Fixed-index accessors into the nine-entry barColors array; the indices run from 0 to 8.
     */
    private int getBarColor0() {
        return barColors[0];
    }

    private int getBarColor1() {
        return barColors[1];
    }

    private int getBarColor2() {
        return barColors[2];
    }

    private int getBarColor3() {
        return barColors[3];
    }

    private int getBarColor4() {
        return barColors[4];
    }

    private int getBarColor5() {
        return barColors[5];
    }

    private int getBarColor6() {
        return barColors[6];
    }

    private int getBarColor7() {
        return barColors[7];
    }

    private int getBarColor8() {
        return barColors[8];
    }
}
