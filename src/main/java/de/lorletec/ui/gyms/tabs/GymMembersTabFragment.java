/*
 * Lists the members of a gym in a horizontal RecyclerView, fetched 20 profiles per page.
 * onCreateView turns on the wrapper's paging, which calls loadProfiles with the page to fetch, and
 * onViewCreated asks for page 1 directly. Each OnGetProfilesEvent that matches eventId goes to the
 * wrapper's onPageLoaded together with its page number. The layout then switches between one row
 * and a two-row grid. Tapping a profile opens it through ProfileNavigator, together with the
 * profile id stored in prefs.
 */
package de.lorletec.ui.gyms.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.lorletec.R;
import de.lorletec.common.views.recyclerView.RecyclerWrapper;
import de.lorletec.core.api.interfaces.PoiApi;
import de.lorletec.core.jobs.poi.GetPoiProfilesJob;
import de.lorletec.core.jobs.profile.event.OnGetProfilesEvent;
import de.lorletec.core.model.user.Profile;
import app.contracts.PreferenceStore;
import de.lorletec.ui.community.adapters.CommunityAdapter;
import de.lorletec.ui.profile.ProfileNavigator;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Tab Mitglieder (untergeordnetes Tab des Gym-Details)
 */
public class GymMembersTabFragment extends GymTabsFragment {
    protected @Inject PreferenceStore prefs;

    private RecyclerWrapper<Profile, RecyclerWrapper.RecyclerViewHolder> recyclerWrapper;

    private void loadProfiles(int page) {
        // The wrapper decides whether a page may be loaded; a refused page starts no job.
        if (!recyclerWrapper.canLoadPage(page)) {
            return;
        }
        //Lade die Community des Poi seitenweise
        startJob(new GetPoiProfilesJob(new PoiApi.ProfilesRequest(poiId, page, 20), eventId));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Mitglieder-View
        RecyclerView view = new RecyclerView(getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setId(ViewCompat.generateViewId());
        view.setSaveEnabled(false);

        final CommunityAdapter adapter = new CommunityAdapter(false, getContext());
        this.recyclerWrapper = new RecyclerWrapper<>(view, R.layout.activity_gym_details_members_item, adapter, false, false, null);
        this.recyclerWrapper.setOnItemClickListener((p, i, v) -> onProfileClick(p, i, v));
        // The wrapper calls this lambda with the page number to load.
        this.recyclerWrapper.enablePaging(5, page -> loadProfiles(page));
        this.recyclerWrapper.init();
        return view;
    }

    private void onProfileClick(Profile item, int position, View imageView) {
        ProfileNavigator.openProfile(getContext(), item, prefs.getProfileId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetProfilesEvent(OnGetProfilesEvent event) {
        if (event.isInvalid(getContext(), eventId)) {
            return;
        }
        // The event's page is passed along with its data, so the wrapper learns which page
        // arrived.
        recyclerWrapper.onPageLoaded((List) event.data, event.page);

        //Zeige Mitglieder als 1,2 Spalten oder mehr Spalten abhängig von der Größe
        if (recyclerWrapper.getItemCount() <= 3) {
            if (recyclerWrapper.layoutManager instanceof GridLayoutManager) {
                LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                recyclerWrapper.setLayoutManager(llm);
            }
        } else {
            if (!(recyclerWrapper.layoutManager instanceof GridLayoutManager)) {
                GridLayoutManager glm = new GridLayoutManager(getContext(), 2, LinearLayoutManager.HORIZONTAL, false);
                recyclerWrapper.setLayoutManager(glm);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadProfiles(1);
    }
}
