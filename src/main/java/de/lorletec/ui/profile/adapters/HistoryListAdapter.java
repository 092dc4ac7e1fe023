/*
 * Feeds a list of body check measurements into a RecyclerView as a history table with a header row
 * on top. The constructor copies the items and puts an empty BodycheckItem first for the header.
 * It then scans the real rows once to set public minimum and range values for weight, fat-free
 * mass, skeletal muscle mass and body fat percentage. getItemViewType and getLayoutResource agree
 * on type 1000, so only position 0 uses the header layout. ViewHolder binds the date and an
 * alternating background for every other position.
 */
package de.lorletec.ui.profile.adapters;

import recycler.FieldViewAdapter;

import app.model.BodycheckItem;

import app.web.PeriodUtils;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;

import de.lorletec.R;

import java.util.ArrayList;
import java.util.List;

public class HistoryListAdapter extends FieldViewAdapter.BaseItemAdapter<BodycheckItem, HistoryListAdapter.ViewHolder> {

    /**
     * The shown code sets each min/range pair only in the constructor, so changes made to items
     * later leave them as they were.
     */
    public float minWeight;
    public float weightRange;

    public float minFreeFatMass;
    public float freeFatMassRange;

    public float minSkeletalMuscleMass;
    public float skeletalMuscleMassRange;

    public float minPercentageBodyFat;
    public float percentageBodyFatRange;

    public HistoryListAdapter(List<BodycheckItem> items) {
        super(R.layout.item_history_header_layout);
        // Copying first keeps the caller's list unchanged when the header placeholder is inserted
        // below.
        this.items = new ArrayList<>(items);
        // Position 0 holds the header row
        this.items.add(0, new BodycheckItem());

        // Minimums start at Float.MAX_VALUE and maximums at -Float.MAX_VALUE so the first real row
        // replaces both. With no rows the loop never runs: the minimums stay at Float.MAX_VALUE
        // and each range becomes max minus min, which overflows to negative infinity.
        this.minWeight = Float.MAX_VALUE;
        this.minFreeFatMass = Float.MAX_VALUE;
        this.minSkeletalMuscleMass = Float.MAX_VALUE;
        this.minPercentageBodyFat = Float.MAX_VALUE;

        float maxWeight = -Float.MAX_VALUE;
        float maxFreeFatMass = -Float.MAX_VALUE;
        float maxSkeletalMuscleMass = -Float.MAX_VALUE;
        float maxPercentageBodyFat = -Float.MAX_VALUE;

        // Starts at 1 so the header placeholder, which holds no measurement, stays out of the
        // min/max.
        for (int i = 1; i < this.items.size(); i++) {
            BodycheckItem checkItem = this.items.get(i);

            {
                float weight = checkItem.weight;
                if (weight < minWeight) {
                    minWeight = weight;
                }
                if (weight > maxWeight) {
                    maxWeight = weight;
                }
            }

            {
                float freeFatMass = checkItem.free_fat_mass;
                if (freeFatMass < minFreeFatMass) {
                    minFreeFatMass = freeFatMass;
                }
                if (freeFatMass > maxFreeFatMass) {
                    maxFreeFatMass = freeFatMass;
                }
            }

            {
                float skeletalMuscleMass = checkItem.skeletal_muscle_mass;
                if (skeletalMuscleMass < minSkeletalMuscleMass) {
                    minSkeletalMuscleMass = skeletalMuscleMass;
                }
                if (skeletalMuscleMass > maxSkeletalMuscleMass) {
                    maxSkeletalMuscleMass = skeletalMuscleMass;
                }
            }

            {
                float percentageBodyFat = checkItem.percentage_body_fat;
                if (percentageBodyFat < minPercentageBodyFat) {
                    minPercentageBodyFat = percentageBodyFat;
                }
                if ( percentageBodyFat > maxPercentageBodyFat) {
                    maxPercentageBodyFat = percentageBodyFat;
                }
            }
        }

        // When all rows share one value, or there is a single row, the range falls back to that
        // value instead of zero. For example, weights 80 and 80 give minWeight 80 and weightRange
        // 80.
        if (maxWeight == minWeight) {
            weightRange = maxWeight;
        } else {
            weightRange = maxWeight - minWeight;
        }

        if (maxFreeFatMass == minFreeFatMass) {
            freeFatMassRange = maxFreeFatMass;
        } else {
            freeFatMassRange = maxFreeFatMass - minFreeFatMass;
        }

        // Unlike weight and fat-free mass, this case also halves the minimum. For example, muscle
        // masses 30 and 30 give skeletalMuscleMassRange 30 and minSkeletalMuscleMass 15; body fat
        // below works the same way.
        if (maxSkeletalMuscleMass == minSkeletalMuscleMass) {
            skeletalMuscleMassRange = maxSkeletalMuscleMass;
            minSkeletalMuscleMass = minSkeletalMuscleMass / 2.0f;
        } else {
            skeletalMuscleMassRange = maxSkeletalMuscleMass - minSkeletalMuscleMass;
        }

        if (maxPercentageBodyFat == minPercentageBodyFat) {
            percentageBodyFatRange = maxPercentageBodyFat;
            minPercentageBodyFat = minPercentageBodyFat / 2.0f;
        } else {
            percentageBodyFatRange = maxPercentageBodyFat - minPercentageBodyFat;
        }
    }

    /**
     * Position 0 gets type 1000, which getLayoutResource maps to the header layout; every other
     * position gets 0 and the row layout.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1000;
        }
        return 0;
    }

    @Override
    protected int getLayoutResource(int type) {
        return type == 1000 ? R.layout.item_history_header_layout : R.layout.item_history_layout;
    }

    public static class ViewHolder extends FieldViewAdapter.BaseItemViewHolder<BodycheckItem> {

        TextView dateView;
        private final ColorDrawable backgroundDrawable;

        @Keep
        public ViewHolder(View v) {
            super(v);
            backgroundDrawable = new ColorDrawable(ContextCompat.getColor(v.getContext(), R.color.bg_alternative));

            dateView = v.findViewById(R.id.item_date);
        }

        @Override
        public void bind(BodycheckItem item, int position) {
            // Position 0 is the header placeholder, so nothing is bound there. Odd positions,
            // starting with the first data row at 1, get no background, and even positions such as
            // 2 get the bg_alternative colour. Both branches set the background, so a recycled
            // holder never keeps its previous row's shade.
            if (position > 0) {
                dateView.setText(PeriodUtils.format(item.created));
                if (position % 2 != 0) {
                    itemView.setBackground(null);
                } else {
                    itemView.setBackground(backgroundDrawable);
                }
            }
        }
    }
}
