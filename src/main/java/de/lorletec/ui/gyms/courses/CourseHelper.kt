/*
 * Shows a dialog with the time from which a course date can be booked, in the device locale as a
 * medium date with a short time.
 */
package de.lorletec.ui.gyms.courses

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import de.lorletec.R
import java.text.DateFormat
import java.util.Date

/** Messages of the course screens. */
object CourseHelper {

    /** Tells when the booking of a date opens. */
    @JvmStatic
    fun showAvailableDate(activity: Activity?, availableFrom: Date?) {
        // Shows nothing without an activity, while it is finishing, or without a date.
        if (activity == null || activity.isFinishing || availableFrom == null) return
        val text = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(availableFrom)
        AlertDialog.Builder(activity)
            .setMessage(activity.getString(R.string.booking_available_from, text))
            .setPositiveButton(R.string.ok, null)
            .show()
    }
}
