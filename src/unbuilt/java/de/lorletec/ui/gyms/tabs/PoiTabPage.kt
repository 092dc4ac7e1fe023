/*
 * Builds a pager page that shows a rating summary above a paged stream of rating activities for
 * one POI. bind first sets up the rating adapter from the current rating, then builds a
 * StreamController whose callbacks create the comment adapter and the ActivityJob that loads each
 * page, and finally loads page 1. Host events are passed on to the controller: pause, settings
 * changes, activity results, back presses and menu selections. setRating and showUserActivity push
 * new data into the two adapters, and the handler with invalidateTask redraws the list shortly
 * after a photo is selected.
 */
package de.lorletec.ui.gyms.tabs

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import content.ActivityAction
import content.ContentType
import app.contracts.SessionState
import de.lorletec.R
import de.lorletec.api.modelnoproguard.activity.RatingDetailed
import de.lorletec.core.db.model.UserProfile
import de.lorletec.core.jobs.BaseJob
import de.lorletec.core.jobs.activity.ActivityJob
import de.lorletec.core.model.useractivity.UserActivity
import de.lorletec.core.settings.AppSettings
import de.lorletec.ui.home.model.StreamItem
import de.lorletec.view.viewpager2.PagerItem
import feed.StreamAdapter
import feed.StreamController
import recycler.FieldViewAdapter
import comments.CommentsRequest
import posts.PostType
import search.SearchField
import app.ui.rating.RatingAdapter
import app.ui.rating.StreamCommentAdapter

/**
 * commentRoot and emojiRoot go to the stream controller as its container and root views.
 * tabsCallbacks is used only to close the tabs when the title is tapped.
 */
class PoiTabPage(
    private val activity: FragmentActivity,
    private val tabsCallbacks: PoiTabsAdapter.TabsCallbacks,
    private val settings: SessionState,
    private val poiId: String,
    private val commentRoot: View,
    private val emojiRoot: ViewGroup
) : PagerItem(R.string.ratings) {

    /**
     * These stay null until bind, and commentAdapter until the controller asks for its adapter.
     * Every use goes through safe calls, so calls made earlier do nothing.
     */
    private var adapter: RatingAdapter? = null
    private var commentAdapter: StreamCommentAdapter? = null
    private var pager: StreamController? = null

    private var recyclerView: RecyclerView? = null
    private var handler: Handler? = null
    private var invalidateTask: Runnable? = null

    /**
     * Kept so that an adapter built by a later bind starts from the last rating passed to
     * setRating.
     */
    private var rating: RatingDetailed? = null

    override val tabCount: Int
        get() = 3

    override fun selectDefaultTab() {
        pager?.loadPage(1, false)
    }

    private fun setupRatingAdapter(itemView: View) {
        val rv = itemView.findViewById<RecyclerView>(R.id.ratingRecyclerView)
        val ratingAdapter = RatingAdapter(itemView.context, rating, R.layout.view_dashboard_show)
        adapter = ratingAdapter
        FieldViewAdapter(rv, ratingAdapter, false, false)
    }

    /**
     * selectDefaultTab runs last because it needs the pager that setupPager creates.
     */
    override fun bind(itemView: View) {
        super.bind(itemView)
        setupRatingAdapter(itemView)
        setupPager(itemView)
        itemView.findViewById<View>(R.id.titleTextView).setOnClickListener { onActionClick(it) }
        selectDefaultTab()
    }

    /**
     * Pausing calls the controller's onDestroy and keeps the reference.
     */
    override fun onPause() {
        pager?.onDestroy()
    }

    override fun onSettingsChanged(settings: SessionState?) {
        pager?.setFilter(settings)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        pager?.onActivityResult(requestCode, resultCode, data)
    }

    fun handleBackPressed(): Boolean {
        // Returns false when there is no pager, so the host handles back itself. Otherwise
        // hideCommentInput decides.
        return pager?.hideCommentInput() ?: false
    }

    fun onMenuItemSelected(item: MenuItem?): Boolean {
        return pager?.onOptionsItemSelected(item) ?: false
    }

    fun setRating(rating: RatingDetailed?) {
        this.rating = rating
        // Also stored so that later binds start from this rating.
        adapter?.updateRatings(rating, true)
    }

    fun showUserActivity(activity: UserActivity?) {
        // Passes the session's current user and the pager's user along with the activity. Does
        // nothing until the stream adapter exists.
        commentAdapter?.updateOrAddComment(settings.currentUser(), activity, pager?.currentUser)
    }

    private fun onActionClick(v: View) {
        tabsCallbacks.onClose()
    }

    /**
     * Skips the redraw once the activity is finishing, since the delayed task can run after that.
     */
    private fun postInvalidateIfAlive() {
        if (!activity.isFinishing) {
            recyclerView?.postInvalidate()
        }
    }

    private fun setupPager(itemView: View) {
        recyclerView = itemView.findViewById(R.id.recycler)

        invalidateTask = Runnable { postInvalidateIfAlive() }
        // The main looper makes the delayed invalidate run on the UI thread.
        handler = Handler(Looper.getMainLooper())

        // Configures the stream with max items 5, no pull refresh and no header. The target is
        // this POI as ContentType.POI, with ACTIVITY_COMMENT posts.
        pager = StreamController.StreamBuilder(activity)
            .setFragmentManager(activity.supportFragmentManager)
            .setProfile(settings)
            .setRecycler(recyclerView)
            .setRootContainer(emojiRoot)
            .setContainerView(commentRoot)
            .setMaxItems(5)
            .setPullEnabled(false)
            .setShowHeader(false)
            .setTargetAndType(poiId, ContentType.POI)
            .setPostType(PostType.ACTIVITY_COMMENT)
            .setHeaderFlag(false)
            .setCallbacksHelper(object : StreamController.StreamCallbacks {
                override fun createStreamAdapter(
                    activity: Activity, prefs: AppSettings,
                    parent: StreamController, streamClick: StreamAdapter.AdapterListener,
                    mUserProfile: UserProfile
                ): StreamAdapter {
                    // Kept in commentAdapter so that showUserActivity can update it.
                    // invalidateTask and handler are handed over here, which is why setupPager
                    // creates them before build.
                    commentAdapter = StreamCommentAdapter(
                        activity, prefs, settings.feedOptions(),
                        streamClick, invalidateTask, handler
                    )
                    return commentAdapter!!
                }

                // Requests rating activities on the target, newest first. Results are limited to
                // the listed fields and include the owner relation, and start and count page them.
                override fun createCommentJob(
                    isFirstPage: Boolean,
                    targetId: String?, contentType: ContentType?,
                    mode: String?, request: CommentsRequest?, start: Int?, count: Int?
                ): BaseJob<*> {
                    return ActivityJob.forTarget(targetId)
                        .targetType(contentType)
                        .action(ActivityAction.RATINGS)
                        .sort(SearchField.CREATED_DESC.apiValue())
                        .mode(mode)
                        .fields(
                            "target," +
                                    "has_video," +
                                    "body_num," +
                                    "media.photo.cloudinary_id," +
                                    "media.video.cloudinary_id," +
                                    "owner.media.thumb.cloudinary_id," +
                                    "owner.media.thumb.imageUrl," +
                                    "owner.username," +
                                    "created," +
                                    "updated," +
                                    "body_str," +
                                    "act_cmn_count," +
                                    "act_lke_count," +
                                    "act_share_count"
                        )
                        .withRelations()
                        .relation("owner", true)
                        .start(start)
                        .count(count)
                        .build()
                }

                override fun onPhotoSelected(urls: ArrayList<StreamItem>?, position: Int) {
                    // Removing any pending task before posting means a quick run of selections
                    // causes one redraw, 250 ms after the last selection.
                    handler?.removeCallbacks(invalidateTask!!)
                    handler?.postDelayed(invalidateTask!!, 250)
                }
            }).build()
    }
}
