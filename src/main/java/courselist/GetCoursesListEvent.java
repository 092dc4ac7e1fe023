package courselist;

import app.request.BaseRequest;

/** The course plan of a studio (GetCoursesJob). */
public class GetCoursesListEvent extends BaseRequest<CoursesList> {
    public GetCoursesListEvent(String eventId) {
        super(eventId);
    }
}
