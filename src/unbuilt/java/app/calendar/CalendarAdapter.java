/*
 * Pages through months in a ViewPager2. Each adapter position maps to a month computed relative to
 * a middle position and then cached, and each page holds an inner DayCellAdapter. addEvents marks
 * a date as selected and merges its activity entries, then refreshes the page that shows that date
 * if the page is cached. bind hands each page its date, a flag derived from selectedDates, and its
 * entries. For past dates with no stored entries, bind also calls the day click listener.
 */
package app.calendar;

import recycler.FieldViewAdapter;

import resources.ColorResources;
import app.resources.LayoutResources;
import app.resources.ResourceIds;

import android.content.res.ColorStateList;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.util2.CalendarDefaults;
import app.util2.DateUtils;
import app.util2.StringUtils2;
import app.util2.UiUtils;

import calendar.ActivityEntry;

import de.gartenex.common.calendarview.BasicCalendarView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CalendarAdapter extends FieldViewAdapter.BaseItemAdapter<Date, CalendarAdapter.DayHolder> {

    private final ViewPager2 viewPager;
    private final String[] weekdayNames;
    private final BasicCalendarView.DayClickListener dayClickListener;
    private final SparseArray<Date> pageDates;
    private final Set<Date> selectedDates;
    /**
     * Passed unchanged to each inner DayCellAdapter.
     */
    private final Map<Float, Integer> sizes;
    private final int padding;
    private final ColorStateList todayColor;
    /**
     * Read only when a DayHolder is created, so setSelectedColor affects only holders created
     * afterwards.
     */
    private ColorStateList selectedColor;
    private HashMap<Date, List<ActivityEntry>> events;

    public CalendarAdapter(BasicCalendarView.DayClickListener clickListener, ViewPager2 viewPager, Map<Float, Integer> sizes,
                           String[] weekdayNames) {
        super(LayoutResources.CALENDAR_DAY);
        this.viewPager = viewPager;
        this.weekdayNames = weekdayNames;
        this.dayClickListener = clickListener;
        this.pageDates = new SparseArray<>();
        this.selectedDates = new HashSet();
        this.sizes = sizes;
        // A padding of 2dp, converted to pixels for the current display.
        this.padding = UiUtils.dpToPx(viewPager.getContext(), 2);
        this.todayColor = ColorStateList.valueOf(ContextCompat.getColor(viewPager.getContext(), ColorResources.TODAY));
    }

    public void addEvents(final Date date, final List<ActivityEntry> events) {
        boolean refresh = false;
        // The date counts as selected even when events is null or empty.
        selectedDates.add(date);
        // SparseArray.indexOfValue compares with ==, so a page is found only when the Date
        // instance is the one cached by getItem.
        final int index = pageDates.indexOfValue(date);
        final int pos = index >= 0 ? pageDates.keyAt(index) : -1;
        if (this.events == null) {
            this.events = new HashMap();
            // The first call copies the list, or stores null when events is null.
            this.events.put(date, events == null ? null : new ArrayList<>(events));
            refresh = true;
        } else {
            List<ActivityEntry> old = this.events.get(date);
            // This branch also covers a stored null. A fresh list is created and filled, and it
            // stays empty when events is empty.
            if (old == null) {
                old = new ArrayList();
                this.events.put(date, old);
                if (!StringUtils2.isEmpty(events)) {
                    old.addAll(events);
                }
                refresh = true;
            } else if (!StringUtils2.isEmpty(events)) {
                if (StringUtils2.isEmpty(old)) {
                    old.addAll(events);
                    refresh = true;
                } else {
                    // merge titles
                    main:
                    for (ActivityEntry entry : events) {
                        for (ActivityEntry eventEntry : old) {
                            if (eventEntry.title.equals(entry.title)) continue main;
                        }
                        old.add(entry);
                        refresh = true;
                    }
                }
            }
        }
        if (refresh && pos >= 0) {
            // The refresh is posted to the view pager's queue instead of running inside the
            // caller.
            viewPager.post(() -> refreshItem(pos));
        }
    }

    private void refreshItem(final int pos) {
        notifyItemChanged(pos);
    }

    public void setSelectedColor(ColorStateList selectedColor) {
        this.selectedColor = selectedColor;
    }

    @Override
    public int getItemCount() {
        // The huge count lets paging continue almost without limit in both directions.
        return Integer.MAX_VALUE;
    }

    @Override
    public Date getItem(RecyclerView.F_2 holder, int position) {
        // A cache hit returns the same Date instance, which the lookup in addEvents depends on.
        Date date = pageDates.get(position);
        if (date != null) {
            return date;
        }
        // Example: position 1073741825 gives the month two after the current one, and 1073741822
        // gives the previous month.
        Calendar c = Calendar.getInstance(CalendarDefaults.ZONE);
        // position 1073741823 is the current month
        c.add(Calendar.MONTH, position - 1073741823);
        DateUtils.normalize(c);
        date = c.getTime();
        pageDates.put(position, date);
        return date;
    }

    @Override
    public DayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // layoutId is the CALENDAR_DAY layout given to the base constructor.
        return new DayHolder(parent, layoutId);
    }

    public class DayHolder extends FieldViewAdapter.BaseItemViewHolder<Date> {

        private final FieldViewAdapter<ActivityEntry, FieldViewAdapter.BaseViewHolder> innerAdapter;

        public DayHolder(ViewGroup parent, int res) {
            super(parent, res);
            final RecyclerView rv = itemView.findViewById(ResourceIds.CALENDAR_LIST);
            // Each holder builds its own inner adapter from the padding, sizes, colors and weekday
            // names that are current at that time.
            this.innerAdapter = new FieldViewAdapter<>(rv,
                    new DayCellAdapter(parent.getContext(), padding, sizes, selectedColor, todayColor, weekdayNames));
        }

        @Override
        public void bind(Date date, int pos) {
            List<ActivityEntry> list = events != null ? events.get(date) : null;
            ((DayCellAdapter) innerAdapter.adapter).bind(date, !selectedDates.contains(date), list);
            // A date stored with an empty list does not call the listener; the call happens only
            // when no list, or null, is stored for a past date.
            if (list == null && date.before(new Date())) {
                dayClickListener.onDayClicked(date);
            }
        }
    }
}
