/*
 * Lets the user search a paged list of POIs and hands the chosen one back to the caller as an
 * activity result, optionally saving it to the profile settings first. Submitted text goes through
 * PoiSearchHandler's 300 ms delay into search and startSearchJob, which queue a
 * GetPoiTitlesListJob; results arrive on the main thread in onGetPoiTitlesListEvent and fill the
 * endless-scrolling list. A click calls returnPoi directly or, when EXTRA_UPDATEADVANCEDDATA is
 * set, passes through saveProfilePoi and onUpdateProfileSettingsEvent first, and EXTRA_MODE
 * decides what the result intent holds. Search jobs carry searchTag, detail and save jobs carry
 * eventTag, and each handler checks its event against that tag.
 */
package de.lorletec.ui.profile;

import app.contracts.SessionState;
import app.eventbus.BooleanFlags;
import org.parceler.Parcels;
import poievents.PoiByIdEvent;
import poi.PoiTitlesEvent;
import app.profile2.PoiAdapter;
import profiles.UpdateProfileSettingsEvent;
import app.ui.edit.CompoundEditText;
import app.web.EndlessScroller;
import recycler.FieldViewAdapter;
import app.util2.StringUtils;
import app.util2.StringUtils2;
import de.lorletec.AppFlags;
import de.lorletec.R;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import de.lorletec.core.jobs.poi.GetPoiByIdJob;
import de.lorletec.core.jobs.poi.GetPoiTitlesListJob;
import de.lorletec.core.jobs.profile.UpdateProfileSettingsJob;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.databinding.ActivityProfileSelectPoiBinding;
import de.lorletec.ui.base.ProgressBaseActivity;

import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.birbit.android.jobqueue.JobManager;

public class SelectPoiActivity2 extends ProgressBaseActivity<ActivityProfileSelectPoiBinding> {

    SessionState session;

    JobManager jobManager;

    /**
     * The POI the screen was opened with; it is replaced by the saved POI after a profile update
     * and set to null by clearSelection.
     */
    protected ProfilePoi selectedPoi;
    /**
     * Id of the POI passed in; saveProfilePoi compares the clicked POI against it to skip an
     * unchanged save, and clearSelection does not reset it.
     */
    private String selectedPoiId;
    /**
     * In update mode a click saves the POI to the profile before returning it, the search asks for
     * the shorter address projection, and EXTRA_EVENT_ID may replace eventTag.
     */
    private boolean updateAdvancedData;
    /**
     * Made non-empty in onCreate, from the intent or from a fallback.
     */
    private String projectId;

    /**
     * Comma-separated field list sent as the search job's projection; chosen once in onCreate.
     */
    private String projection;

    /**
     * Shared by every search job; it is used both to cancel pending searches and to check search
     * result events.
     */
    private String searchTag = UUID.randomUUID().toString();
    /**
     * Tag for detail and save jobs; random unless EXTRA_EVENT_ID supplies one in update mode.
     */
    private String eventTag = UUID.randomUUID().toString();

    /**
     * Created on the first scheduled search and reused afterwards, so a pending delayed search can
     * be removed.
     */
    private Handler handler;
    private EndlessScroller<ProfilePoi, FieldViewAdapter.BaseViewHolder> poiAdapter;
    private PoiAdapter poiListAdapter;
    /**
     * Built on the first search and reused; only the query, the search field and the page change
     * between calls.
     */
    private GetPoiTitlesListJob.Builder searchRequest;

    private PoiSelectMode mode;
    /**
     * False until the first successful result page arrives; this class attaches its load-more
     * listener only at that point.
     */
    private boolean initialLoadDone;

    // returned with the result as EXTRA_IS_IMAT
    protected boolean isImat;

    @Override
    protected int getProgressColor() {
        // Brand primary color when a brand theme is enabled, otherwise the app's blue.
        if (session.getBrandTheme().isEnabled()) {
            return session.getBrandTheme().getPrimaryColor();
        }
        return ContextCompat.getColor(this, R.color.imr_blue);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSupportActionBar(binding.toolbar);

        useInlineProgress = true;
        Intent i = getIntent();
        updateAdvancedData = i.getBooleanExtra("EXTRA_UPDATEADVANCEDDATA", false);
        boolean addNoGym = i.getBooleanExtra("EXTRA_ADD_NO_GYM", false);
        // Without EXTRA_MODE the picker saves and returns the whole POI.
        if (i.hasExtra("EXTRA_MODE")) {
            mode = (PoiSelectMode) i.getSerializableExtra("EXTRA_MODE");
        } else {
            mode = PoiSelectMode.pick_and_save;
        }

        projectId = i.getStringExtra("EXTRA_PROJECT_ID");
        // Fallback for projectId
        if (StringUtils2.isEmpty(projectId)) {
            // Uses the app's project when BooleanFlags.useAppProject is set, otherwise a fixed
            // constant id.
            if (BooleanFlags.useAppProject) {
                projectId = BooleanFlags.getProjectId();
            } else {
                projectId = "prj::00000000-0000-0000-0000-000000000000";
            }
        }

        // Update mode asks only for title and address fields, while the normal list also fetches
        // thumbnail image fields and the location.
        if (updateAdvancedData) {
            projection = "title,city,street,zip";
            if(i.hasExtra("EXTRA_EVENT_ID")) {
                eventTag = i.getStringExtra("EXTRA_EVENT_ID");
            }
        } else {
            projection = "title,city,street,media.thumb.cloudinary_id,media.thumb.imageUrl,loc";
        }

        CompoundEditText cet = new CompoundEditText(binding.searchInput, 0, R.drawable.ic_clear_red_24dp, 2131099894);
        // Clearing the field resets the selection, and submitting text schedules a delayed search.
        cet.setOnClearListener(this::clearSelection);
        cet.setSubmitListener(this::scheduleSearch);

        // PoiAdapter's flag is true only in a global app when EXTRA_ADD_NO_GYM or update mode is
        // set.
        this.poiListAdapter = new PoiAdapter((addNoGym || updateAdvancedData) && AppFlags.isGlobal());
        poiAdapter = new EndlessScroller<>(binding.poiList, poiListAdapter);
        poiAdapter.setOnItemClickListener(this::onPoiClicked);

        selectedPoi = (ProfilePoi) Parcels.unwrap(i.getParcelableExtra("EXTRA_POI"));
        // A passed POI with a title or an id prefills the search field and skips the initial load;
        // otherwise page one is loaded at once with a null query, because the field holds fewer
        // than two characters.
        if (selectedPoi != null && (!StringUtils2.isEmpty(selectedPoi.title) || !StringUtils2.isEmpty(selectedPoi.id))) {
            binding.searchInput.setText(selectedPoi.title);
            selectedPoiId = selectedPoi.id;
        } else {
            // load data
            search(1);
        }

        // Defaults to true when the caller does not pass EXTRA_IS_IMAT.
        isImat = i.getBooleanExtra("EXTRA_IS_IMAT", true);

        // EXTRA_HINT is a string resource id; -1, 0 or any other non-positive value keeps the
        // layout's hint.
        int hint = i.getIntExtra("EXTRA_HINT", -1);
        if (hint > 0) {
            binding.searchInput.setHint(hint);
        }

        binding.searchInput.requestFocus();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Cancel stops any running search; in the at-login mode the login flow is ended through
        // finishLogin instead of just closing the screen.
        if (item.getItemId() == R.id.action_cancel) {
            cancelJobs(searchTag);
            hideKeyboard();
            if (mode == PoiSelectMode.pick_and_save_at_login) {
                finishLogin(false, true);
            } else {
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.cancel, menu);
        return super.onCreateOptionsMenu(menu);
    }

    private void onPoiClicked(ProfilePoi data, int position, View view, RecyclerView.ViewHolder holder) {
        hideKeyboard();
        // In update mode the POI is saved first and then returned from
        // onUpdateProfileSettingsEvent.
        if (updateAdvancedData) {
            saveProfilePoi(data);
            return;
        }

        returnPoi(data);
    }

    protected void returnPoi(ProfilePoi data) {
        // A null POI is ignored and the activity stays open.
        if (data == null) {
            return;
        }

        Intent i = new Intent();
        // The result depends on mode. pick puts the id as a String under EXTRA_POI together with
        // the title, so callers must read EXTRA_POI according to the mode. pick_detail_poi defers
        // to an asynchronous detail request. Every other mode puts the parcel-wrapped POI and
        // isImat.
        if (PoiSelectMode.pick.equals(mode)) {
            i.putExtra("EXTRA_POI", data.id);
            i.putExtra("EXTRA_POI_TITLE", data.title);
        } else if (PoiSelectMode.pick_detail_poi.equals(mode)) {
            requestPoiDetail(data);
            return;
        } else {
            i.putExtra("EXTRA_POI", Parcels.wrap(data));
            i.putExtra("EXTRA_IS_IMAT", isImat);
        }
        setResult(RESULT_OK, i);
        finish();
    }

    private void clearSelection() {
        // cancel any pending calls
        cancelJobs(searchTag);
        // Only the selection object is cleared; selectedPoiId keeps the id that was passed in.
        selectedPoi = null;
        binding.searchInput.setText("");
    }

    /**
     * Schedules a delayed search for the POIs
     */
    private void scheduleSearch(String text) {
        // Every call removes the pending message and posts a new one 300 ms later, so submits at
        // 0, 200 and 400 ms run a single search at 700 ms. The text argument is unused, because
        // search reads the input field when the message fires.
        if (handler == null) {
            handler = new PoiSearchHandler(this, Looper.getMainLooper());
        } else {
            handler.removeMessages(100);
        }

        handler.sendEmptyMessageDelayed(100, 300);
    }

    private void search(int page) {

        // canLoad checks the requested page, but the job is then started with the adapter's
        // currentPage rather than the page argument.
        if (!poiAdapter.canLoad(page)) {
            return;
        }

        String query = binding.searchInput.getText().toString();
        // Queries shorter than two characters are sent as null, which applies no title filter: "a"
        // sends null, "ab" sends "ab".
        startSearchJob(query.length() < 2 ? null : query, poiAdapter.currentPage);
    }

    private void startSearchJob(String query, int page) {
        // Options set here are fixed at the first search, so login status, project and
        // extendedSearch are not evaluated again later.
        if (searchRequest == null) {
            searchRequest = GetPoiTitlesListJob.builder(searchTag);
            if (isLoggedIn()) {
                searchRequest.withUserStatus();
            }

            // Global apps search with no project id; other apps use projectId, with the constant
            // id as a further fallback.
            if (AppFlags.isGlobal()) {
                searchRequest.projectId(null);
            } else if (!StringUtils2.isEmpty(projectId)) {
                searchRequest.projectId(projectId);
            } else {
                searchRequest.projectId("prj::00000000-0000-0000-0000-000000000000");
            }
            if (BooleanFlags.useAppProject) {
                searchRequest.extendedSearch();
            }
            // A page size of 30 matches the size passed to addItems in onGetPoiTitlesListEvent.
            searchRequest.limit(30).projection(projection);
        }

        // The reused builder has to be reset for an empty query, or it would keep the previous
        // search text and field.
        if (StringUtils2.isEmpty(query)) {
            searchRequest
                    .search(null)
                    .searchField(null);
        } else {
            searchRequest
                    .search(query)
                    .searchField("title");
        }

        showProgressBar(true);
        // Earlier search jobs are cancelled before the new one is queued, so the job for an older
        // query is dropped.
        cancelJobs(searchTag);
        jobManager.addJobInBackground(searchRequest.page(page).build());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetPoiTitlesListEvent(PoiTitlesEvent event) {
        // The progress bar is hidden before the failure check, so it also stops on errors.
        showProgressBar(false);
        if (event.isFailed(this, searchTag)) {
            return;
        }

        // Items are placed by event.page with a page size of 30.
        poiAdapter.addItems((List) event.data, event.page, 30);

        // scroll to start
        if (event.page == 1) {
            binding.poiList.scrollToPosition(0);
        }

        // Brand themes with paging disabled keep only the pages already loaded.
        if (session.getBrandTheme().isEnabled() && session
                .getBrandTheme()
                .isPagingDisabled()) {
            poiAdapter.loadMoreEnabled = false;
        }

        // The load-more listener is attached once, after the first successful page, and from then
        // on it calls search with the page the scroller requests.
        if (!initialLoadDone) {
            initialLoadDone = true;
            poiAdapter.setOnLoadMoreListener(this::search);
        }
    }

    private void requestPoiDetail(ProfilePoi poi) {
        jobManager.addJobInBackground(GetPoiByIdJob.builder(eventTag).poiId(poi.id).build());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnGetPoiByIdEvent(PoiByIdEvent event) {
        // A failure or a missing POI re-enables clicks and hides the progress dialog, leaving the
        // picker open for another choice.
        if (isEventFailed(event, eventTag)) {
            poiListAdapter.setClickable(true);
            hideProgressDialog();
            return;
        }

        Poi poi = event.data;
        if (poi == null) {
            poiListAdapter.setClickable(true);
            hideProgressDialog();
            return;
        }

        // The detailed POI is returned in the same form as pick_and_save, wrapped together with
        // isImat.
        ProfilePoi pp = new ProfilePoi(poi);
        Intent i = new Intent();
        i.putExtra("EXTRA_POI", Parcels.wrap(pp));
        i.putExtra("EXTRA_IS_IMAT", isImat);
        setResult(RESULT_OK, i);
        finish();
    }

    /**
     * Saves the picked POI in the profile settings
     */
    private void saveProfilePoi(ProfilePoi pp) {
        //do not execute the request because the poiId did not change
        if (StringUtils.areEqual(selectedPoiId, pp.id)) {
            // Finishing without setResult leaves the caller with RESULT_CANCELED.
            finish();
            return;
        }

        //block clicks while the request is executed
        poiListAdapter.setClickable(false);
        showProgressDialog();
        // A user who is not logged in is sent with the literal user id "Unauthorized"; the current
        // mode is passed along with the POI.
        jobManager.addJobInBackground(UpdateProfileSettingsJob.builder(eventTag)
                .savePoi(true)
                .poiId(pp.id)
                .loggedIn(isLoggedIn())
                .mode(mode)
                .userId(isLoggedIn() ? session.getUserId() : "Unauthorized")
                .poi(pp)
                .build());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateProfileSettingsEvent(UpdateProfileSettingsEvent event) {
        if (isEventFailed(event, eventTag)) {
            poiListAdapter.setClickable(true);
            hideProgressDialog();
            return;
        }

        // The POI from the event payload becomes the selection and goes through returnPoi, so the
        // mode still decides the result; in pick_detail_poi mode this starts a detail request
        // next.
        selectedPoi = event.payload;
        returnPoi(selectedPoi);
    }

    @Override
    public String getScreenName() {
        return "Select Gym";
    }

    @Override
    protected ActivityProfileSelectPoiBinding inflateBinding(LayoutInflater inflater) {
        binding = ActivityProfileSelectPoiBinding.inflate(inflater);
        // Assigning the layout's bar to progressBar lets the inline progress enabled in onCreate
        // use it.
        progressBar = binding.progressBar;
        return binding;
    }

    @Override
    protected void applyTheme() {
        // Without an enabled brand theme the toolbar keeps its layout styling.
        if (session.getBrandTheme().isEnabled()) {
            session.getBrandTheme().applyToToolbar(this, binding.toolbar);
        }
    }

    // delays the search while the user is typing
    static class PoiSearchHandler extends Handler {

        /**
         * Strong reference to the activity, held while a message is pending.
         */
        private final SelectPoiActivity2 activity;

        PoiSearchHandler(SelectPoiActivity2 activity, Looper looper) {
            super(looper);
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            // A delayed message can arrive after the activity has started finishing, and the
            // search is skipped in that case.
            if (activity.isFinishing()) {
                return;
            }
            // Each delayed search restarts from page one.
            activity.search(1);
        }
    }
}
