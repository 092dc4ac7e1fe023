/*
 * Draws four line charts over the visible bodycheck history cards: weight, fat-free mass, skeletal
 * muscle mass and body fat percent. Each card is split into five bands by height, and measure m is
 * drawn in band m+1 as a dot with its value label, placed by its level between the adapter's
 * minimum and minimum plus range. When the next card is also on screen, the dot is joined to the
 * same measure's dot there.
 */
package bodycheck;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.model.BodycheckItem;
import de.lorletec.ui.profile.adapters.HistoryListAdapter;

import java.util.Locale;

/**
 * Draws the bodycheck history as four line charts over the history cards (weight, fat-free mass,
 * skeletal muscle mass, body fat %): each card gets a point at its value, scaled to the adapter's
 * minimum and range of that measure, joined to the point of the next card.
 */
public class HistoryDecoration extends RecyclerView.ItemDecoration {

    /**
     * One color per measure, indexed like level and value: 0 weight, 1 fat-free mass, 2 skeletal
     * muscle mass, 3 body fat.
     */
    private static final int[] COLORS = {Color.rgb(0x1e, 0x88, 0xe5), Color.rgb(0x43, 0xa0, 0x47),
            Color.rgb(0x8e, 0x24, 0xaa), Color.rgb(0xe5, 0x39, 0x35)};

    private final HistoryListAdapter adapter;
    private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;

    /**
     * Sizes scale by display density: a 3 dp dot radius, 2 dp lines and 10 dp text, centered on
     * the point.
     */
    public HistoryDecoration(Context context, HistoryListAdapter adapter) {
        this.adapter = adapter;
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        line.setStrokeWidth(2 * density);
        text.setTextSize(10 * density);
        text.setTextAlign(Paint.Align.CENTER);
    }

    /** The value of measure m of the item, from 0 (the minimum) to 1 (minimum + range). */
    float level(BodycheckItem item, int m) {
        // The default branch covers m == 3, and any other m also gets body fat.
        switch (m) {
            case 0:
                return scale(item.weight, adapter.minWeight, adapter.weightRange);
            case 1:
                return scale(item.free_fat_mass, adapter.minFreeFatMass, adapter.freeFatMassRange);
            case 2:
                return scale(item.skeletal_muscle_mass, adapter.minSkeletalMuscleMass, adapter.skeletalMuscleMassRange);
            default:
                return scale(item.percentage_body_fat, adapter.minPercentageBodyFat, adapter.percentageBodyFatRange);
        }
    }

    private static float scale(float value, float min, float range) {
        // A range of zero or less puts the point in the middle; otherwise the result is clamped to
        // 0..1. For example, weight 82 with minimum 70 and range 20 gives 0.6.
        return range <= 0 ? 0.5f : Math.max(0, Math.min(1, (value - min) / range));
    }

    private static float value(BodycheckItem item, int m) {
        return m == 0 ? item.weight : m == 1 ? item.free_fat_mass : m == 2 ? item.skeletal_muscle_mass : item.percentage_body_fat;
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are drawn, so a line reaches only a next card that is also on
        // screen.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // position 0 is the header card
            if (position <= 0 || position >= adapter.getItemCount()) {
                continue;
            }
            BodycheckItem item = adapter.getItem(position);
            // findChild returns null for a next card that is not laid out, and then no line is
            // drawn.
            View next = position + 1 < adapter.getItemCount() ? findChild(parent, position + 1) : null;
            float band = child.getHeight() / 5f;
            for (int m = 0; m < 4; m++) {
                float x = (child.getLeft() + child.getRight()) / 2f;
                // Level 1 sits at the top of band m+1 and level 0 is 80% of the band lower. For
                // example, a 500 px card gives band 100; weight level 0.6 gives top + 100 + 80 ×
                // 0.4 = top + 132.
                float y = child.getTop() + band * (m + 1) + band * 0.8f * (1 - level(item, m));
                line.setColor(COLORS[m]);
                text.setColor(COLORS[m]);
                if (next != null) {
                    BodycheckItem nextItem = adapter.getItem(position + 1);
                    float nx = (next.getLeft() + next.getRight()) / 2f;
                    float ny = next.getTop() + band * (m + 1) + band * 0.8f * (1 - level(nextItem, m));
                    canvas.drawLine(x, y, nx, ny, line);
                }
                // The line paint keeps the default fill style, so the dot is a filled circle.
                canvas.drawCircle(x, y, radius, line);
                // The raw value is printed with one decimal in the device locale, two radii above
                // the dot.
                canvas.drawText(String.format(Locale.getDefault(), "%.1f", value(item, m)), x, y - radius * 2, text);
            }
        }
    }

    private static View findChild(RecyclerView parent, int position) {
        RecyclerView.ViewHolder holder = parent.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }
}
