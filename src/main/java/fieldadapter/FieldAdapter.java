/*
 * Binds workout value rows to a layout, one text view per row, whose start icon iconOf picks from
 * the row's kind. Each holder reads the adapter's context and theme, and tints its text view only
 * when a theme is given and reports itself enabled.
 */
package fieldadapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.contracts.ItemStyle;
import de.lorletec.R;
import fields.FieldItem;
import fields.FieldType;
import recycler.FieldViewAdapter;

/**
 * Rows of workout values, each with the icon of its kind, tinted with the brand theme when the
 * project has one.
 */
public class FieldAdapter extends FieldViewAdapter.BaseItemAdapter<FieldItem, FieldAdapter.ItemHolder> {
    private final Context context;
    private final ItemStyle theme;

    public FieldAdapter(Context context, ItemStyle theme, List<FieldItem> items) {
        super(R.layout.item_field_value);
        this.context = context;
        this.theme = theme;
        // A null list becomes an empty one, so the list set here is never null.
        this.items = items != null ? items : new ArrayList<>();
    }

    /**
     * Speed and pace share one icon, and hr or any kind not listed gets the heart rate icon. The
     * type must not be null, since switching on a null enum throws NullPointerException.
     */
    static int iconOf(FieldType type) {
        switch (type) {
            case duration:
                return R.drawable.ic_elapsed_time;
            case distance:
                return R.drawable.ic_distance;
            case speed:
            case pace:
                return R.drawable.ic_speed;
            case steps:
                return R.drawable.ic_sport_walking;
            case calories:
                return R.drawable.ic_resistance;
            default:
                return R.drawable.ic_heart_rate;
        }
    }

    public class ItemHolder extends FieldViewAdapter.BaseItemViewHolder<FieldItem> {
        private final TextView text;

        public ItemHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.field_value_text);
        }

        @Override
        public void bind(FieldItem item, int position) {
            text.setText(item.text);
            // The zeros clear the top, end and bottom drawables, and a recycled view gets its
            // start icon replaced on each bind.
            text.setCompoundDrawablesRelativeWithIntrinsicBounds(iconOf(item.type), 0, 0, 0);
            if (theme != null && theme.isThemeEnabled()) {
                theme.tintViews(context, text);
            }
        }
    }
}
