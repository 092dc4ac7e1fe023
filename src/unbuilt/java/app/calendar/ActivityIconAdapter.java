/*
 * Binds one calendar activity entry into a recycled list row. The adapter hands its row layout to
 * the base class. The nested holder looks up the title and subtitle views once, then on each bind
 * sets their text and puts a top icon on the title chosen by the entry's type.
 */
package app.calendar;

import androidx.annotation.Keep;

import recycler.FieldViewAdapter;

import app.resources.IconDrawables;
import app.resources.LayoutResources;
import app.resources.ResourceIds;

import android.view.View;
import android.widget.TextView;

import calendar.ActivityEntry;

/**
 * Shows one ActivityEntry as a title with an icon above it and a subtitle.
 */
public class ActivityIconAdapter extends FieldViewAdapter.BaseItemAdapter<ActivityEntry, ActivityIconAdapter.IconHolder> {
    public ActivityIconAdapter() {
        // Every row is inflated from this layout, so it must contain the title and subtitle ids
        // the holder looks up, or bind would fail on a null view.
        super(LayoutResources.ACTIVITY_ICON);
    }

    public static class IconHolder extends FieldViewAdapter.BaseItemViewHolder<ActivityEntry> {

        /**
         * Both views are found once per holder and reused on every bind, because holders are
         * recycled across entries.
         */
        private final TextView titleView;
        private final TextView subtitleView;

        @Keep
        public IconHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(ResourceIds.TITLE);
            subtitleView = itemView.findViewById(ResourceIds.SUBTITLE);
        }

        @Override
        public void bind(ActivityEntry entry) {
            // Both texts are set on every bind, so a recycled row never keeps the previous entry's
            // strings.
            titleView.setText(entry.title);
            subtitleView.setText(entry.subtitle);
            // Only types 0 to 8 set an icon. Any other type clears whatever top drawable a
            // recycled view already had.
            switch (entry.type) {
                case 0:
                    // The drawable goes in the top slot. The zeros clear the start, end and bottom
                    // slots.
                    titleView.setCompoundDrawablesWithIntrinsicBounds(0, IconDrawables.TYPE_0, 0, 0);
                    break;
                // The cases differ only in the drawable constant. For example, type 1 shows
                // IconDrawables.TYPE_1 above the title text.
                case 1:
                    titleView.setCompoundDrawablesWithIntrinsicBounds(0, IconDrawables.TYPE_1, 0, 0);
                    break;
                case 2:
                    titleView.setCompoundDrawablesWithIntrinsicBounds(0, IconDrawables.TYPE_2, 0, 0);
                    break;
                case 3:
                    titleView.setCompoundDrawablesWithIntrinsicBounds(0, IconDrawables.TYPE_3, 0, 0);
                    break;
                case 4:
                    titleView.setCompoundDrawablesWithIntrinsicBounds(0, IconDrawables.TYPE_4, 0, 0);
                    break;
                case 5:
                    titleView.setCompoundDrawablesWithIntrinsicBounds(0, IconDrawables.TYPE_5, 0, 0);
                    break;
                case 6:
                    titleView.setCompoundDrawablesWithIntrinsicBounds(0, IconDrawables.TYPE_6, 0, 0);
                    break;
                case 7:
                    titleView.setCompoundDrawablesWithIntrinsicBounds(0, IconDrawables.TYPE_7, 0, 0);
                    break;
                case 8:
                    titleView.setCompoundDrawablesWithIntrinsicBounds(0, IconDrawables.TYPE_8, 0, 0);
                    break;
                default:
                    titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    break;
            }
        }
    }
}
