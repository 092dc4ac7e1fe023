/*
 * Wraps the course schedule layout's root and its toolbar: inflate builds the tree, and bind picks
 * out the toolbar by id.
 */
package de.lorletec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import de.lorletec.R;

/** Binding for activity_courses_schedule (the screen; its day header and pager: ActivityCoursesScheduleInlineBinding). */
public final class ActivityCoursesScheduleBinding implements ViewBinding {
    /**
     * Must be a LinearLayout, because bind casts the root before storing it.
     */
    private final LinearLayout rootView;
    public final Toolbar toolbar;

    private ActivityCoursesScheduleBinding(LinearLayout rootView, Toolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityCoursesScheduleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityCoursesScheduleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_courses_schedule, parent, false);
        // parent must be non-null when attachToParent is true; it is also passed to inflate, but
        // only so the root gets matching layout params.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivityCoursesScheduleBinding bind(View root) {
        // Looks the toolbar up with findViewById and stores whatever comes back, so toolbar is
        // null if the layout has no view with that id.
        return new ActivityCoursesScheduleBinding((LinearLayout) root, root.findViewById(R.id.toolbar));
    }
}
