/*
 * Shows one point of interest, found from the launching intent as a POI object, through a news
 * item that refers to one, or only by its id, and manages its favorite icon and its links to legal
 * texts. onPreCreate settles the poi, item id, title and local favorite state before setupViews
 * draws the icon. Favorites run in one of two modes chosen by AppFlags. In server mode, a click
 * queues a post or delete job on the bus manager, and the result events redraw the icon. In local
 * mode, the single POI saved in settings is the favorite, and it is cleared through the sticky
 * FlaggedTask callback.
 */
package app.poidetail

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.Toast

import androidx.core.content.IntentCompat

import app.ui.details.BaseDetailActivity
import app.web.MediaModelMapper
import intents.IntentExtras
import app.util2.StringUtils
import app.util2.UiUtils
import app.util2.ViewUtils
import app.net.tasks.FlaggedTask
import app.eventbus.BooleanFlags

import de.lorletec.AppFlags
import de.lorletec.R
import de.lorletec.api.modelnoproguard.news.News
import de.lorletec.core.jobs.device.DeviceLogoutJob
import de.lorletec.core.jobs.poi.DeletePoiFromFavoritesJob
import de.lorletec.core.jobs.poi.PostPoiToFavoritesJob
import de.lorletec.core.model.gyms.Poi
import de.lorletec.core.model.media.Media
import de.lorletec.core.model.media.MediaContainer
import de.lorletec.ui.base.SimpleTextActivity
import de.lorletec.ui.gyms.BasePoiActivityBinding

import favorites.DeletePoiFromFavoritesEvent
import favorites.PostPoiToFavoritesEvent

import resources.ColorResources

import content.ContentType

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import images.ImageSize

/**
 * Shows a POI with its legal links and favorite state.
 */
abstract class PoiDetailActivity : BaseDetailActivity() {
    companion object

    /**
     * The renamed JVM accessors keep the generated accessors of this property from clashing with
     * the explicit getPoi and setPoi methods below.
     */
    @get:JvmName("poiValue") @set:JvmName("poiValue")
    private var poi: Poi? = null
    private var news: News? = null
    /**
     * Gates updateFavoriteIcon: while false, the icon is never made visible or redrawn.
     */
    private var showFavoriteIcon: Boolean = false
    /**
     * Local favorite state; it is read only when server favorites are off.
     */
    private var isFavorite: Boolean = false
    /**
     * Cache filled on first use by getInactiveDrawable; getActiveDrawable fills activeDrawable the
     * same way.
     */
    @JvmField
    protected var inactiveDrawable: Drawable? = null
    @JvmField
    protected var activeDrawable: Drawable? = null

    /**
     * Assumes the base class inflated a BasePoiActivityBinding; any other binding makes this cast
     * throw.
     */
    private val binding: BasePoiActivityBinding
        get() = viewBinding as BasePoiActivityBinding

    override fun onPreCreate() {
        news = IntentExtras.getParcelable(intent, "EXTRA_NEWS") as News?

        // poi can be present in Intent or News
        if (news != null) {
            poi = MediaModelMapper.toPoi(news?.referencesPoi)
            hasStatusChanged = true
        } else {
            poi = intent?.let { IntentCompat.getParcelableExtra(it, "EXTRA_POI", Poi::class.java) }
            // With neither news nor a POI, only the id is known, so the title stays unset here.
            if (poi == null) {
                itemId = intent.getStringExtra("EXTRA_POI_ID")
            }
        }
        // Runs after both branches so itemId is filled before it is compared with the saved
        // favorite id below.
        applyPoi()

        // The icon is offered only to logged-out users here; for logged-in users, onPostLayout
        // turns it on in server mode.
        if (BooleanFlags.ENABLE_ANONIMOUS_LOGIN) {
            if (isLoggedIn) {
                showFavoriteIcon = false
            } else {
                showFavoriteIcon = true
                // POI id - needed to check if the POI was added before
                val id = settings.savedPoi().poiId()
                // is this POI favorited?
                if (id != null && id.isNotEmpty()) {
                    // Example: a saved id "42" and an itemId "42" mark this screen as the
                    // favorite; any other itemId leaves it false.
                    isFavorite = StringUtils.areEqual(id, itemId)
                    // set the cover media and title
                    if (isFavorite) {
                        // Rebuilds the title and a one-item header list from the values saved with
                        // the favorite, so the screen shows them without the POI object.
                        itemTitle = settings.savedPoi().poiTitle()
                        val image = settings.savedPoi().poiImageUrl()
                        if (image != null && image.isNotEmpty()) {
                            val medias = ArrayList<Media>(1)
                            val media = Media()
                            media.imageUrl = image
                            medias.add(media)
                            if (mediaContainer == null) {
                                mediaContainer = MediaContainer()
                            }
                            mediaContainer?.headers = medias
                        }
                    }
                }
            }
        }
    }

    override fun onPostLayout() {
        // Server mode always shows the icon, whatever was decided in onPreCreate.
        if (usesServerFavorites) {
            binding.favoriteIcon.setImageResource(2131231172)
            showFavoriteIcon = true
        }
    }

    private fun applyPoi() {
        val p = poi
        // A null poi leaves itemId as it is, so an id taken from EXTRA_POI_ID survives.
        if (p != null) {
            itemId = p.id
            itemTitle = p.title
        }
        contentType = ContentType.POI
        bindPoi(poi)
    }

    protected fun getPoi(): Poi? {
        return poi
    }

    protected fun getNews(): News? {
        return news
    }

    protected fun setPoi(poi: Poi?) {
        this.poi = poi
    }

    protected fun setNews(news: News?) {
        this.news = news
    }

    override fun setupViews() {
        super.setupViews()
        updateFavoriteIcon()
    }

    override fun setupClickListeners() {
        super.setupClickListeners()

        if (binding.termsText != null) {
            binding.termsText.setOnClickListener { view -> onTermsClick(view) }
        }
        if (binding.termsAndCondsText != null) {
            binding.termsAndCondsText.setOnClickListener { view -> onTermsAndCondsClick(view) }
        }
        if (binding.dataProtectionText != null) {
            binding.dataProtectionText.setOnClickListener { view -> onDataProtectionClick(view) }
        }
        binding.favoriteIcon.setOnClickListener { view -> onFavoriteClick(view) }
    }

    private fun onTermsClick(view: View) {
        openTerms()
    }

    private fun onTermsAndCondsClick(view: View) {
        openTermsAndConds()
    }

    private fun onDataProtectionClick(view: View) {
        openDataProtection()
    }

    private fun onFavoriteClick(view: View) {
        toggleFavorite()
    }

    /**
     * Read from AppFlags on every access, with nothing cached here.
     */
    val usesServerFavorites: Boolean
        get() = AppFlags.useServerFavorites()

    /**
     * Returns the Drawable used to show the non favorite status.
     */
    protected open fun getInactiveDrawable(): Drawable? {
        var d = inactiveDrawable
        if (d == null) {
            d = ColorResources.getDrawable(this, 2131231363)
            inactiveDrawable = d
        }
        return d
    }

    /**
     * Returns the Drawable used to show the favorite status.
     */
    protected open fun getActiveDrawable(): Drawable? {
        var d = activeDrawable
        if (d == null) {
            d = ColorResources.getDrawable(this, 2131231364)
            activeDrawable = d
        }
        return d
    }

    /**
     * Returns true if the user favorited this POI "already".
     */
    protected val isFavorited: Boolean
        get() = if (usesServerFavorites) {
            // In server mode a logged-out user never counts as having favorited; a logged-in user
            // counts if the saved favorites contain itemId.
            if (isLoggedIn) {
                settings.favorites().contains(itemId)
            } else {
                false
            }
        } else {
            isFavorite
        }

    protected fun updateLegalLinks() {
        val p = poi
        // The elvis binds tighter than the comparison, so each flag is true only for a non-null,
        // non-empty text; for example, terms equal to "" gives false.
        val hasTerms = p?.terms != null && p.terms?.length ?: 0 > 0
        val hasDataProtection = p?.data_protection != null && p?.data_protection?.length ?: 0 > 0
        val hasTermsAndConds = p?.terms_and_conds != null && p?.terms_and_conds?.length ?: 0 > 0
        if (binding.termsText != null) {
            ViewUtils.setVisible(binding.termsText, hasTerms)
        }
        if (binding.dataProtectionText != null) {
            ViewUtils.setVisible(binding.dataProtectionText, hasDataProtection)
        }
        if (binding.termsAndCondsText != null) {
            ViewUtils.setVisible(binding.termsAndCondsText, hasTermsAndConds)
        }
        if (binding.infoContainer != null) {
            // The info block is hidden only when all three legal texts and the description are
            // empty or missing.
            if (!hasTerms && !hasDataProtection && !hasTermsAndConds && !(p?.description != null && p.description?.isNotEmpty() ?: false)) {
                ViewUtils.hide(binding.infoContainer)
            } else {
                ViewUtils.show(binding.infoContainer)
            }
        }
    }

    private fun openTerms() {
        // With no poi there is no text to show, so the click does nothing.
        val p = poi ?: return

        val title = getString(2131952526)
        SimpleTextActivity.open(this, title, p.terms, true)
    }

    private fun openTermsAndConds() {
        val p = poi ?: return

        val title = getString(2131952535)
        SimpleTextActivity.open(this, title, p.terms_and_conds, true)
    }

    private fun openDataProtection() {
        val p = poi ?: return

        val title = getString(2131952533)
        SimpleTextActivity.open(this, title, p.data_protection, true)
    }

    private fun toggleFavorite() {
        if (usesServerFavorites) {
            val id = itemId
            // A missing or empty id makes the click do nothing, and the method still returns
            // before the local-mode path.
            if (id != null && id.isNotEmpty()) {
                if (!notifyNotAuthenticated(false)) {
                    // not authenticated => return
                    return
                }
                // The icon is not redrawn here; the post or delete event handlers below redraw it
                // when the job reports back.
                getBusManager().addJob(
                        if (isFavorited) DeletePoiFromFavoritesJob(id, getBusManager().getTag())
                        else PostPoiToFavoritesJob(id, getBusManager().getTag()))
            }
            return
        }

        if (isFavorite) {
            // Unfavoriting in local mode does not clear settings here; onDeviceLogoutEvent clears
            // them once the job's event arrives.
            getBusManager().addJob(DeviceLogoutJob(false, getBusManager().getTag()))
            return
        }

        // The saved image is requested as a square, with both sides equal to this dimension in
        // pixels.
        val size = UiUtils.getPixelDimension(resources, 2131165309)
        val imageSize = ImageSize(size, size)
        settings.saveFavoritePoi(poi, imageSize)

        // isFavorite was false on this path, so it becomes true after the POI is saved.
        isFavorite = !isFavorite
        updateFavoriteIcon()
    }

    private fun updateFavoriteIcon() {
        // The finishing check avoids touching the views of a closing screen; when hidden, the icon
        // keeps whatever state it had.
        if (showFavoriteIcon && binding.favoriteIcon != null && !isFinishing()) {
            binding.favoriteIcon.setVisibility(View.VISIBLE)
            if (isFavorited) {
                binding.favoriteIcon.setImageDrawable(getActiveDrawable())
            } else {
                binding.favoriteIcon.setImageDrawable(getInactiveDrawable())
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPostPoiToFavoritesEvent(event: PostPoiToFavoritesEvent) {
        // Events that the bus manager reports as ignored get no icon refresh and no toast.
        if (getBusManager().isIgnored(event)) {
            return
        }

        updateFavoriteIcon()

        Toast.makeText(this, R.string.poi_post_user_added,
                Toast.LENGTH_LONG).show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeletePoiFromFavoritesEvent(event: DeletePoiFromFavoritesEvent) {
        if (getBusManager().isIgnored(event)) {
            return
        }

        updateFavoriteIcon()

        Toast.makeText(this, R.string.poi_post_user_removed,
                Toast.LENGTH_LONG).show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the sticky event so that a later subscriber does not get this logout replayed on
        // registration.
        getBusManager().removeStickyEvent(FlaggedTask::class.java)
    }

    /**
     * As a sticky subscription, it also runs on registration if a FlaggedTask was posted earlier.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onDeviceLogoutEvent(event: FlaggedTask) {
        getBusManager().postEventWithCallback(event) { isBlocked ->
            getBusManager().postSticky(event)
            // A null or false result both count as not blocked, and either one clears the saved
            // favorite and redraws the icon.
            if (isBlocked != true) {
                settings.saveFavoritePoi(null, null)
                isFavorite = false
                updateFavoriteIcon()
            }
        }
    }
}

/** The screen's [BusManager] under the getter name this screen calls. */
private fun BaseDetailActivity.getBusManager(): de.lorletec.core.jobs.BusManager = busManager
