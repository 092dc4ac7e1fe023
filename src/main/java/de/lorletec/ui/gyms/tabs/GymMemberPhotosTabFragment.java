/*
 * Shows a gym's member photos in a horizontal RecyclerView and pages through two sources, attend
 * and global, each with its own page counter. onViewCreated resets both counters and enables both
 * sources. loadPhotos advances the counters and starts one GetPoiPhotosAndTagsJob, and scrolling
 * near the end calls loadPhotos again. Each result event reports whether each source is still
 * enabled, which decides what the next load requests. The event's items either replace or extend
 * the list, and the layout then switches between a single row and a two-row grid.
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

import de.lorletec.common.views.recyclerView.RecyclerWrapper;
import de.lorletec.core.jobs.poi.GetPoiPhotosAndTagsJob;
import de.lorletec.model.common.Image;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.ui.base.flavors.adapters.PhotosAdapter;
import de.lorletec.ui.home.model.StreamItem;
import de.lorletec.ui.woym.WOYMDetailActivity;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.ocpsoft.prettytime.PrettyTime;

/**
 * Tab der Erfolge-Fotos (untergeordnetes Tab des Gym-Details)
 */
public class GymMemberPhotosTabFragment extends GymTabsFragment {
    private RecyclerWrapper<Image, PhotosAdapter.PhotosViewHolder> recyclerWrapper;
    private PhotosAdapter adapter;
    /**
     * Last page requested from the global source, or -1 once that source is disabled; attendPage
     * works the same way for the attend source.
     */
    private int globalPage;
    private int attendPage;
    /**
     * Overwritten from every result event. When both flags are false, loadPhotos returns at once,
     * which ends paging.
     */
    private boolean globalEnabled;
    private boolean attendEnabled;
    protected @Inject PrettyTime prettyTime;

    private void loadPhotos() {
        // Each enabled source advances to its next page and a disabled one is sent as -1. Example:
        // the first call from onViewCreated asks for attendPage 1 and globalPage 1. If the answer
        // disables global, the next call asks for attendPage 2 and globalPage -1.
        if (!attendEnabled && !globalEnabled) {
            return;
        }
        if (attendEnabled) {
            attendPage++;
        } else {
            attendPage = -1;
        }
        if (globalEnabled) {
            globalPage++;
        } else {
            globalPage = -1;
        }
        // The type list and include paths are passed to the job as given; eventId lets
        // onPoiPhotosAndTagsEvent recognise the answer.
        startJob(GetPoiPhotosAndTagsJob.builder(eventId).types("attend,global-status,status,upload,workout,meal")
                .attendPage(attendPage).globalPage(globalPage).withDefaults().include("owner,relations,target.parent,target.course,target.course.poi_id", true).poiId(poiId).build());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Bilder-View
        RecyclerView view = new RecyclerView(getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setId(ViewCompat.generateViewId());
        view.setSaveEnabled(false);

        this.adapter = new PhotosAdapter(getActivity());
        this.adapter.initDefaults();
        this.recyclerWrapper = new RecyclerWrapper<>(view, adapter, false, false);
        this.recyclerWrapper.setOnItemClickListener((i, p, v) -> onPhotoClick(i, p, v));
        this.recyclerWrapper.setOnScrollListener(new RecyclerWrapper.OnScroll() {
            @Override
            public void onLoadMore(int totalItemsCount) {
                loadPhotos();
            }
        });
        this.recyclerWrapper.init();
        return view;
    }

    private void onPhotoClick(Image item, int position, View imageView) {
        // Every photo's source must be a UserActivity, otherwise this cast throws
        // ClassCastException.
        StreamItem si = new StreamItem((UserActivity) item.source, prettyTime);
        si.fillAuthor();
        si.image = item;

        new WOYMDetailActivity.Builder(this)
                .setItem(si).singleItem().start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPoiPhotosAndTagsEvent(GetPoiPhotosAndTagsJob.PoiPhotosAndTagsEvent event) {
        if (event.isInvalid(getContext(), eventId)) {
            return;
        }
        this.attendEnabled = event.attendEnabled;
        this.globalEnabled = event.globalEnabled;
        this.recyclerWrapper.setLoading(false);

        // Only an answer for page 1 of both sources replaces the list; any other combination is
        // appended. Once a source is disabled its page is -1, so every later answer is appended.
        if (event.attendPage == 1 && event.globalPage == 1) {
            recyclerWrapper.setItems((List) event.data);
        } else {
            recyclerWrapper.addItems((List) event.data);
        }

        //Zeige Fotos als 1,2 Spalten oder mehr Spalten abhängig von Größe
        if (recyclerWrapper.getItemCount() <= 2) {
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
        // Counters start at 0 so that the first loadPhotos requests page 1, which the event
        // handler treats as a fresh list.
        this.attendPage = 0;
        this.globalPage = 0;
        this.attendEnabled = true;
        this.globalEnabled = true;

        loadPhotos();
    }
}
