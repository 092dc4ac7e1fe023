/*
 * Shows a gym's course schedule as pages under a tab strip. When the view is created, it builds a
 * CourseAdapter, links it to the pager and tabs, jumps to today's page and starts a GetCoursesJob
 * for the gym. The result arrives on the main thread as a GetCoursesListEvent. It is checked
 * against this fragment's eventId and then handed to the adapter. The adapter has to exist before
 * the event comes, which holds because the job is only started after the adapter is assigned.
 */
package de.lorletec.ui.gyms.tabs;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;

import de.lorletec.R;
import app.contracts.SessionState;
import courselist.CoursesList;
import courselist.GetCoursesListEvent;
import de.lorletec.api.modelnoproguard.courses.Booking;
import de.lorletec.core.jobs.course.GetCoursesJob;
import de.lorletec.ui.gyms.courses.CourseSelectionListener;
import schedule.CourseAdapter;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

/**
 * Tab des Kursplans (untergeordnetes Tab des Gym-Details)
 */
public class GymCoursesTabFragment extends GymTabsFragment {
    /**
     * Read from the POI_TITLE argument in onCreate and passed to the CourseAdapter. It stays null
     * if no arguments were set.
     */
    private String poiTitle;
    protected @Inject SessionState settings;

    @BindView(R.id.kursplan_tabs) TabLayout kursplanTabs;
    @BindView(R.id.kursplan_pager) ViewPager kursplanPager;

    private CourseAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gym_details_courses_schedule;
    }

    /**
     * The job carries eventId so that its answer can be matched in onGetCoursesForPoiEvent; poiId
     * selects the gym whose courses are fetched.
     */
    private void loadCourses() {
        startJob(GetCoursesJob.get(eventId).forGym(poiId).build());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        if (b != null) {
            poiTitle = b.getString("POI_TITLE");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCoursesForPoiEvent(GetCoursesListEvent event) {
        // Ignores events that isInvalid rejects for this fragment's eventId, so results meant for
        // other requests of the same event type don't overwrite this schedule.
        if (event.isInvalid(getContext(), eventId)) {
            return;
        }
        //populate the tabs
        CoursesList schedules = event.data;
        this.pagerAdapter.setCourses(schedules, false);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // View.setNestedScrollingEnabled exists only from API 21 (Lollipop), hence the version
        // guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            kursplanPager.setNestedScrollingEnabled(true);
        }

        // This listener refuses every selection, because canSelect always returns false, and
        // ignores all selection callbacks. getSelection returns null, so the schedule here only
        // displays courses. The last argument passes the config's booking flag on to the adapter.
        this.pagerAdapter = new CourseAdapter(new CourseSelectionListener() {
                    @Override
                    public boolean canSelect(Booking booking) {
                        return false;
                    }

                    @Override
                    public void onSelectionChanged(HashMap<String, Booking> selectedItems, List<String> removed) {
                    }

                    @Override
                    public void onBookingsConfirmed(HashMap<String, Booking> stringBookingParcelableHashMap) {

                    }

                    @Override
                    public void setSelection(HashMap<String, Booking> items) {

                    }

                    @Override
                    public HashMap<String, Booking> getSelection() {
                        return null;
                    }
                }, poiTitle, settings.getConfig().isBookingAllowed());

        // Keeps up to 8 pages on each side of the current one alive, so switching tabs doesn't
        // rebuild them.
        this.kursplanPager.setOffscreenPageLimit(8);
        this.kursplanPager.setAdapter(this.pagerAdapter);
        this.kursplanTabs.setupWithViewPager(this.kursplanPager);
        // Joda's getDayOfWeek runs from 1 (Monday) to 7 (Sunday), so on a Wednesday (3) this
        // selects page index 2. Page 0 is therefore taken to be Monday.
        this.kursplanPager.setCurrentItem(DateTime.now().getDayOfWeek() - 1); //aktuellen Tag ansteuern
        // Started last, once pagerAdapter is assigned, because the result event writes into it.
        loadCourses();
    }

}
