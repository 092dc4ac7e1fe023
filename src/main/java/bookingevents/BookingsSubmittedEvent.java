package bookingevents;

/** Posted when the picked course dates went to the booking page. */
public class BookingsSubmittedEvent {
    public final boolean submitted;

    public BookingsSubmittedEvent(boolean submitted) {
        this.submitted = submitted;
    }
}
