/*
 * Shows the calendar used while importing activities and keeps it in step with a MonthViewModel
 * shared with the host activity. The fragment arguments supply the accent colour and a maximum
 * heart rate (190 by default), both of which are applied to the calendar. Events of type 2 that
 * carry a Pair of a date and an activity list are passed on to the calendar. When the user picks a
 * month in the calendar, the view model's setCurrentMonth is called.
 */
package de.gartenex.common

import android.content.res.ColorStateList
import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import calendar.MonthViewModel
import de.gartenex.common.calendarview.BasicCalendarView
import de.gartenex.model.ImportedActivity
import de.lorletec.common.lifecycle.Observer
import app.resources.LayoutResources
import res.ResourceIds
import java.util.Date

/**
 * Displays the calendar that is shown for the import process
 * The view model is used to notify when the [ImportedActivity]-list changes.
 */
class ImportCalendarFragment : Fragment() {

    private var selectedDayAccentColor: ColorStateList? = null
    private var maxHeartRate: Int = 190
    private var calendarView: BasicCalendarView? = null

    // owner is the activity, so the view model is shared with it
    private val viewModel: MonthViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getInt returns 0 when the key is absent, so the accent colour becomes 0 rather than
            // staying null.
            selectedDayAccentColor = ColorStateList.valueOf(it.getInt(KEY_SELECTED_DAY_ACCENT_COLOR))
            maxHeartRate = it.getInt(KEY_MAX_HR, 190)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(LayoutResources.fragment_import_calendar, container, false)
        // calendarView is still null at this point, so the safe call drops any event delivered
        // before it is looked up below. The observer returns true only for events it handled.
        this.viewModel.observe(this, object : Observer<MonthViewModel.MonthEvent> {
            override fun onChanged(value: MonthViewModel.MonthEvent): Boolean {

                if (value.type == 2 && value.payload is Pair<*, *>) {
                    val e = value.payload as Pair<Date, List<ImportedActivity>?>
                    calendarView?.setActivities(e.first, e.second)
                    return true
                }
                return false
            }
        })

        calendarView = view.findViewById(ResourceIds.calendar_view)
        // The month callback asserts that the date is non-null before passing it to the view
        // model.
        calendarView?.setup(inflater.context, maxHeartRate) { date -> this.viewModel.setCurrentMonth(date!!) }

        selectedDayAccentColor?.let { calendarView?.setAccentColor(it) }

        return view
    }

    companion object {

        const val KEY_SELECTED_DAY_ACCENT_COLOR = "KEY_SELECTED_DAY_ACCENT_COLOR"
        const val KEY_MAX_HR = "KEY_MAX_HR"
    }

}
