package waitinglist

import app.contracts.ItemStyle

import de.lorletec.api.modelnoproguard.courses.CourseSchedule

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.contracts.SessionState
import de.lorletec.api.modelnoproguard.courses.Booking
import java.text.DateFormat

/**
 * The waiting-list steps of a course screen and its dialog (one model per screen): the request being filled in and
 * the steps as events.
 */
class WaitingListViewModel : ViewModel() {

    var request = WaitingListRequest()
        private set

    private val eventsData = MutableLiveData<WaitingListRequest>()
    val events: LiveData<WaitingListRequest>? get() = eventsData

    /** The steps, as the course details observe them. */
    val waitingListResult: LiveData<WaitingListRequest> get() = eventsData

    /** A full date was tapped: the dialog asks for the contact data (filled from the profile). */
    fun joinWaitingList(item: Booking, session: SessionState, firstName: String?, lastName: String?, email: String?, phone: String?) {
        request = WaitingListRequest().apply {
            booking = item._id
            course = item.courseId
            title = item.title ?: ""
            subtitle = item.date?.let { DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(it) } ?: ""
            style = session.style()
            first_name = firstName
            last_name = lastName
            this.email = email
            this.phone = phone
        }
        sendAction(1)
    }

    /**
     * A full date of the course details was tapped: the date (id, slot) of the course, filled from the profile. The
     * subtitle is the slot's times (a date without a slot: the course's first); the day lists' empty leading entry is none.
     */
    fun joinWaitingList(bookingId: String?, slot: String?, course: CourseSchedule?, style: ItemStyle?,
                        firstName: String?, lastName: String?, email: String?, phone: String?) {
        request = WaitingListRequest().apply {
            booking = bookingId
            this.course = course?.courseId
            title = course?.title ?: ""
            subtitle = course?.schedule?.let { days -> (1..7).flatMap { days.get(it) ?: emptyList() } }
                ?.firstOrNull { !it.isNull && (slot == null || it.uid == slot) }?.let { "${it.start} - ${it.stop}" } ?: ""
            this.style = style
            first_name = firstName
            last_name = lastName
            this.email = email
            this.phone = phone
        }
        sendAction(1)
    }

    fun sendAction(type: Int) = sendRequest(type, request)

    fun sendRequest(type: Int, request: WaitingListRequest) {
        request.type = type
        this.request = request
        eventsData.value = request
    }

    /** The request's new state; 4: the member is on the waiting list. */
    fun updateState(type: Int, data: Any?) {
        (data as? WaitingListRequest ?: request).type = type
    }
}
