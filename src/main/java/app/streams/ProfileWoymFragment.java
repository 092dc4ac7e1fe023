/*
 * Embedded profile list for workout, nutrition, saved and other modes, all run by one
 * StreamController whose adapter is a ContentAdapter. initAdapter configures the controller per
 * mode: stream mode, stream type, post type and a callback set. In those callbacks,
 * createStreamAdapter seeds the adapter and createCommentJob picks the load job for the mode.
 * streamFeed and adapter are created in initAdapter, and onActivityBound, loadPage and
 * onActivityResult then use them. loadPage drops page requests until the controller exists.
 */
package app.streams;

import feed.StreamAdapter;
import feed.StreamController;
import feed.StreamItemViewType;

import app.stream.ContentAdapter;
import app.util2.ResourceHelper;
import app.util2.StringUtils2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import comments.CommentsRequest;

import de.lorletec.R;
import de.lorletec.api.modelnoproguard.activity.BaseModel;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.activity.SavePostJob;
import de.lorletec.core.jobs.profile.ProfileStreamJob2;
import de.lorletec.core.model.courses.Livestream;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.core.settings.AppSettings;
import de.lorletec.ui.home.model.StreamItem;
import de.lorletec.ui.livestreams.LivestreamDetailActivity;
import de.lorletec.ui.profile.ProfileActivity;
import de.lorletec.ui.woym.WOYMActivity;
import de.lorletec.ui.woym.model.WOYM;

import java.util.ArrayList;

import posts.PostType;

import content.ContentType;

public class ProfileWoymFragment extends ProfileFeed {

    private StreamController streamFeed;
    /**
     * Assigned inside createStreamAdapter, so it is set only once the controller has been built.
     * onActivityBound inserts into it directly.
     */
    private ContentAdapter adapter;

    /**
     * The per-mode stream type passed to setStreamType. Saved uses 8 (the controller takes the
     * saved posts' pages in stream type 8), workout 5, and every other mode 4.
     */
    private int getColumnCount() {
        switch (mode) {
            case MODE_WORKOUT:
                return 5;
            case MODE_SAVED:
                return 8;
            default:
                return 4;
        }
    }

    /**
     * Nutrition and workout use profile status comments. Every other mode passes null as the
     * controller's post type.
     */
    private PostType getCommentType() {
        switch(mode) {
            case MODE_NUTRITION:
            case MODE_WORKOUT:
                return PostType.PROFILE_STATUS_COMMENT;
            default:
                return null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(streamFeed != null) streamFeed.release(true);
    }

    @Override
    public void onShow() {
        super.onShow();
        // Saved mode gets no send listener binding and no scroll listener.
        if(streamFeed != null && mode != FeedMode.MODE_SAVED) {
            streamFeed.bindSendListener(rootView);
            streamFeed.toggleScrollListener(true);
        }
    }

    @Override
    public void onActivityBound(UserActivity activity, WOYM data) {
        // insert the new activity at position 1
        StreamItem item = new StreamItem(activity, userProfile, eventProvider, false, streamFeed.imageSizes, new ResourceHelper(context));
        // Index 1 places the new item right after the header that createStreamAdapter puts first
        // on one's own profile. This requires initAdapter to have built both streamFeed and
        // adapter.
        adapter.addItem(item, 1);
    }

    @Override
    protected boolean isEmbedded() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_profile_embedded;
    }

    @Override
    protected void initAdapter() {
        final ProfileActivity activity = (ProfileActivity) getSupportActivity();
        if(activity == null) return;

        // Saved mode uses stream mode 2 and every other mode uses 0. The list holds at most 12
        // items, has no refresh layout, and runs in list mode.
        streamFeed = new StreamController.StreamBuilder(getSupportActivity())
                .setFragmentManager(((ProfileActivity) getSupportActivity()).getSupportFragmentManager())
                .setProfileSession(userProfile)
                .setOwnerId(currentProfileId)
                .setRefreshLayout(null)
                .setStreamMode(mode == FeedMode.MODE_SAVED ? 2 : 0)
                .setRecycler(recyclerView)
                .setRootContainer(activity.getRootLayout())
                .setContainerView(activity.getCommentView())
                .setMaxItems(12)
                .setListMode(true)
                .setStreamType(getColumnCount())
                .setPostType(getCommentType())
                .setCallbacksHelper(new StreamController.StreamCallbacks() {
                    @Override
                    public StreamAdapter createStreamAdapter(Activity activity, AppSettings settings, StreamController feed,
                                                             StreamAdapter.AdapterListener listener, UserProfile profile) {
                        // The last argument is true only in my-feed mode. Saved mode turns off the
                        // header and marks the adapter as saved.
                        adapter = new ContentAdapter(activity, settings, listener, userProfile, isOwnProfile, true, mode == FeedMode.MODE_MY_FEED);
                        if(mode == FeedMode.MODE_SAVED) {
                            adapter.headerEnabled = false;
                            adapter.savedMode = true;
                        }
                        ArrayList<StreamItem> data = new ArrayList<>();
                        // Seeds the list as header then footer on one's own profile when the
                        // header stays enabled, else the footer alone. For example, saved mode on
                        // one's own profile starts as just the footer.
                        if(isOwnProfile && adapter.headerEnabled) data.add(new StreamItem(StreamItemViewType.TYPE_HEADER));
                        data.add(new StreamItem(StreamItemViewType.TYPE_FOOTER));
                        if(isOwnProfile) adapter.ownProfile = true;
                        adapter.setMode(mode);
                        adapter.setItems(data, false);
                        return adapter;
                    }

                    @Override
                    public BaseJob createCommentJob(boolean isManual, String id, ContentType type,
                                                    String targetId, CommentsRequest flags, Integer page, Integer limit) {
                        // Modes other than workout, nutrition and saved get no load job. id is the
                        // controller's request id, which its events are matched by.
                        switch(mode) {
                            case MODE_WORKOUT:
                                return ProfileStreamJob2.createWorkoutStreamJob(ProfileWoymFragment.this.userId, flags, page, limit, id);
                            case MODE_NUTRITION:
                                return ProfileStreamJob2.createMealStreamJob(ProfileWoymFragment.this.userId, flags, page, limit, id);
                            case MODE_SAVED:
                                // Saved posts load for the shown user, passing along the
                                // controller's flags, page, limit and id.
                                return new SavePostJob(ProfileWoymFragment.this.userId, 3, flags, page, limit, id);
                            default:
                                return null;
                        }
                    }

                    @Override
                    public boolean handleCommentClick(Activity owner) {
                        // Nutrition passes 1 and every other mode 2, so a click in workout mode
                        // starts the activity with 2, 1 and an empty string.
                        WOYMActivity.start(owner, mode == FeedMode.MODE_NUTRITION ? 1 : 2, 1, "");
                        return true;
                    }

                    @Override
                    public boolean onTouchItem(View view, StreamItem item, int position) {
                        // Livestream items open the livestream detail from the source object of
                        // the item's target. All other items open the controller's detail view at
                        // their position.
                        if(item.isSourceLivestream) {
                            LivestreamDetailActivity.start(context,
                                    (Livestream) ((BaseModel) item.mTarget).source_object, false);
                        } else {
                            streamFeed.openDetail(item, position);
                        }
                        return true;
                    }

                    @Override
                    public void onSavedPostsLoaded(ArrayList<StreamItem> items, int position) {
                        // Fires only in saved mode when the first page comes back empty, so later
                        // empty pages do not trigger the mode listener.
                        if(mode == FeedMode.MODE_SAVED && StringUtils2.isEmpty(items)
                                && position == 1) {
                            // nothing saved yet: let the mode listener react
                            modeSelectionListener.onModeSelected(mode);
                        }
                    }

                })
                .setAutoLoad(true)
                .build();
    }

    @Override
    protected void loadPage(int page) {
        // Requests made before initAdapter builds the controller are dropped. Later ones pass
        // through as non-forced loads.
        if(streamFeed == null) return;
        streamFeed.loadPage(page, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // forward to the stream controller
        streamFeed.onActivityResult(requestCode, resultCode, data);
    }
}
