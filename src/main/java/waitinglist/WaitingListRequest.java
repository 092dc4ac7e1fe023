package waitinglist;

import app.contracts.ItemStyle;

/**
 * A member's request for a seat on a full course date: who asks, for which date; type says the step
 * (1 ask for the contact data, 2 send, 3 cancelled, 4 on the list).
 */
public class WaitingListRequest {
    public transient int type;
    public transient String title;
    public transient String subtitle;
    public transient ItemStyle style;
    public String booking;
    public String course;
    public String first_name;
    public String last_name;
    public String email;
    public String phone;

    /** The step (the course details' name of type). */
    public int getState() {
        return type;
    }
}
