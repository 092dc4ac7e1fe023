/*
 * Supplies the tabs of the gym detail screen to a ViewPager2 from a list of prebuilt fragment
 * instances in display order. The constructor adds members and then photos. addCoursesTab puts a
 * schedule tab first, and addServicesTab puts the services tab right after it if present,
 * otherwise first. Each add notifies the adapter of the inserted position. Item ids come from each
 * tab's id field rather than from its position, so getItemId and containsItem let
 * FragmentStateAdapter track tabs across insertions.
 */
package de.lorletec.ui.gyms.tabs;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import de.lorletec.R;
import de.lorletec.core.db.model.ServiceItem;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.interfaces.TitledItem;
import parcel.ParcelableWrapper;

import java.util.ArrayList;

public class GymTabsAdapter extends FragmentStateAdapter {
    /**
     * Tabs are held as TitledItem, but each element must also be a Fragment, because
     * createFragment casts to it.
     */
    private ArrayList<TitledItem> fragments = new ArrayList<>();

    public GymTabsAdapter(FragmentActivity fragmentActivity, Poi poi) {
        super(fragmentActivity);
        GymMembersTabFragment membersTabFragment = new GymMembersTabFragment();
        membersTabFragment.title = fragmentActivity.getString(R.string.members);
        // The title's string resource id doubles as the tab's stable item id, so every tab needs a
        // distinct one.
        membersTabFragment.tabId = R.string.members;
        Bundle b = new Bundle();
        b.putString("POI_ID", poi.getId());
        membersTabFragment.setArguments(b);

        GymMemberPhotosTabFragment myPhotosTabFragment = new GymMemberPhotosTabFragment();
        myPhotosTabFragment.title = fragmentActivity.getString(R.string.members_photos);
        myPhotosTabFragment.tabId = R.string.members_photos;
        Bundle b2 = new Bundle();
        b2.putString("POI_ID", poi.getId());
        myPhotosTabFragment.setArguments(b2);

        fragments.add(membersTabFragment);
        fragments.add(myPhotosTabFragment);
    }

    @Override
    public Fragment createFragment(int position) {
        // Returns the instance built when the tab was added rather than creating a new one.
        return (Fragment) fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    @Override
    public boolean containsItem(long itemId) {
        // Checks every tab; a tab that is neither a GymServicesTabFragment nor a GymTabsFragment
        // never matches.
        for (TitledItem fragment : fragments) {
            if (fragment instanceof GymServicesTabFragment) {
                if (((GymServicesTabFragment)fragment).id == itemId) {
                    return true;
                }
            } else if (fragment instanceof GymTabsFragment) {
                if (((GymTabsFragment)fragment).tabId == itemId) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public long getItemId(int position) {
        TitledItem fragment = fragments.get(position);
        if (fragment instanceof GymServicesTabFragment) {
            return ((GymServicesTabFragment)fragment).id;
        } else if (fragment instanceof GymTabsFragment) {
            return ((GymTabsFragment)fragment).tabId;
        }
        // Falls back to the position for a tab of neither type.
        return position;
    }

    public void addCoursesTab(Poi poi, String titleOfTab, int idOfTab) {
        GymCoursesTabFragment coursesPlanFragment = new GymCoursesTabFragment();
        coursesPlanFragment.title = titleOfTab;
        coursesPlanFragment.tabId = idOfTab;
        Bundle b1 = new Bundle();
        b1.putString("POI_ID", poi.getId());
        b1.putString("POI_TITLE", poi.getTitle());
        coursesPlanFragment.setArguments(b1);
        // Inserted at index 0 so the schedule leads. Calling this before addServicesTab places the
        // services tab after it.
        fragments.add(0, coursesPlanFragment);
        notifyItemInserted(0);
    }

    public void addServicesTab(ArrayList<ServiceItem> services, String titleOfTab, int idOfTab) {
        GymServicesTabFragment servicesTabFragment = new GymServicesTabFragment();
        servicesTabFragment.title = titleOfTab;
        servicesTabFragment.id = idOfTab;
        Bundle b = new Bundle();
        b.putParcelable("SERVICES", ParcelableWrapper.wrap(services));
        servicesTabFragment.setArguments(b);
        // The list is never empty here, since the constructor adds two tabs. With a schedule the
        // order becomes [courses, services, members, photos]; without one it becomes [services,
        // members, photos].
        if (fragments.get(0) instanceof GymCoursesTabFragment) { //after the Kursplan tab
            fragments.add(1, servicesTabFragment);
            notifyItemInserted(1);
        } else { //before the members / photos tabs
            fragments.add(0, servicesTabFragment);
            notifyItemInserted(0);
        }
    }

    /**
     * Liefert den Titel des Tabs an der Position
     */
    public String getPageTitle(int position) {
        return fragments.get(position).getTitle();
    }
}
