package de.lorletec.core.model.base;

import de.lorletec.core.model.media.Media;
import de.lorletec.core.model.media.MediaContainer;

/**
 * An api object with id, title and media.
 */
public class BaseTitleMediaModel extends de.lorletec.api.modelnoproguard.activity.BaseModel {
    public String title;
    public MediaContainer media;

    /** The model of a course's details (id and title of the course). */
    public static BaseTitleMediaModel fromCourse(de.lorletec.api.modelnoproguard.courses.CourseSchedule course) {
        BaseTitleMediaModel model = new BaseTitleMediaModel();
        if (course != null) {
            model._id = course.courseId;
            model.title = course.title;
        }
        return model;
    }

    public String getTitle() {
        return title;
    }

    /** The thumb, else the header, else the other media. */
    public Media getThumbOrOtherMedia() {
        if (media == null) {
            return null;
        }
        return media.thumb != null ? media.thumb : media.header != null ? media.header : media.other;
    }
}
