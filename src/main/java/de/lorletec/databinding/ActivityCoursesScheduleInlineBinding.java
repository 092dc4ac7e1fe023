/*
 * Exposes the day header and day pager views found under a given root: bind only wraps the root,
 * and the constructor looks up each view once by id.
 */
package de.lorletec.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import de.lorletec.R;

/** The day header and the day pager of activity_courses_schedule. */
public final class ActivityCoursesScheduleInlineBinding implements ViewBinding {
    private final View rootView;
    /**
     * ivToggle, btnPrevious and btnNext are marked nullable because findViewById returns null when
     * the root's tree has no such id, so callers check them before use.
     */
    @Nullable
    public final ImageView ivToggle;
    public final ViewPager viewPager;
    public final TextView tvDay;
    @Nullable
    public final ImageButton btnPrevious;
    @Nullable
    public final ImageButton btnNext;

    private ActivityCoursesScheduleInlineBinding(View rootView) {
        this.rootView = rootView;
        this.ivToggle = rootView.findViewById(R.id.iv_toggle);
        // viewPager and tvDay carry no annotation but are filled the same way, so they are also
        // null if their ids are absent.
        this.viewPager = rootView.findViewById(R.id.view_pager);
        this.tvDay = rootView.findViewById(R.id.tv_day);
        this.btnPrevious = rootView.findViewById(R.id.btn_previous);
        this.btnNext = rootView.findViewById(R.id.btn_next);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * There is no inflate here; no cast is made, so root can be any view that is already inflated,
     * including part of another layout.
     */
    public static ActivityCoursesScheduleInlineBinding bind(View root) {
        return new ActivityCoursesScheduleInlineBinding(root);
    }
}
