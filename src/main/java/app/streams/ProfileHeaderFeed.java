/*
 * Embedded variant of the profile feed that hands loading and display to a StreamController
 * instead of the base EndlessScroller and job switch. initAdapter builds the controller around the
 * bound RecyclerView with a ContentAdapter seeded with an optional header row and a footer.
 * loadPage, activity results and show/hide calls are then forwarded to it. Because isEmbedded
 * returns true, the base class registers no EventBus subscriber for this feed. pagedLoader is
 * never set here, so each attachAdapter call rebuilds the controller and loads page 1 again.
 */
package app.streams;

import feed.StreamAdapter;
import feed.StreamController;
import feed.StreamItemViewType;

import android.app.Activity;
import android.content.Intent;
import android.text.Spannable;

import androidx.fragment.app.FragmentActivity;

import de.lorletec.R;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.activity.ActivityJob;
import de.lorletec.core.jobs.profile.ProfileStreamJob2;
import de.lorletec.core.model.ActivityType;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.ui.home.model.StreamItem;
import de.lorletec.ui.profile.ProfileActivity;
import de.lorletec.ui.woym.model.WOYM;

import java.util.ArrayList;

import content.ContentType;
import comments.CommentsRequest;
import posts.PostType;
import app.stream.ContentAdapter;
import app.util2.ResourceHelper;
import app.util2.StringUtils2;
import app.util2.TextUtils2;

public class ProfileHeaderFeed extends ProfileFeed {
    /**
     * Null until initAdapter finishes, which is why the lifecycle methods check it.
     */
    private StreamController feedController;
    /**
     * Created inside the createStreamAdapter callback while the controller is being built.
     */
    private ContentAdapter contentAdapter;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Frees the controller when the view goes away; the next createView builds a new one.
        if (feedController != null) {
            feedController.release(true);
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        // rootView is handed over again on each show because it can be recreated after
        // onDestroyView.
        if (feedController != null) {
            feedController.setRootView(rootView);
            feedController.setVisible(true);
        }
    }

    @Override
    public void onHide() {
        super.onHide();
        if (feedController != null)
            feedController.setVisible(false);
    }

    /**
     * Ignored until the controller has created contentAdapter. In MY_FEED mode the item also gets
     * the status title and the user's avatar.
     */
    public void addWoymPost(UserActivity model, WOYM suggestion) {
        if (contentAdapter == null) return;
        ResourceHelper rh = new ResourceHelper(getContext());
        StreamItem woym = new StreamItem(model, userProfile, eventProvider, false, null, rh);
        if (suggestion.textSpanned != null) woym.commentSpanned = suggestion.textSpanned;
        // Only the personal feed labels the post as a status update.
        boolean myFeed = mode == FeedMode.MODE_MY_FEED;
        String title = null;
        Spannable meta = null;
        String imageUrl = null;
        if (myFeed) {
            title = getString(R.string.profile_feed_add_status);
            meta = TextUtils2.toSpannable(title);
            imageUrl = userProfile.avatarUrl;
        }
        woym.fillAsProfileFeed(model, myFeed, title, meta, imageUrl, false,
            null, false, rh, null);
        // Inserted behind the header row when it is enabled, otherwise at index 0.
        boolean headerEnabled = isOwnProfile && mode == FeedMode.MODE_MY_FEED;
        // For example, on the own MY_FEED the header occupies index 0, so the post goes to index
        // 1; elsewhere it becomes the first row.
        contentAdapter.addItem(woym, headerEnabled ? 1 : 0);
    }

    /**
     * Pushes the current session into the existing controller, if there is one.
     */
    public void bindSession() {
        if (feedController != null) feedController.updateSession(profileSession);
    }

    /**
     * Keeps the base createView from registering an EventBus subscriber and loadPage from showing
     * the progress bar.
     */
    @Override
    protected boolean isEmbedded() {
        return true;
    }

    /**
     * Always the post layout, whatever the mode.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.content_feed_post;
    }

    /**
     * custom adapter - provided by StreamController
     */
    @Override
    protected void initAdapter() {
        // getSupportActivity casts context, so a missing context leaves feedController null and
        // nothing is built.
        FragmentActivity context = getSupportActivity();
        if (context == null) return;
        // For the own profile without an explicit user, the id and profile come from the session.
        if (isOwnProfile && StringUtils2.isEmpty(userId)) {
            userId = profileSession.getUserId();
            userProfile = (UserProfile) profileSession.getProfile();
        }

        // provide own adapter
        recyclerView.setNestedScrollingEnabled(false);
        // The callbacks below drive the loading indicator, the adapter contents and the job chosen
        // for each page.
        feedController = new StreamController.StreamBuilder(context)
            .setProfile(profileSession)
            .setFragmentManager(context.getSupportFragmentManager())
            .setRefreshLayout(null)
            .setRecycler(recyclerView)
            .setAutoLoad(true)
            .setMaxItems(12)
            .setCallbacksHelper(new StreamController.StreamCallbacks() {
                @Override
                public void onStart() {
                    // The loading state is reported only when the hosting activity is a
                    // ProfileActivity.
                    if (getSupportActivity() instanceof ProfileActivity) ((ProfileActivity)getSupportActivity()).onLoadingChanged(true);
                }

                @Override
                public void onStop() {
                    if (getSupportActivity() instanceof ProfileActivity) ((ProfileActivity)getSupportActivity()).onLoadingChanged(false);
                }

                @Override
                public void onResume() {
                    if (getSupportActivity() instanceof ProfileActivity) ((ProfileActivity)getSupportActivity()).onLoadingChanged(false);
                }

                @Override
                public StreamAdapter createStreamAdapter(Activity activity, de.lorletec.core.settings.AppSettings settings, StreamController controller, StreamAdapter.AdapterListener adapterListener, UserProfile profile) {
                    // Must match the rule in addWoymPost, so that inserted posts land right after
                    // the header.
                    boolean headerEnabled = isOwnProfile && mode == FeedMode.MODE_MY_FEED;
                    contentAdapter = new ContentAdapter(activity, settings, adapterListener, userProfile, headerEnabled, true, mode == FeedMode.MODE_MY_FEED);
                    ArrayList<StreamItem> items = new ArrayList<>();
                    // The header only appears on the own MY_FEED, and it forces a single column.
                    if (headerEnabled) {
                        contentAdapter.setSpanCount(1);
                        contentAdapter.headerEnabled = true;
                        items.add(new StreamItem(StreamItemViewType.TYPE_HEADER));
                    }
                    // The footer row is always the last seeded item, and it is present even when
                    // there is no header.
                    items.add(new StreamItem(StreamItemViewType.TYPE_FOOTER));
                    contentAdapter.setItems(items, false);

                    return contentAdapter;
                }

                @Override
                public BaseJob createCommentJob(boolean random, String id, ContentType type, String targetId, CommentsRequest request, Integer page, Integer limit) {
                    // MY_FEED and other people's FEED load the personal stream; only the own FEED
                    // loads the relations stream.
                    switch (mode) {
                        case MODE_MY_FEED:
                            return ProfileStreamJob2.createPersonalStreamJob(userId,
                                false, request, page, limit, id);
                        case MODE_FEED:
                            if (isOwnProfile) {
                                return ProfileStreamJob2.createRelationsStreamJob(userId,
                                    request, page, limit, id);
                            } else {
                                return ProfileStreamJob2.createPersonalStreamJob(userId, false,
                                    request, page, limit, id);
                            }
                    }
                    // Any other mode gets no job.
                    return null;
                }

                @Override
                public boolean isItemBlocked(StreamItem model, String profileId) {
                    // A shared, imported workout triggers a job that sets is_shared_to_timeline to
                    // false on the original activity.
                    if (model.type != null && model.type.equals(ActivityType.SHARE)) {
                        Object target = model.mTarget;
                        if (target instanceof UserActivity) {
                            UserActivity a = (UserActivity) target;
                            if (a.getActivityType().equals(ActivityType.WORKOUT)) {
                                if (a.is_imported) {
                                    // unshare from timeline
                                    jobRunner.addJob(ActivityJob.updateField(a.getId(), "is_shared_to_timeline", Boolean.FALSE, requestId));
                                }
                            }
                        }
                    }

                    // Always returns false, so no item is ever hidden by this check.
                    return false;
                }
            })
            .setHeaderAndFlag(options, visible)
            .setStreamType(1)
            .setPostType(PostType.PROFILE_STATUS_COMMENT)
            .build();
    }

    /**
     * Skips the base shouldLoad check and requires initAdapter to have built feedController.
     */
    @Override
    protected void loadPage(int p) {
        feedController.loadPage(p, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The session is pushed again after the controller has handled the result.
        feedController.onActivityResult(requestCode, resultCode, data);
        feedController.updateSession(profileSession);
    }
}
