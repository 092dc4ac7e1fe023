package de.lorletec.ui.image

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.fragment.BindingFragment
import app.fragment.GalleryImageFragment
import app.request.BaseRequest
import app.request2.ActionRequest
import app.request2.UserActivityRequest
import content.ActivityAction
import de.lorletec.R
import de.lorletec.core.jobs.poi.PoiJob
import de.lorletec.model.common.Image
import de.lorletec.ui.DeepLinks
import de.lorletec.ui.base.BaseActivity
import de.lorletec.ui.gyms.GymDetailsActivity
import de.lorletec.ui.profile.ProfileActivity
import events.ProfileJobResult
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import parcel.ParcelableWrapper

/**
 * Shows images full screen, one GalleryImageFragment page each, starting at "current_position".
 * Unless the social options are NONE, a bar acts on the shown page: like, rate, comment, share,
 * open the owner or the gym its link names. Leaving returns the images (EXTRA_IMAGES, with their
 * new likes) and the caller's EXTRA_PARENT_CODE.
 */
class GalleryActivity : BaseActivity<ViewBinding>(), GalleryListener {

    /** Whether the pages offer the media actions. */
    enum class Mode { NONE, MEDIA }

    /** Which social actions (like, comment, share) the pages offer. */
    enum class SocialOptions { NONE, MEDIA, FULL }

    private var images: MutableList<Image> = mutableListOf()
    private lateinit var pager: ViewPager2
    private lateinit var actions: ViewGroup
    private lateinit var likeButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        // Every page gets this screen as its listener, also the pages a recreated screen restores.
        supportFragmentManager.addFragmentOnAttachListener { _, f -> (f as? BindingFragment<*>)?.setImageListener(this) }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gallery)
        images = ArrayList(ParcelableWrapper.unwrap<List<Image>>(intent.getParcelableExtra("EXTRA_IMAGES")) ?: emptyList())
        title = intent.getStringExtra("username")
        val counter = findViewById<TextView>(R.id.gallery_counter)
        pager = findViewById(R.id.gallery_pager)
        actions = findViewById(R.id.gallery_actions)
        likeButton = findViewById(R.id.gallery_like)
        val social = intent.getSerializableExtra("social_options_state") as? SocialOptions ?: SocialOptions.NONE
        actions.visibility = if (social == SocialOptions.NONE) View.GONE else View.VISIBLE
        likeButton.setOnClickListener { currentPage()?.toggleLike() }
        findViewById<View>(R.id.gallery_rate).setOnClickListener { currentPage()?.rateImage(supportFragmentManager) }
        findViewById<View>(R.id.gallery_comment).setOnClickListener { currentPage()?.openComments(this) }
        findViewById<View>(R.id.gallery_share).setOnClickListener { currentPage()?.shareImage(sessionProvider.get().getFeatureFlags()) }
        findViewById<View>(R.id.gallery_owner).setOnClickListener { currentPage()?.openOwnerProfile() }
        findViewById<View>(R.id.gallery_gym).setOnClickListener { currentPage()?.let { it.openPoi(it.image?.onClickUrl ?: "") } }
        pager.adapter = PageAdapter(this, images, resources.displayMetrics.widthPixels)
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                counter.text = getString(R.string.gallery_counter, position + 1, images.size)
                showActions(images.getOrNull(position))
            }
        })
        pager.setCurrentItem(intent.getIntExtra("current_position", 0), false)
        setImagesResult()
    }

    /** The page on screen (ViewPager2 tags its fragments "f" + item id). */
    private fun currentPage(): GalleryImageFragment? =
        supportFragmentManager.findFragmentByTag("f" + pager.currentItem) as? GalleryImageFragment

    private fun showActions(image: Image?) {
        likeButton.text = getString(R.string.gallery_likes, getString(R.string.misc_like), image?.likeCount ?: 0)
        likeButton.isActivated = image?.isLiked == true
        findViewById<View>(R.id.gallery_gym).visibility =
            if (DeepLinks.LinkType.typeOf(image?.onClickUrl ?: "") == DeepLinks.LinkType.POI) View.VISIBLE else View.GONE
    }

    private fun setImagesResult() {
        // GalleryResults applies the images only when the result code is the caller's parent code.
        setResult(intent.getIntExtra("EXTRA_PARENT_CODE", Activity.RESULT_OK), Intent()
            .putExtra("EXTRA_IMAGES", ParcelableWrapper.wrap(ArrayList(images)))
            .putExtra("EXTRA_PARENT_CODE", intent.getIntExtra("EXTRA_PARENT_CODE", 0)))
    }

    /** A page loaded or changed its image. */
    override fun onImageClicked(receptionImage: Image, secondaryCode: Int) {
        if (secondaryCode !in images.indices) return
        images[secondaryCode] = receptionImage
        setImagesResult()
        if (secondaryCode == pager.currentItem) showActions(receptionImage)
    }

    /** The bar is off while a page's like or rating is on its way; like stays off when the image forbids it. */
    override fun onSelectionChanged(isPrimary: Boolean, forceUpdate: Boolean) {
        for (i in 0 until actions.childCount) {
            actions.getChildAt(i).isEnabled = isPrimary
        }
        likeButton.isEnabled = isPrimary && forceUpdate
    }

    override fun getAnchorView(): View = pager

    /** The image of this gallery the result is about; null for results of other screens. */
    private fun imageOf(event: BaseRequest<*>, targetId: String?): Image? {
        val image = images.firstOrNull { it.id != null && it.id == targetId } ?: return null
        if (event.error != null) onSelectionChanged(true, !image.disableLike)
        return if (event.error != null) null else image
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCreateActivityEvent(event: UserActivityRequest) {
        val image = imageOf(event, event.targetId) ?: return
        if (event.action == ActivityAction.LIKE) {
            image.isLiked = true
            image.likeCount++
        } else if (event.action == ActivityAction.RATE) {
            image.isRated = true
        }
        onImageClicked(image, images.indexOf(image))
        onSelectionChanged(true, !image.disableLike)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteActivityEvent(event: ActionRequest) {
        val params = event.params as? de.lorletec.core.jobs.activity.UnlikeActivityJob.Event ?: return
        val image = imageOf(event, params.targetId) ?: return
        if (event.body == ActivityAction.LIKE) {
            image.isLiked = false
            image.likeCount = maxOf(0, image.likeCount - 1)
        }
        onImageClicked(image, images.indexOf(image))
        onSelectionChanged(true, !image.disableLike)
    }

    /** The owner a page asked for (openOwnerProfile). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetProfileEvent(event: ProfileJobResult) {
        val profile = event.data ?: return
        if (event.error != null || images.none { it.ownerId != null && it.ownerId == profile._id }) return
        ProfileActivity.launch(this, profile, sessionProvider.get().myProfileId() ?: "")
    }

    /** The gym a page's link names (openPoi). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetPoiByIdEvent(event: PoiJob.Event) {
        val poi = event.data ?: return
        if (event.error == null) GymDetailsActivity.start(this, poi)
    }

    private class PageAdapter(activity: GalleryActivity, private val images: List<Image>, private val screenWidth: Int) :
        FragmentStateAdapter(activity) {
        override fun createFragment(position: Int): Fragment = GalleryImageFragment.newInstance(images[position], position, screenWidth)

        override fun getItemCount() = images.size
    }
}
