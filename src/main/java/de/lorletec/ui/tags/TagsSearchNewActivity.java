/*
 * Shows a stream of activities for a tag or a group of tags. A StreamController drives the stream
 * and uses a comma-joined set of tag ids as its target. start() launches the activity with a type,
 * a title and an optional tag id. With a non-negative type, onCreate queues a CustomTagsJob, and
 * its event fills a TagsGroupsAdapter; choosing a tag, or pressing back to climb the tree, then
 * narrows or widens the search through applyTag. With a tag id, the tag list is hidden and that id
 * is searched directly. Two tabs switch the stream between list and grid mode.
 */
package de.lorletec.ui.tags;

import feed.StreamController;
import feed.StreamAdapter;

import stream.ProfileStreamAdapter;

import org.greenrobot.eventbus.Subscribe;

import recycler.FieldViewAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import de.lorletec.core.db.model.CustomTag;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.BusManager;
import de.lorletec.core.jobs.profile.CustomTagsJob;
import de.lorletec.core.jobs.tags.GetTagActivitiesJob;
import de.lorletec.core.model.ActivityType;
import de.lorletec.core.settings.AppSettings;
import de.lorletec.databinding.ActivityCustomTagsBinding;
import de.lorletec.ui.base.BaseBindingActivity;

import messages.MessageHelper;

import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import app.util2.TextUtils2;
import app.util2.MapUtils;
import app.util2.StringUtils2;

import comments.CommentsRequest;

import content.ContentType;

/**
 * The main Tags Search Activity that will display activities of Tags.
 */

public class TagsSearchNewActivity extends BaseBindingActivity<ActivityCustomTagsBinding> {

    /**
     * Intent keys written by start() and read back in onCreate.
     */
    private final static String EXTRA_TYPE = "EXTRA_TYPE";
    private final static String EXTRA_TAG_ID = "EXTRA_TAG_ID";
    private final static String EXTRA_TAG_TITLE = "EXTRA_TAG_TITLE";

    /**
     * Not assigned in this class, but onCreate calls attach and addJob on it, so it must be set
     * before onCreate runs.
     */
    BusManager jobManager;

    private MessageHelper toolbarHelper;
    /**
     * Built at the end of onCreate. Tab clicks, onActivityResult and onDestroy null-check it
     * because they may run while it is still null.
     */
    private StreamController presenter;
    /**
     * Created by the first CustomTagsEvent. Later events only update it.
     */
    private TagsGroupsAdapter tagsAdapter;
    private FieldViewAdapter<CustomTag, TagsGroupsAdapter.ViewHolder> recyclerAdapter;

    private int type;
    private String tagId;
    private CustomTag selectedTag;
    /**
     * Computed in onPostLayout and handed to the tags adapter as its text color. If the adapter is
     * built while this is still null, the labels keep their default color.
     */
    private ColorStateList tintColors;
    /**
     * Default is 0 => first tab
     */
    private int selectedTab;

    /**
     * Called each time the stream asks for a page job. onRefresh hides it again.
     */
    protected void showLoading() {
        this.binding.tagsLoading.setVisibility(View.VISIBLE);
    }

    protected void hideLoading() {
        this.binding.tagsLoading.setVisibility(View.GONE);
    }

    @Override
    public String getScreenName() {
        return "Tags Search";
    }

    @Override
    protected ViewGroup getContentGroup() {
        return this.binding.tagsContent;
    }

    @Override
    protected ActivityCustomTagsBinding createOwnBinding(LayoutInflater inflater) {
        this.binding = ActivityCustomTagsBinding.inflate(inflater);

        // The tab listeners are wired as soon as the binding exists, which can be before presenter
        // is built.
        this.binding.tabList.setOnClickListener(this::onFirstTabClicked);
        this.binding.tabGrid.setOnClickListener(this::onSecondTabClicked);
        return this.binding;
    }

    @Override
    protected void onPostLayout() {
        // With a custom theme, the tabs use the configured foreground colors and the tint uses the
        // primary color paired with white. Otherwise both are built from fixed resource colors.
        final int white = ContextCompat.getColor(this, 2131100694);
        ColorStateList tabColors;
        if (getConfiguration().hasCustomTheme()) {
            tabColors = getConfiguration().getForegroundColors();
            tintColors = MapUtils.createColorStateList(getConfiguration().getPrimaryColor(), white);
        } else {
            int color = ContextCompat.getColor(this, 2131100670);
            tabColors = MapUtils.createColorStateList(color, ContextCompat.getColor(this, 2131099759));
            tintColors = MapUtils.createColorStateList(color, white);
        }
        // Both tabs get the same tint list, so their selected state alone sets their colors.
        androidx.core.widget.TextViewCompat.setCompoundDrawableTintList(binding.tabList, tabColors);
        androidx.core.widget.TextViewCompat.setCompoundDrawableTintList(binding.tabGrid, tabColors);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCustomTagsEvent(CustomTagsJob.CustomTagsEvent event) {
        // When postEvent returns true, this handler stops without touching the adapter.
        if (jobManager.postEvent(event)) {
            return;
        }

        if (tagsAdapter == null) {
            // type becomes the adapter's level. Per TagsGroupsAdapter, types 0, 1 and 2 list the
            // children of the "sport", "nutrition" or "workout" category.
            this.tagsAdapter = new TagsGroupsAdapter(this, event.data, tintColors, type);
            recyclerAdapter = new FieldViewAdapter<>(binding.tagsList, tagsAdapter, false, false);
            // Clicks run applyTag first. The adapter's own click handler then opens a tag's
            // children or marks a leaf as selected.
            recyclerAdapter.setOnItemClickListener(new FieldViewAdapter.ItemClickListener<CustomTag>() {
                @Override
                public void onItemClick(CustomTag tag, int idx, View view, RecyclerView.ViewHolder holder) {
                    applyTag(tag);
                }
            });
            // The first search covers every id under every listed tag.
            updateSearchQuery();
            return;
        }

        // updateTags rebuilds and returns true only when the new list differs, so an unchanged
        // list does not reload the stream.
        if (tagsAdapter.updateTags(event.data, this)) {
            updateSearchQuery();
        }
    }

    /**
     * Selects the tag and searches for it, or for its childs if it has any.
     */

    private void applyTag(CustomTag tag) {
        this.selectedTag = tag;
        // The title changes only for tags without a category.
        if (tag.category == null) {
            setTitle(tag.tag);
        }
        // A leaf searches its own id. A parent searches the ids from getChildIds joined by commas:
        // if that set holds a and b, the target is "a,b" or "b,a", because HashSet order is not
        // fixed.
        if (StringUtils2.isNullOrEmpty(tag.childs)) {
            // no child, search for tag itself
            presenter.updateTargetId(tag.id);
        } else {
            // search for tag childs
            HashSet<String> contentOwner = tag.getChildIds();
            presenter.updateTargetId(TextUtils2.join(",", contentOwner));
        }
        // The stream shows the new target only after this reload.
        presenter.reloadFirstPage();
    }

    /**
     * Prepares the search query to be used and calls for search.
     */

    private void updateSearchQuery() {
        List<CustomTag> tags = tagsAdapter.getItems();
        // Collecting into one set merges ids that appear under several listed tags before they are
        // joined.
        final HashSet<String> contentOwner = new HashSet<>();
        for (CustomTag tag : tags) {
            contentOwner.addAll(tag.getChildIds());
        }
        presenter.updateTargetId(TextUtils2.join(",", contentOwner));
        presenter.reloadFirstPage();
    }

    private void onFirstTabClicked(View view) {
        selectFirstTab();
    }

    private void onSecondTabClicked(View view) {
        selectSecondTab();
    }

    private void selectFirstTab() {
        // Tab 0 is the list mode and tab 1 is the grid mode. The selection state is updated even
        // when presenter is still null.
        selectedTab = 0;
        updateTabSelection();
        if (presenter != null) {
            presenter.setGridMode(false);
        }
    }

    private void selectSecondTab() {
        selectedTab = 1;
        updateTabSelection();
        if (presenter != null) {
            presenter.setGridMode(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so the stream can react to screens it opened.
        if (presenter != null) {
            this.presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // navigate up the tags tree if possible
        if (tagsAdapter != null) {
            // navigateUp shows the children of the current items' grandparent and returns that
            // grandparent. applyTag then searches all of its children's ids. Only when there is no
            // grandparent does back close the activity.
            CustomTag rs = tagsAdapter.navigateUp();
            if (null != rs) {
                // search for child tags from parent category
                applyTag(rs);
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing type gives -1, which skips both the title and the tag loading.
        this.type = intent.getIntExtra(EXTRA_TYPE, -1);
        this.tagId = intent.getStringExtra(EXTRA_TAG_ID);

        // The job manager is attached before the tags job is queued from this method.
        jobManager.attach(this, this);
        // Must run before any setTitle call, because both setTitle overrides go through
        // toolbarHelper.
        this.toolbarHelper = new MessageHelper(this, getConfiguration());
        this.toolbarHelper.toolbar.setContentInsetStartWithNavigation(0);

        if (type >= 0) {
            // Types 0 to 2 get fixed titles. Other non-negative types keep the current title but
            // still load the tags.
            switch (type) {
                case 0:
                    setTitle(2131953729);
                    break;
                case 1:
                    setTitle(2131953181);
                    break;
                case 2:
                    setTitle(2131954099);
                    break;
            }
            // load all tags
            this.jobManager.addJob(new CustomTagsJob(jobManager.getTag()));
        }

        // Marks the list tab as selected, because selectedTab starts at 0.
        this.updateTabSelection();

        StreamController.StreamBuilder builder = new StreamController.StreamBuilder(this).setProfileSession(getSession().getUserProfile())
                .setOwnerId(accountManager.getProfileId())
                .setRecycler(binding.tagsStream)
                .setCallbacksHelper(new StreamController.StreamCallbacks() {
                    @Override
                    public BaseJob createCommentJob(boolean loadMore, String targetId, ContentType type, String fromId, CommentsRequest request, Integer skip, Integer take) {
                        // Every page request shows the loading view. onRefresh hides it.
                        showLoading();
                        // Asks for four activity types under the target id, with a fixed field
                        // list and the owner and relations included. Paging follows the given
                        // request, fromId, skip and take.
                        return GetTagActivitiesJob.builder(targetId)
                                .activityTypes(ActivityType.GLOBAL_STATUS, ActivityType.MEAL, ActivityType.WORKOUT, ActivityType.STATUS)
                                .fields("name,show_target,duration,sub_type,workout_data,workout_import.from,meal_data,activity_type,target,has_video,media.images.cloudinary_id,media.images.cloudinary_name,media.images.width,media.images.height,media.images.media_type,media.photo.cloudinary_id,media.photo.cloudinary_name,media.photo.width,media.photo.height,media.video.cloudinary_id,media.video.cloudinary_name,media.video.width,media.video.height,owner.media.thumb.cloudinary_id,owner.media.thumb.cloudinary_name,owner.media.thumb.width,owner.media.thumb.height,owner.media.thumb.imageUrl,owner.username,created,updated,body_str,act_cmn_count,act_lke_count,act_share_count,relations.activity_tags.tag,relations.activity_tags.refId,relations.profiles.username,relations.pois.title,relations.pois.refId")
                                .include("owner,relations", true)
                                .withDefaults()
                                .request(request)
                                .fromId(fromId)
                                .skip(skip)
                                .take(take)
                                .build();
                    }

                    @Override
                    public void onRefresh() {
                        hideLoading();
                        // An empty stream hides the tabs and the stream and shows the empty view.
                        // INVISIBLE keeps their layout space.
                        if (presenter.isEmpty()) {
                            binding.tabList.setVisibility(View.INVISIBLE);
                            binding.tabGrid.setVisibility(View.INVISIBLE);
                            binding.tagsStream.setVisibility(View.INVISIBLE);
                            binding.tagsEmpty.setVisibility(View.VISIBLE);
                        } else {
                            binding.tabList.setVisibility(View.VISIBLE);
                            binding.tabGrid.setVisibility(View.VISIBLE);
                            binding.tagsStream.setVisibility(View.VISIBLE);
                            binding.tagsEmpty.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public StreamAdapter createStreamAdapter(Activity activity, AppSettings settings, StreamController controller, StreamAdapter.AdapterListener listener, UserProfile profile) {
                        // The stream uses a ProfileStreamAdapter with tagMode switched on.
                        ProfileStreamAdapter adapter = new ProfileStreamAdapter(activity, settings, listener, profile, false, true, false);
                        adapter.tagMode = true;
                        return adapter;

                    }
                })
                .setRootContainer(binding.tagsContent)
                .setContainerView(binding.tagsCommentBar)
                .setLoadMore(true);
        presenter = builder.build();

        // A direct tag id skips the tag tree: the title gets a "#" prefix, the list and divider
        // are hidden, and the search starts immediately.
        if (!StringUtils2.isEmpty(this.tagId)) {
            String titleName = intent.getStringExtra(EXTRA_TAG_TITLE);
            if (!StringUtils2.isEmpty(titleName)) {
                setTitle("#" + titleName);
            }
            binding.tagsList.setVisibility(View.GONE);
            binding.tagsDivider.setVisibility(View.GONE);

            this.presenter.updateTargetId(this.tagId);
            this.presenter.reloadFirstPage();
        }

    }

    /**
     * Updates the tab headers.
     */

    private void updateTabSelection() {
        // Exactly one tab is selected, and any nonzero selectedTab counts as the grid tab.
        this.binding.tabList.setSelected(selectedTab == 0);
        this.binding.tabGrid.setSelected(selectedTab != 0);
    }

    /**
     * Starts this activity.
     *
     * @param context used to start
     * @param type of the page
     * @param name that is used as title
     * @param tagId of the tag to search for
     */

    public static void start(Context context, int type, String name, String tagId) {
        // A null context or a finishing activity launches nothing.
        if (context == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        final Intent intent = new Intent(context, TagsSearchNewActivity.class);

        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_TAG_ID, tagId);
        // search name
        intent.putExtra(EXTRA_TAG_TITLE, name);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released after the superclass's onDestroy, and only if it was ever
        // built.
        if (presenter != null) {
            this.presenter.onDestroy();
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // Titles go to toolbarHelper's toolbar instead of the default activity title.
        this.toolbarHelper.setTitle(title);
    }

    @Override
    public void setTitle(int id) {
        this.toolbarHelper.setTitle(id);
    }

}
