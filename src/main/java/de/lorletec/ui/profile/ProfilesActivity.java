/*
 * Shows a paged list of profiles for one of four strategies (a target's followers, the target's
 * FOLLOWING list, the current user's training partners, or participants of an event), or a fixed
 * list handed over in the intent. onCreate reads the intent and builds the adapter; onStart sets
 * the empty-state message and asks for page 1, and loadPage queues the job matching the strategy
 * with a page size of 30. Results arrive as event bus events on the main thread and go into the
 * list controller, which also asks for further pages. Taps on a row's button reach onProfileClick,
 * which either confirms and removes a training partner or queues a follow or unfollow job; rows
 * change only when the matching result event arrives.
 */
package de.lorletec.ui.profile;

import app.model.StreamType;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import de.lorletec.R;
import de.lorletec.core.api.interfaces.ActivityApi;
import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.jobs.profile.ActivityProfilesJob;
import de.lorletec.core.jobs.profile.DeleteProfileJob;
import de.lorletec.core.jobs.profile.GetFollowersJob;
import de.lorletec.core.jobs.profile.InvitationActions;
import de.lorletec.core.jobs.profile.PostProfileActivityJob;
import de.lorletec.core.jobs.profile.ProfileTrainTogetherJob;
import de.lorletec.core.model.media.Cloudinary;
import de.lorletec.core.model.user.Profile;
import de.lorletec.databinding.ActivityProfilesBinding;
import de.lorletec.ui.base.BaseBindingActivity2;

import recycler.FieldViewAdapter;
import app.brand.BrandThemeController;
import dialogs.AlertDialogBuilder;
import app.util2.UiUtils;
import app.util2.StringUtils2;
import content.ActivityAction;
import content.ContentType;
import images.ImageSize;

import messages.MessageHelper;

import events.CreateActivityRequest;
import events.DeleteProfileActivityEvent;
import events.GetProfilesEvent;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProfilesActivity extends BaseBindingActivity2<ActivityProfilesBinding> implements ProfileActivitiesAdapter.OnProfileClickListener {
    @Inject BrandThemeController dialogHelper;
    /** The tag of this screen's jobs and their events (the name this screen uses for it). */
    private final String jobManager = eventTag;

    /**
     * Sized from a resource once in onCreate; its size becomes the adapter's avatar size and it is
     * also sent with training-partner requests.
     */
    private ImageSize placeholder;
    private FieldViewAdapter<Profile, ProfileActivitiesAdapter.ViewHolder> listController;
    private String targetId;
    private String currentUserId;
    private ProfileActivitiesAdapter adapter;
    private ProfilesStrategy strategy;
    /**
     * True while a page request is out; see loadPage.
     */
    private boolean loading;

    /**
     * Filled only when the intent carries a title; a non-empty title replaces the strategy's
     * empty-state text.
     */
    private String title;
    private String subtitle;  // Text unter title
    private MessageHelper messageHelper;

    @Override
    public boolean showBackArrow() {
        return true;
    }

    /**
     * Passed in the intent as a Parcelable and read back in onCreate.
     */
    public enum ProfilesStrategy implements Parcelable {
        FOLLOWERS, FOLLOWING, TRAIN2GETHER, VIEW_ALL_PHOTOMISSION;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only the ordinal is written, so reordering or inserting constants changes what an
            // already written parcel reads back as.
            dest.writeInt(this.ordinal());
        }

        public static final Parcelable.Creator<ProfilesStrategy> CREATOR = new Parcelable.Creator<ProfilesStrategy>() {
            @Override
            public ProfilesStrategy createFromParcel(Parcel source) {
                // An ordinal outside the constants' range throws an
                // ArrayIndexOutOfBoundsException.
                return ProfilesStrategy.values()[source.readInt()];
            }

            @Override
            public ProfilesStrategy[] newArray(int size) {
                return new ProfilesStrategy[size];
            }
        };
    }

    /**
     * news is the intent's profile list, or null when the screen shows a strategy. The adapter
     * gets this activity as its click listener and placeholder.size as avatar size, so placeholder
     * must already be set; the controller's load-more callback and swipe-to-refresh both end in
     * loadPage.
     */
    private void setupList(List<Profile> news) {
        adapter = new ProfileActivitiesAdapter(this, this, news, strategy, placeholder.size);
        listController = new FieldViewAdapter<>(binding.recyclerView, adapter, false);
        listController.setOnLoadMore(p -> loadPage(p));
        listController.setOnItemClick((d, position, pos, s) ->
            openProfile(d, position, pos, s));
        binding.swipeRefresh.setOnRefreshListener(this::refresh);
    }

    /**
     * Only the tapped profile is used; position, view and holder are ignored.
     */
    private void openProfile(Profile p, int position, View v, RecyclerView.ViewHolder s) {
        ProfileNavigator.open(this, p, currentUserId);
    }

    private void refresh() {
        loadPage(1);
    }

    @Override
    protected ActivityProfilesBinding createBinding(LayoutInflater inflater) {
        ActivityProfilesBinding b = ActivityProfilesBinding.inflate(inflater);
        binding = b;
        toolbar = b.toolbar;
        return b;
    }

    /**
     * Mode 5 asks the job to remove the relation named by the profile's profile_onboarding, not
     * its id; the result comes back in getTrainTogetherEvent.
     */
    private void onRemoveConfirmed(Profile profile,  DialogInterface d, int i) {
        startJob(ProfileTrainTogetherJob.createParams(jobManager)
                .setMode(5)
                .setProfileId(profile.profile_onboarding)
                .build()
        );
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getTrainTogetherEvent(ProfileTrainTogetherJob.TrainTogetherLoader event) {
        // A failed event is handled by handleFailure and returns before the list is touched.
        if (event.handleFailure(this, jobManager)) {
            return;
        }
        hideLoading();
        // A mode 5 result is a removal: the row whose onboarding id equals event.jobId is dropped.
        // Any other mode carries a page of partners.
        if (event.mode == 5) {
            adapter.removeByOnboarding(event.jobId);
            Toast.makeText(this, R.string.dialog_remove_train_together_success, Toast.LENGTH_SHORT).show();
            return;
        }
        ProfileTrainTogetherJob.TrainTogetherResult result = event.result;
        // setData receives the page number and page size 30, the same size every request in
        // loadPage uses.
        listController.setData(result.profiles, event.page, 30);
        loading = false;
    }

    private void loadPage(int page) {
        // shouldLoad and the loading flag keep a page from being requested twice while a request
        // runs. The flag is cleared when a page arrives and in onStop.
        // A screen started with a profile list has no target id or strategy, so no job is queued.
        if (targetId == null || strategy == null) {
            binding.swipeRefresh.setRefreshing(false);
            return;
        }
        if (!listController.shouldLoad(page) || loading) return;
        loading = true;
        showLoading();
        // FOLLOWERS and FOLLOWING query targetId, TRAIN2GETHER queries the current user's pending
        // and accepted partner relations with usernames and thumbnails, and VIEW_ALL_PHOTOMISSION
        // asks for profiles that attend the event targetId.
        switch (strategy) {
            case FOLLOWERS:
                enqueueJob(new GetFollowersJob(new ProfileApi.ProfilesRequest(targetId, page, 30), jobManager));
                break;
            case FOLLOWING:
                enqueueJob(new InvitationActions(new ProfileApi.ProfilesRequest(targetId, page, 30), jobManager));
                break;
            case TRAIN2GETHER:
                // Partners are looked up for the current user, so for this case targetId only has
                // to be non-null to pass the check above.
                enqueueJob(ProfileTrainTogetherJob.createParams(jobManager).setStatus("pending,accept").setMode(4).setProfileId(currentUserId)
                        .setImageSize(placeholder)
                        .withFields("status,owner,relations.profiles.username," + Cloudinary.toSelect("relations.profiles.media.thumb"))
                        .setInclude("relations.profiles", true)
                        .setPage(page)
                        .setLimit(30)
                        .build()
                );
                break;
            case VIEW_ALL_PHOTOMISSION:
                enqueueJob(new ActivityProfilesJob(
                                new ActivityApi.ActivityRequest(ContentType.EVENT, targetId, ActivityAction.ATTENDS),
                                page, 30, jobManager
                        )
                );
                break;
        }
    }

    /**
     * Opens the list for one strategy; a null strategy fails at the switch below.
     */
    public static void startForStrategy(Context context, String targetId, ProfilesStrategy strategy) {
        Intent intent = new Intent(context, ProfilesActivity.class);
        intent.putExtra("TAG_TARGET_ID", targetId);
        // The cast picks the Parcelable overload of putExtra, matching getParcelableExtra in
        // onCreate; an enum is also Serializable, so without the cast the call is ambiguous.
        intent.putExtra("TAG_STRATEGY", (Parcelable) strategy);

        switch (strategy) {
            case FOLLOWERS:
                intent.putExtra("analytics_screen", "Followers");
                break;
            case FOLLOWING:
                intent.putExtra("analytics_screen", "Following");
                break;
            case TRAIN2GETHER:
                intent.putExtra("analytics_screen", "Training partners");
                break;
            case VIEW_ALL_PHOTOMISSION:
                intent.putExtra("analytics_screen", "Participants");
                break;
        }

        // From an activity the screen is started for a result with request code 270; any other
        // context starts it plainly.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 270);
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Shows a fixed list with no target or strategy, so loadPage queues no job and the title and
     * subtitle form the empty-state message.
     */
    public static void startWithProfiles(Context context, ArrayList<Profile> profiles, String title, String subtitle) {
        Intent intent = new Intent(context, ProfilesActivity.class);
        intent.putParcelableArrayListExtra("TAG_PROFILES_LIST", profiles);
        intent.putExtra("TAG_TITLE", title);
        intent.putExtra("analytics_screen", title);
        intent.putExtra("TAG_SUBTITLE", subtitle);
        context.startActivity(intent);
    }

    /**
     * Goes through the controller's adapter, which is the ProfileActivitiesAdapter created in
     * setupList.
     */
    private void updateFollowers(String profileId, boolean follow) {
        ((ProfileActivitiesAdapter) listController.adapter).updateFollowers(profileId, follow);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messageHelper = new MessageHelper(this, dialogHelper);
        useBackNavigation = true;

        ArrayList<Profile> news = null;
        Intent intent = getIntent();
        // A profile list in the intent wins; targetId and strategy then stay null.
        if (intent.hasExtra("TAG_PROFILES_LIST")) {
            news = intent.getParcelableArrayListExtra("TAG_PROFILES_LIST");
        } else {
            targetId = intent.getStringExtra("TAG_TARGET_ID");
            strategy = intent.getParcelableExtra("TAG_STRATEGY");
        }
        title = intent.getStringExtra("TAG_TITLE");
        subtitle = intent.getStringExtra("TAG_SUBTITLE");

        currentUserId = settings.getProfileId();
        // Must be set before setupList, which reads placeholder.size.
        placeholder = new ImageSize(UiUtils.getPixelDimension(getResources(), R.integer.placeholder_circle_absver_width));
        setupList(news);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetProfilesEvent(GetProfilesEvent event) {
        // handleError receives hideLoading as its callback; when it reports the event handled,
        // nothing else is done.
        if (handleError(event, jobManager, this::hideLoading)) {
            return;
        }
        hideLoading();

        // A null result leaves the list and the loading flag unchanged.
        if (event.result != null) {
            listController.setData(event.result, event.page, 30);
            loading = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateProfileActivityEvent(CreateActivityRequest event) {
        if (handleError(event, jobManager, this::hideLoading)) {
            return;
        }
        hideLoading();

        // A successful follow adds the current user to that profile's followers, so its row shows
        // the check icon.
        if (event.profileId != null) {
            updateFollowers(event.profileId, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteProfileActivityEvent(DeleteProfileActivityEvent event) {
        if (handleError(event, jobManager, this::hideLoading)) {
            return;
        }
        hideLoading();

        // Only an event without error removes the current user from the followers.
        if (event.error == null) {
            updateFollowers(event.profileId, false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow finishes the screen, and the item still goes on to the base handler.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Every start sets the empty-state message and reloads from page 1.
        showEmptyMessage();
        loadPage(1);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing the flag lets the loadPage call in the next onStart go ahead even when the last
        // request's result never came back.
        loading = false;
    }

    private void showEmptyMessage() {
        // A title from the intent takes precedence; with neither title nor strategy no message is
        // set.
        if (!StringUtils2.isEmpty(title)) {
            messageHelper.showMessage(title, subtitle);
            return;
        }
        if (this.strategy == null) {
            return;
        }
        switch (this.strategy) {
            case FOLLOWERS: {
                messageHelper.showMessage(R.string.empty_user_followers);
                return;
            }
            case FOLLOWING: {
                messageHelper.showMessage(R.string.empty_profile_subscriptions);
                return;
            }
            case TRAIN2GETHER: {
                messageHelper.showMessage(R.string.empty_profile_train_together);
                return;
            }
            case VIEW_ALL_PHOTOMISSION: {
                messageHelper.showMessage(R.string.empty_user_attend_event);
                return;
            }
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Also stops the swipe-refresh spinner, for first loads and pull-to-refresh alike.
        binding.swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onProfileClick(Profile profile) {
        // Nothing is queued while offline.
        if (!isNetworkAvailable()) {
            showNoConnection();
            return;
        }
        // For training partners the button removes the partner after a confirm dialog, instead of
        // toggling follow.
        if (ProfilesStrategy.TRAIN2GETHER.equals(strategy)) {
            new AlertDialogBuilder(this, R.style.ThemeOverlay_AppCompat_Dialog_Alert)
                    .setMessage(getString(R.string.dialog_remove_train_together_confirm))
                    .setNegativeButton(getString(R.string.cancel), null)
                    .setPositiveButton(getString(R.string.dialog_remove_train_together_remove),
                            (d, p) -> onRemoveConfirmed(profile, d, p))
                    .show();
            return;
        }
        // The follow state comes from the row's followers list: a profile already followed gets a
        // delete job, any other gets a follow job. The list is not changed here; rows are redrawn
        // only through updateFollowers when a result event comes in.
        boolean isFollowing = profile.getSafeFollowers().contains(currentUserId);
        if (isFollowing) {
            enqueueJob(new DeleteProfileJob(
                            new ProfileApi.ProfileRequest(profile.getId(), StreamType.FOLLOWERS), jobManager)
            );
            return;
        }
        enqueueJob(PostProfileActivityJob.newParams(jobManager)
                .setActor(StreamType.FOLLOWERS)
                .setProfileId(profile.getId())
                .build()
        );
    }

    @Override
    protected ViewGroup getSnackbarParent() {
        return binding.rootLayout;
    }
}
