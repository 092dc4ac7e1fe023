// Stand-in for SublimePicker (not on Maven Central): the options a date picker is opened with.
package com.appeaser.sublimepickerlibrary.helpers;

import java.util.Calendar;
import java.util.Date;

public class SublimeOptions {

    public enum Picker { DATE_PICKER, MONTH_PICKER, YEAR_PICKER, TIME_PICKER, REPEAT_OPTION_PICKER, INVALID }

    private Picker pickerToShow = Picker.DATE_PICKER;
    private int displayOptions;
    private boolean canPickDateRange;
    private final Calendar startDate = Calendar.getInstance();
    private long minDate = Long.MIN_VALUE;
    private long maxDate = Long.MAX_VALUE;
    private int accentColor;

    public SublimeOptions() {
    }

    public SublimeOptions(Picker picker, int displayOptions, boolean canPickDateRange, Date date) {
        this.pickerToShow = picker;
        this.displayOptions = displayOptions;
        this.canPickDateRange = canPickDateRange;
        if (date != null) {
            startDate.setTime(date);
        }
    }

    public SublimeOptions setDateRange(long minDate, long maxDate) {
        this.minDate = minDate;
        this.maxDate = maxDate;
        return this;
    }

    public SublimeOptions setAccentColor(int color) {
        this.accentColor = color;
        return this;
    }

    public Picker getPickerToShow() {
        return pickerToShow;
    }

    public int getDisplayOptions() {
        return displayOptions;
    }

    public boolean canPickDateRange() {
        return canPickDateRange;
    }

    public Calendar getStartDate() {
        return (Calendar) startDate.clone();
    }

    public long getMinDate() {
        return minDate;
    }

    public long getMaxDate() {
        return maxDate;
    }

    public int getAccentColor() {
        return accentColor;
    }
}
