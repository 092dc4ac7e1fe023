package de.lorletec.ui.gyms.courses;

import android.view.LayoutInflater;
import android.widget.TextView;

import de.lorletec.databinding.ActivityCourseDetailsBinding;
import de.lorletec.ui.gyms.BaseDetailsActivityBinding;

/**
 * The detail-screen binding of the course details: the course layout bound into the detail fields.
 */
public class CourseDetailsActivityBinding extends BaseDetailsActivityBinding {
    public final ActivityCourseDetailsBinding content;

    public CourseDetailsActivityBinding(LayoutInflater inflater) {
        content = ActivityCourseDetailsBinding.inflate(inflater);
        bindCourseDetails(content);
        // the comments label ("Comments (n)") is the course's comment button
        scrollToContent = (TextView) content.commentButton;
    }
}
