/*
 * Turns month updates into MonthEvent objects and pushes them through one EventLiveData: each
 * setter builds an event and assigns it as the value, and observe registers a lifecycle-bound
 * observer on that same stream.
 */
package calendar

import android.util.Pair
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import de.lorletec.common.lifecycle.EventLiveData
import de.lorletec.common.lifecycle.Observer
import java.util.Date

class MonthViewModel : ViewModel() {
    /**
     * Observers tell events apart by type: 0 means data is a Date, 2 means data is an
     * android.util.Pair of the month and its nullable item list.
     */
    class MonthEvent(val type: Int, val data: Any) {
        companion object {
            fun ofCurrentMonth(currentMonth: Date): MonthEvent {
                return MonthEvent(0, currentMonth)
            }

            fun ofMonth(month: Date, items: List<ActivityEntry>?): MonthEvent {
                return MonthEvent(2, Pair(month, items))
            }
        }
    }

    private val events = EventLiveData<MonthEvent>()

    private fun publish(event: MonthEvent) {
        events.value = event
    }

    fun setCurrentMonth(currentMonth: Date) {
        publish(MonthEvent.ofCurrentMonth(currentMonth))
    }

    fun observe(lifecycleOwner: LifecycleOwner, observer: Observer<MonthEvent>) {
        events.observeEvent(lifecycleOwner, observer)
    }

    fun setMonthItems(month: Date, items: List<ActivityEntry>?) {
        publish(MonthEvent.ofMonth(month, items))
    }
}
