package app.notifications;

/** The user's answer to an invitation to a course. */
public class CourseInvitationReply {
    public ActionType action;
    public String courseId;
}
