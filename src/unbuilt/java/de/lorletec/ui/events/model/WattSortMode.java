/*
 * Lists the sort choices; each pairs a display string resource with a sort key string, and
 * date_desc differs from date_asc only by a leading minus on the key.
 */
package de.lorletec.ui.events.model;

import android.content.Context;

import de.lorletec.R;

public enum WattSortMode {
    date_asc(R.string.date_ascending, "event_date"),
    date_desc(R.string.date_descending, "-event_date"),
    title(R.string.title, "title");

    public int titleRes;
    public String sort;

    WattSortMode(int titleRes, String sort) {
        this.titleRes = titleRes;
        this.sort = sort;
    }

    public String getTitle(Context context) {
        return context.getString(titleRes);
    }
}
