/*
 * Loads a profile, shows its fields in a RecyclerView and saves changes as jobs, as the base of
 * the profile edit screens. onCreate finds the logged-in and edited profiles through session and
 * userSettings, then reads the optional focus argument. onViewCreated calls the initAdapter hook,
 * wraps dataSource in a FieldViewAdapter and may scroll to that field. The save item disables the
 * list and runs confirmSave, shouldConfirmSave, showConfirmDialog and submitJobs in turn. Each
 * UpdateProfileEvent comes back on the main thread into handleResponse, which finishes editing
 * once no requests are pending.
 */
package de.lorletec.ui.profile.edit;

import recycler.FieldViewAdapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.contracts.FlagProvider;
import app.contracts.SessionState;
import app.projectstate.ListUtils;
import profiles.UpdateProfileEvent;
import app.forms.FormField;
import app.forms.ListItem;
import app.util2.MapUtils;
import app.util2.StringUtils;
import app.util2.UiUtils;

import de.lorletec.R;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.profile.UpdateProfileJob;
import de.lorletec.core.settings.AppSettings;
import de.lorletec.databinding.ActivityEditProfileBasicBinding;
import de.lorletec.ui.base.BaseBindingFragment;
import de.lorletec.ui.dialog.DialogHelper;

import java.util.ArrayList;
import java.util.List;

import app.request.BaseRequest;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProfileEditBaseFragment extends BaseBindingFragment<ActivityEditProfileBasicBinding> implements DialogHelper.ConfirmCallback {

    protected SessionState session;
    protected AppSettings userSettings;
    // The same session and settings under the names the edit screens use; filled like the two above.
    protected SessionState settings;
    protected SessionState app;
    protected SessionState sessionManager;
    protected AppSettings prefs;
    /** Screens without an options menu set this to false before onCreate. */
    protected boolean menuEnabled = true;

    /**
     * A caller may set profile before onCreate; otherwise loadProfile looks it up by the stored
     * profile id.
     */
    public UserProfile profile;
    public UserProfile loggedInProfile;

    protected ProfileEditAdapter dataSource;
    protected FieldViewAdapter<ListItem, FieldViewAdapter.BaseViewHolder> pagingHelper;
    /**
     * Comes from the EXTRA_FOCUS_ON argument and is cleared after the one scroll attempt.
     */
    protected FormField focusTarget;
    /**
     * Set in onPause and cleared in onViewCreated, so onReturnFromPause fires once for each pause
     * that is followed by a new view.
     */
    protected boolean paused;
    /**
     * Cached in onPrepareOptionsMenu; it is null before that or when the menu has no save item,
     * hence the null checks.
     */
    protected MenuItem saveMenuItem;
    protected String profileTitle;
    protected boolean professional;


    @Override
    protected void createBinding(LayoutInflater inflater, ViewGroup container) {
        binding = ActivityEditProfileBasicBinding.inflate(inflater, container, false);
    }

    /**
     * loggedInProfile is refreshed on every call, but profile is only looked up when unset, with
     * its fitnessFacility loaded right after; a failed lookup leaves profile null.
     */
    protected void loadProfile() {

        loggedInProfile = (UserProfile) session.getProfile();

        if (profile == null) {
            String id = userSettings.getProfileId();
            profile = ListUtils.findProfile(id);
            if (profile != null) {
                profile.fitnessFacility.load();
            }
        }
    }

    protected void readArguments(Bundle args) {
        // getSerializable gives null for a missing key, which leaves focusTarget null so no scroll
        // is posted.
        focusTarget = (FormField) args.getSerializable("EXTRA_FOCUS_ON");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(menuEnabled);

        // The profile lookup runs before the colour and country hooks and before readArguments, so
        // all of them can use profile and loggedInProfile.
        loadProfile();
        initPrimaryColor();
        loadCountries();

        Bundle args = getArguments();
        if (args != null) {
            readArguments(args);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (session.getAccount().hasPendingSync()) {
            MapUtils.put(session.getAccount().getKey(), session.getAccount().getValue());
        }

        if (paused) {
            onReturnFromPause();
            paused = false;
        }

        //setup adapter
        initAdapter();

        //issue reload
        refreshList();

        if (focusTarget != null) {
            // Posted 100 ms later on the current thread's looper, after refreshList has set up
            // pagingHelper, which scrollToFocus uses.
            new Handler().postDelayed(() -> scrollToFocus(), 100);
        }
        loadChanges();
    }

    /** The request id, under the names the screens use for it. */
    public String getOwner() {
        return requestId;
    }

    public String getProfileId() {
        return requestId;
    }

    public String getJobTag() {
        return requestId;
    }

    public String getTitleText() {
        return getScreenTitle();
    }

    /** Hooks: countries for the country rows, the accent colour, and data a screen loads itself. */
    protected void loadCountries() {
    }

    protected void initPrimaryColor() {
    }

    protected void loadChanges() {
    }

    protected void showProgress(boolean visible) {
        setProgressVisible(visible);
    }

    protected void showErrorMessage(int messageRes) {
        Toast.makeText(getContext(), messageRes, Toast.LENGTH_LONG).show();
    }

    /** A save outside the job queue ended: the same ending as a queued save. */
    protected void onSaveSuccess() {
        hideProgress();
        Toast.makeText(getContext(), R.string.msg_profile_saved, Toast.LENGTH_LONG).show();
        finishEditing();
    }

    /**
     * Re-enables the controls that were disabled when save was pressed, so the save can be tried
     * again.
     */
    protected void onSaveError() {
        hideProgress();
        enableSaveButtons();
    }

    protected void initAdapter() {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(2131689480, menu);
        MapUtils.tintMenu(menu, getOptionsMenuMode(), getContext());
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        saveMenuItem = menu.findItem(R.id.action_btn_save);
    }

    protected void onReturnFromPause() {

    }

    /**
     * When true, a confirmed save submits no jobs, and the save controls stay disabled until the
     * screen itself calls onSaveSuccess or onSaveError.
     */
    protected boolean isSaveDeferred() {
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The save item and the list are disabled first; a failed check or a non-positive answer
        // in confirmSave enables them again through enableSaveButtons.
        if (item.getItemId() == R.id.action_btn_save) {
            if (saveMenuItem != null) {
                saveMenuItem.setEnabled(false);
            }
            binding.recyclerView.setEnabled(false);
            UiUtils.hideKeyboard(getActivity());
            confirmSave();
        }
        return super.onOptionsItemSelected(item);
    }

    protected int getOptionsMenuMode() {
        return 2131100700;
    }

    protected void showConfirmDialog(DialogInterface.OnClickListener listener) {
        // By default nothing is asked: the listener is answered at once with BUTTON_POSITIVE and a
        // null DialogInterface. Screens that ask first override this method.
        listener.onClick(null, DialogInterface.BUTTON_POSITIVE);
    }

    protected void confirmSave() {

        // shouldConfirmSave is the validation step; false stops the save before any dialog.
        if (!shouldConfirmSave()) {
            enableSaveButtons();
            return;
        }

        showConfirmDialog(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Any answer other than BUTTON_POSITIVE counts as cancel.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    if (!isSaveDeferred()) {
                        submitJobs();
                    }
                } else {
                    enableSaveButtons();
                }
            }
        });
    }

    protected void enableSaveButtons() {
        binding.recyclerView.setEnabled(true);
        if (saveMenuItem != null) {
            saveMenuItem.setEnabled(true);
        }
    }

    protected boolean shouldConfirmSave() {
        return isDataValid();
    }

    protected boolean isDataValid() {
        return dataSource.validateAll();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateProfileEvent(UpdateProfileEvent event) {
        // handleResponse returns early when isNotForRequest reports that the event is not for
        // requestId.
        handleResponse(event);
    }

    private void submitJobs() {
        List<BaseJob> list = new ArrayList<>();
        addJobs(list);
        if (loggedInProfile != null) {
            // The title and pro flag of the logged-in profile are kept as they were at submit
            // time.
            profileTitle = loggedInProfile.title;
            professional = loggedInProfile.pro;
        }


        // An empty job list skips the progress display and all requests, and finishes editing at
        // once.
        pendingRequests = list.size();
        if (pendingRequests > 0) {
            showProgress();
            //submit n jobs
            for (BaseJob it : list) {
                executeWithOptionalProgress(it, false);
            }
        } else {
            finishEditing();
        }
    }

    protected void addJobs(List<BaseJob> list) {
        // create may return null; nothing is added then, so submitJobs finishes without a request.
        UpdateProfileJob job = UpdateProfileJob.create(loggedInProfile, profile, requestId);
        if (job != null) {
            list.add(job);
        }
    }


    protected void handleResponse(BaseRequest result) {

        if (isNotForRequest(result, requestId)) {
            return;
        }

        finishRequest();

        // On error the save controls come back, and neither a message nor a finish follows.
        if (showError(result)) {
            enableSaveButtons();
            return;
        }

        // Checked after finishRequest; nothing is shown while pendingRequests is above 0, so the
        // message and the finish come with the response that leaves it at 0.
        if (pendingRequests == 0) {

            // Only an UpdateProfileEvent whose data is a non-empty String picks the code-changed
            // message; null data gives the plain saved message.
            if (result instanceof UpdateProfileEvent && !StringUtils.isEmpty((String) result.data)) {
                Toast.makeText(getContext(), R.string.msg_profile_saved_code_changed, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getContext(), R.string.msg_profile_saved, Toast.LENGTH_LONG).show();
            }
            finishEditing();
        }
    }

    protected void finishEditing() {
        notifyActivity();
    }

    /** OK of the page's DialogHelper question, also of one the system recreated: editing finishes. */
    @Override
    public void onConfirm() {
        finishEditing();
    }

    protected void notifyActivity() {
        FragmentActivity act = getActivity();
        // Only a FlagProvider host is told; with any other activity, or with null when detached,
        // finishing does nothing here.
        if (act instanceof FlagProvider) {
            FlagProvider fp = ((FlagProvider) act);
            fp.onProfileUpdated();
        }
    }

    protected void onItemClick(ListItem item, int position, View view, RecyclerView.ViewHolder vh) {

    }

    private void scrollToFocus() {
        // Scrolls only when the position focusItem returns is past 5, e.g. 8 scrolls and 3 stays
        // put; focusTarget is cleared either way.
        int pos = dataSource.focusItem(focusTarget);
        if (pos > 5) {
            pagingHelper.scrollToPosition(pos);
        }
        focusTarget = null;
    }

    protected void refreshList() {
        // The base initAdapter leaves dataSource null, so a screen that does not set it gets no
        // list.
        if (dataSource == null) {
            return;
        }
        createPaginator();
        pagingHelper.reload(20);
    }

    protected void createPaginator() {
        pagingHelper = new FieldViewAdapter<>(binding.recyclerView, dataSource, false);
        binding.recyclerView.addItemDecoration(new SpacingItemDecoration(binding.recyclerView.getContext()));
        pagingHelper.setOnItemClickListener(this::onItemClick);
    }

    /**
     * Puts a 4 dp gap above every row except the first and fills each gap with a grey_light bar
     * spanning the list between its left and right padding.
     */
    public static class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        private final int spacing;
        /**
         * Always true, so the last-row test in both methods never excludes a row.
         */
        private final boolean includeLast;
        private final Paint dividerPaint;

        public SpacingItemDecoration(Context context) {
            this.spacing = UiUtils.dpToPx(context, 4);
            this.includeLast = true;
            this.dividerPaint = new Paint();
            dividerPaint.setColor(ContextCompat.getColor(context, R.color.grey_light));
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            int pos = lp.getViewLayoutPosition();
            // Rows 0, 1 and 2 get top offsets of 0, spacing and spacing.
            if (pos > 0 && (includeLast || pos != state.getItemCount() - 1)) {
                outRect.top = spacing;
            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int childCount = parent.getChildCount();
            int divRight = 0;
            int divLeft = 0;
            boolean p = false;
            int height = 0;
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                int pos = parent.getChildAdapterPosition(child);
                // Views without an adapter position give -1, and pos > 0 skips them too.
                if (pos > 0 && (includeLast || pos != state.getItemCount() - 1)) {
                    // The height and horizontal bounds are the same for all rows, so they are set
                    // once, on the first matching child.
                    if (!p) {
                        p = true;
                        height = spacing;
                        divLeft = parent.getPaddingLeft();
                        divRight = parent.getWidth() - parent.getPaddingRight();
                    }
                    RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
                    // The bar ends at the child's top minus its top margin, inside the gap from
                    // getItemOffsets; e.g. top 200, margin 0 and spacing 12 px give a bar from 188
                    // to 200.
                    int divTop = child.getTop() - lp.topMargin - height;
                    int divBottom = divTop + height;
                    c.drawRect(divLeft, divTop, divRight, divBottom, dividerPaint);
                }
            }
        }
    }

}
