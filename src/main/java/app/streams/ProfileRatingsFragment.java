/*
 * Shows the profile's ratings in an embedded list driven by a StreamController instead of the
 * inherited paged loader, so loadPage does nothing. buildRatingsJob is the single request builder:
 * the controller calls it through createCommentJob for each page, with its own request id and
 * target. A response handed in from outside goes through applyResponse, either at once when the
 * controller exists or at the end of initAdapter. onShow and onHide toggle the controller's scroll
 * listener, and onDestroyView releases the controller.
 */
package app.streams;

import feed.StreamAdapter;
import feed.StreamController;

import app.profile2.HeaderFeedAdapter;
import app.util2.ResourceHelper;
import app.util2.StringUtils2;
import app.web.StreamFilter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import comments.CommentsRequest;

import de.lorletec.R;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.activity.ActivityListJob;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.core.settings.AppSettings;
import de.lorletec.ui.home.model.StreamItem;
import de.lorletec.ui.profile.ProfileActivity;
import de.lorletec.ui.rate.RateDetailActivity;

import java.util.List;

import posts.PostType;

import app.request.BaseRequest;

import search.SearchField;

import content.ActivityAction;
import content.ContentType;

public class ProfileRatingsFragment extends ProfileFeed {

    /**
     * Null until initAdapter runs with a ProfileActivity attached; every use checks for null
     * first.
     */
    private StreamController streamFeed;

    /**
     * Requests ratings aimed at the profile, newest first, with the owner populated and a total
     * count. The limit of 20 matches the controller's setMaxItems(20).
     */
    public static BaseJob buildRatingsJob(String requestId, String profileId, int page) {
        return ActivityListJob.builder(requestId)
                .targetType(ContentType.PROFILE)
                .action(ActivityAction.RATINGS)
                .sort(SearchField.CREATED_DESC.getValue())
                .id(profileId)
                .fields("target,has_video,body_num,media.photo.cloudinary_id,media.video.cloudinary_id,owner.media.thumb.cloudinary_id,owner.media.thumb.imageUrl,owner.username,created,updated,body_str,act_cmn_count,act_lke_count,act_share_count")
                .withTotalCount()
                .populate("owner", true)
                .page(page)
                .limit(20)
                .build();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(streamFeed != null) streamFeed.release(true);
    }

    @Override
    public void setInitialResponse(BaseRequest response) {
        // The response is kept even when the controller is missing. In that case applyResponse
        // only records items, and initAdapter applies the response again after building the
        // controller.
        initialResponse = response;
        if(initialResponse != null) applyResponse();
    }

    @Override
    public void onShow() {
        super.onShow();
        if(streamFeed != null) {
            streamFeed.bindSendListener(rootView);
            streamFeed.toggleScrollListener(true);
        }
    }

    @Override
    public void onHide() {
        super.onHide();
        if(streamFeed != null) streamFeed.toggleScrollListener(false);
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
    public void attachAdapter() {
        // Builds the controller in place of the inherited attachAdapter, which is not called.
        initAdapter();
    }

    @Override
    protected void initAdapter() {
        final ProfileActivity activity = (ProfileActivity) getSupportActivity();
        // Without the activity no controller is built, and since loadPage is empty nothing loads.
        if(activity == null) return;

        streamFeed = new StreamController.StreamBuilder(getSupportActivity())
                .setFragmentManager(getSupportActivity().getSupportFragmentManager())
                .setProfileSession(userProfile)
                .setOwnerId(currentProfileId)
                .setRecycler(recyclerView)
                .setRootContainer(activity.getRootLayout())
                .setContainerView(activity.getCommentView())
                .setMaxItems(20)
                .setShowHeader(false)
                .setAutoLoad(true)
                .setHeaderFlag(false)
                .setTargetAndType(userId, ContentType.PROFILE)
                .setPostType(PostType.ACTIVITY_COMMENT)
                .setCallbacksHelper(new StreamController.StreamCallbacks() {
                    @Override
                    public void onStart() {
                        ((ProfileActivity) getSupportActivity()).onLoadingChanged(true);
                    }

                    @Override
                    public void onStop() {
                        ((ProfileActivity) getSupportActivity()).onLoadingChanged(false);
                    }

                    @Override
                    public void onResume() {
                        ((ProfileActivity) getSupportActivity()).onLoadingChanged(false);
                    }

                    @Override
                    public StreamAdapter createStreamAdapter(Activity activity, AppSettings settings, StreamController feed,
                                                             StreamAdapter.AdapterListener listener, UserProfile profile) {
                        // The boolean is true when the viewed profile id differs from the current
                        // profile id, that is, when someone else's profile is being viewed.
                        return new HeaderFeedAdapter(activity, settings, currentProfileId, !currentProfileId.equals(userId), listener);
                    }

                    @Override
                    public BaseJob createCommentJob(boolean isManual, String requestId, ContentType type,
                                                    String targetId, CommentsRequest flags, Integer page, Integer limit) {
                        // Paging goes through the ratings job: the controller's request id and its
                        // target (the profile).
                        return buildRatingsJob(requestId, targetId, page);
                    }

                    @Override
                    public List<StreamItem> buildStreamItems(List<UserActivity> list, StreamFilter filter,
                                                             CommentsRequest flags, ResourceHelper helper) {
                        // The fragment's own progress bar is hidden each time the controller turns
                        // a page of activities into items.
                        progressBar.setVisibility(View.GONE);
                        return super.buildStreamItems(list, filter, flags, helper);
                    }

                    @Override
                    public boolean handleCommentClick(Activity owner) {
                        // Opens the rating detail with no existing rate, for the shown user and
                        // their display name. Returning true marks the click as handled.
                        RateDetailActivity.start(getSupportActivity(), null, userId, userProfile.getDisplayName(),
                                false, ContentType.PROFILE, false, false);
                        return true;
                    }

                    @Override
                    public boolean onTouchItem(View view, StreamItem item, int position) {
                        // Only items owned by the current profile open their rate in detail;
                        // touches on other items are still consumed and do nothing.
                        if(currentProfileId.equals(item.profileId)) {
                            RateDetailActivity.start(getSupportActivity(), item.rate, userId, userProfile.getDisplayName(),
                                    true, ContentType.PROFILE, false, false);
                        }
                        return true;
                    }
                })
                .build();
        if(initialResponse != null) applyResponse();
    }

    @Override
    protected void loadPage(int page) {
        // ignore, handled within the StreamController
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // forward to the stream controller
        if(streamFeed != null) streamFeed.onActivityResult(requestCode, resultCode, data);
        // The controller sees every result first. A successful result for request code 217 then
        // forces a reload of the first page.
        if(requestCode == 217 && resultCode == Activity.RESULT_OK && streamFeed != null) {
            streamFeed.loadPage(1, true);
        }
    }

    /**
     * The response data is cast unchecked to a list of activities. ResponsePager.apply takes the
     * controller's page size, and the loading row is hidden. An empty list only refreshes the
     * adapter and stops. Otherwise the activities become stream items (image size only when sizes
     * are known), replace the controller's items, and their comment counts are requested.
     */
    private void applyResponse() {
        // set ratings job response as stream items
        items = (List<UserActivity>) initialResponse.data;

        if(streamFeed != null) {
            // set stream controller items
            app.web.ResponsePager.apply(streamFeed.adapter, initialResponse, streamFeed.pageSize);
            streamFeed.adapter.setLoadingVisible(false);
            if(StringUtils2.isEmpty(items)) {
                streamFeed.adapter.source.notifyDataSetChanged();
                return;
            }
            List<StreamItem> streamItems = StreamItem.fromList(items, streamFeed.currentUser, true,
                    streamFeed.imageSizes == null ? null : streamFeed.imageSizes.imageSize, 0, streamFeed.getHelper());
            streamFeed.setItems(streamItems, true);
            // load comment count for the items
            if(!StringUtils2.isEmpty(items)) streamFeed.loadCommentCounts(items);
        }
    }
}
