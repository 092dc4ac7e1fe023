/*
 * Drives a paged grid of professional profiles inside a fragment. The constructor wires the filter
 * button, registers on the default EventBus and requests page 1. Each loadProfiles call enqueues a
 * background job carrying the current filter, whose ProfileListEvent arrives at
 * onGetProfilesListEvent and is converted and handed to showResults on the UI thread. The first
 * successful result lazily builds the EndlessScroller, which then calls loadProfiles for later
 * pages. The filter dialog's callback replaces the filter and reloads from page 1. Owners must
 * call unregister when done, since the constructor registers on the shared bus.
 */
package app.professionals.ui;

import profiles.ProfileListEvent;
import images.ImageSize;
import app.util2.UiUtils;
import app.web.EndlessScroller;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import de.lorletec.R;
import de.lorletec.core.jobs.profile.GetProfessionalProfilesListJob;
import de.lorletec.core.jobs.profile.SearchProfilesJob;
import de.lorletec.core.model.user.Profile;
import de.lorletec.ui.base.BaseFragment;
import de.lorletec.ui.profile.ProfileNavigator;
import de.lorletec.ui.search.FilterModel;
import de.lorletec.ui.search.SearchResultModel;
import de.lorletec.ui.search.adapters.SearchAdapter;

import java.util.List;

import com.birbit.android.jobqueue.JobManager;

public class ProfessionalsListController {

    private final View emptyView;
    private final View resultsContainer;
    private final RecyclerView recyclerView;
    private final View filterButton;

    private final JobManager jobQueue;
    private final String userId;
    private final BaseFragment<?> fragment;

    /**
     * Square size derived from half the grid spacing and passed into every converted result model;
     * it is computed in the constructor and again when the first results arrive.
     */
    private ImageSize gridDecoration;
    private FilterModel filter;

    private EndlessScroller<SearchResultModel, SearchAdapter.ViewHolder> pagedAdapter;
    private final String sourceTag;

    public ProfessionalsListController(BaseFragment<?> fragment, View emptyView, View resultsContainer,
                                       RecyclerView recyclerView, View filterButton,
                                       JobManager jobQueue, String userId, String sourceTag) {
        this.emptyView = emptyView;
        this.resultsContainer = resultsContainer;
        this.recyclerView = recyclerView;
        this.filterButton = filterButton;

        this.jobQueue = jobQueue;
        this.userId = userId;
        this.fragment = fragment;
        this.sourceTag = sourceTag;

        filterButton.setOnClickListener(this::onFilterClicked);
        // Registration comes before the first load, so the job's result event already has a
        // subscriber.
        EventBus.getDefault().register(this);

        int imgSize = UiUtils.getPixelDimension(fragment.getResources(), R.dimen.grid_spacing_half);
        gridDecoration = new ImageSize(imgSize, imgSize);

        loadProfiles(1);
    }

    private void onFilterClicked(View view) {
        openFilterDialog();
    }

    private void applyFilter(FilterModel filter) {
        // The dialog's model replaces the current filter wholesale, and loading restarts at page
        // 1.
        this.filter = filter;
        loadProfiles(1);
    }

    private void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    private void onProfileClicked(SearchResultModel item, int pos, View sharedElement, RecyclerView.ViewHolder vh) {
        ProfileNavigator.openProfile(fragment.getContext(), Profile.fromSearchResultModel(item), sourceTag);
    }

    private void showResults(List<SearchResultModel> profiles, ProfileListEvent event) {
        emptyView.setVisibility(View.GONE);
        // Only the first result builds the scroller and its adapter and reveals the list; later
        // results only add items.
        if (pagedAdapter == null) {
            resultsContainer.setVisibility(View.VISIBLE);
            filterButton.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            int imgSize = UiUtils.getPixelDimension(fragment.getResources(), R.dimen.grid_spacing_half);
            gridDecoration = new ImageSize(imgSize, imgSize);
            SearchAdapter adapter = new SearchAdapter(fragment, 11);
            pagedAdapter = new EndlessScroller<>(recyclerView, adapter, false, false);
            pagedAdapter.enable();

            pagedAdapter.setOnItemClick(this::onProfileClicked);

            pagedAdapter.setLoadListener(1, this::loadProfiles);
        }
        // event.offset and the page size tell the scroller where this page's items go.
        pagedAdapter.setItems(profiles, event.offset, SearchProfilesJob.PAGE_SIZE);
    }

    public void loadProfiles(int page) {
        // Once the scroller exists, it decides whether a page may be requested; before the first
        // result, every call enqueues a job.
        if (pagedAdapter != null && !pagedAdapter.canLoad(page))
            return;
        GetProfessionalProfilesListJob.Params params = GetProfessionalProfilesListJob.newParams(userId);
        // A null or empty filter sends an unfiltered request. Only gender, city and profession are
        // forwarded, not cityFull.
        if (filter != null && !filter.isEmpty()) {
            params.gender(filter.gender)
                    .city(filter.city)
                    .profession(filter.profession);
        }
        resultsContainer.setVisibility(View.VISIBLE);
        filterButton.setVisibility(View.VISIBLE);
        // The empty view is shown on each request and hidden again by either the error path or
        // showResults.
        emptyView.setVisibility(View.VISIBLE);
        // The requested fields limit each profile to its username, names and thumbnail media data.
        jobQueue.addJobInBackground(params.fields("username,first_name,last_name,media.thumb.cloudinary_name,media.thumb.cloudinary_id,media.thumb.width,media.thumb.height")
                .page(page)
                .pageSize(SearchProfilesJob.PAGE_SIZE).build());
    }

    private void openFilterDialog() {
        // The child fragment manager scopes the dialog to the hosting fragment, and applyFilter
        // receives its result.
        ProfessionalsFilterDialog.show(fragment.getChildFragmentManager(), filter, this::applyFilter);
    }

    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onGetProfilesListEvent(final ProfileListEvent event) {
        // On error only the empty view is hidden; items already shown stay in place.
        if (event.isError(fragment, userId)) {
            fragment.runOnUiThread(this::hideEmptyView);
            return;
        }

        // Conversion runs on the thread that delivered the event, and only the view update is
        // posted to the UI thread.
        final List<SearchResultModel> profiles = SearchResultModel.buildListProfile(event.items, gridDecoration);
        fragment.runOnUiThread(() -> showResults(profiles, event));
    }

}
