/*
 * Gathers the start date, range and colour in a Builder, packs them into SublimeOptions and shows
 * them through PickerDialog, which draws a platform DatePickerDialog. The picked day comes back as
 * a SelectedDate to a DatePickedListener, which the Builder adapts into a DateSelectedListener
 * that gets a Calendar. The options and the listener are plain fields set before the dialog is
 * shown.
 */
package picker;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;

import java.util.Calendar;
import java.util.Date;

/**
 * Opens a date picker dialog and hands the picked date to a listener. The builder takes the
 * start date, the allowed range and the accent colour.
 */
public final class SublimePickerHelper {

    public interface DateSelectedListener {
        void onDateSelected(Calendar calendar);
    }

    public interface DatePickedListener {
        void onDatePicked(SelectedDate selectedDate, int hourOfDay, int minute);
    }

    private SublimePickerHelper() {
    }

    public static Builder create(FragmentManager fragmentManager) {
        // Without a picker kind, the date picker is used.
        return new Builder(fragmentManager, SublimeOptions.Picker.DATE_PICKER);
    }

    public static Builder create(FragmentManager fragmentManager, SublimeOptions.Picker picker) {
        return new Builder(fragmentManager, picker);
    }

    public static Builder with(FragmentManager fragmentManager) {
        return create(fragmentManager);
    }

    public static Builder forFragmentManager(FragmentManager fragmentManager) {
        return create(fragmentManager);
    }

    /**
     * Shows the picker for the given options; the listener gets the picked day.
     */
    public static void show(FragmentManager fragmentManager, SublimeOptions options, DatePickedListener listener) {
        // The options and the listener go into fields rather than fragment arguments, so they
        // exist only on this instance.
        PickerDialog dialog = new PickerDialog();
        dialog.options = options;
        dialog.listener = listener;
        dialog.show(fragmentManager, PickerDialog.TAG);
    }

    public static final class Builder {
        private final FragmentManager fragmentManager;
        private final SublimeOptions.Picker picker;
        /**
         * May stay null; it is handed to SublimeOptions as the start date as it is.
         */
        private Date date;
        private Calendar minDate;
        private Calendar maxDate;
        /**
         * Stays 0 when no colour setter is called, and 0 is passed to setAccentColor as it is.
         */
        private int color;

        Builder(FragmentManager fragmentManager, SublimeOptions.Picker picker) {
            this.fragmentManager = fragmentManager;
            this.picker = picker;
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public Builder color(int color) {
            return setColor(color);
        }

        public Builder setAccentColor(int color) {
            return setColor(color);
        }

        public Builder setDate(Date date) {
            this.date = date;
            return this;
        }

        public Builder date(Date date) {
            return setDate(date);
        }

        public Builder setSelectedDate(Date date) {
            return setDate(date);
        }

        /**
         * A null Calendar clears the date instead of failing on getTime().
         */
        public Builder setSelectedDate(Calendar date) {
            return setDate(date == null ? null : date.getTime());
        }

        public Builder setMinDate(Calendar minDate) {
            this.minDate = minDate;
            return this;
        }

        public Builder minDate(Calendar minDate) {
            return setMinDate(minDate);
        }

        public Builder setMaxDate(Calendar maxDate) {
            this.maxDate = maxDate;
            return this;
        }

        public Builder maxDate(Calendar maxDate) {
            return setMaxDate(maxDate);
        }

        /**
         * Shows the picker; the listener gets the picked day as a calendar.
         */
        public void show(DateSelectedListener listener) {
            SublimeOptions options = new SublimeOptions(picker, 0, false, date);
            // An unset bound becomes Long.MIN_VALUE or Long.MAX_VALUE, which PickerDialog reads as
            // no limit. For example, with only maxDate set the range is [Long.MIN_VALUE, that
            // day's millis].
            options.setDateRange(minDate != null ? minDate.getTimeInMillis() : Long.MIN_VALUE,
                    maxDate != null ? maxDate.getTimeInMillis() : Long.MAX_VALUE);
            options.setAccentColor(color);
            // Hour and minute are dropped; only selectedDate.getStartDate() reaches the listener.
            SublimePickerHelper.show(fragmentManager, options, (selectedDate, hourOfDay, minute) -> listener.onDateSelected(selectedDate.getStartDate()));
        }

        /**
         * Like setCallback below, this shows the picker at once and does not keep the listener for
         * later.
         */
        public void onDateSelected(DateSelectedListener listener) {
            show(listener);
        }

        public void setCallback(DateSelectedListener listener) {
            show(listener);
        }
    }

    /**
     * Wraps the platform date picker dialog. The options and the listener live only with the
     * screen that showed it, so a picker the system recreated closes.
     */
    public static class PickerDialog extends DialogFragment {
        /**
         * The tag under which each PickerDialog is added to the fragment manager.
         */
        static final String TAG = "SublimePickerHelper";

        SublimeOptions options;
        DatePickedListener listener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A recreated instance has no listener, so it dismisses itself without calling back.
            // Allowing state loss keeps the dismiss from failing after the state has been saved.
            if (listener == null) dismissAllowingStateLoss();
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Without options the dialog starts at the current date; start also gives the time of
            // day that the picked date keeps.
            Calendar start = options != null ? options.getStartDate() : Calendar.getInstance();
            DatePickerDialog dialog = new DatePickerDialog(requireContext(), (view, year, month, dayOfMonth) -> {
                Calendar picked = Calendar.getInstance();
                // Copying start first keeps its hour, minute and seconds, and set(year, month,
                // day) then replaces only the date. For example, a start of 1 March 14:30 and a
                // pick of 5 March give 5 March 14:30, and the listener gets hour 14 and minute 30.
                picked.setTime(start.getTime());
                picked.set(year, month, dayOfMonth);
                if (listener != null) {
                    listener.onDatePicked(new SelectedDate(picked), picked.get(Calendar.HOUR_OF_DAY), picked.get(Calendar.MINUTE));
                }
            }, start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
            if (options != null) {
                // The sentinel bounds from Builder.show mean no limit, so the DatePicker keeps its
                // own default for that side.
                if (options.getMinDate() != Long.MIN_VALUE) {
                    dialog.getDatePicker().setMinDate(options.getMinDate());
                }
                if (options.getMaxDate() != Long.MAX_VALUE) {
                    dialog.getDatePicker().setMaxDate(options.getMaxDate());
                }
            }
            return dialog;
        }
    }
}
