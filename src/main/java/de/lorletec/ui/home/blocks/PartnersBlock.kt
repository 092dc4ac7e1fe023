/*
 * Shows a home-screen block of training partners fed by paged profile searches. setupPartners
 * attaches the bus manager, builds an endless-scrolling list and wires the filter label. loadPage
 * builds a search job from the filter and queues it; the results arrive as GetProfilesEvent and
 * are applied to the scroller on the UI thread. Tapping a partner opens a launcher with a
 * PagedList snapshot, and on return the list stored under userId replaces the scroller's items,
 * total and hasMore. mTrainingPartnerJobParams is assigned only in loadPage but is also read by
 * the click and return handlers.
 */
package de.lorletec.ui.home.blocks

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import org.greenrobot.eventbus.Subscribe as OnEvent
import de.lorletec.AppFlags as AppConfig
import de.lorletec.core.jobs.BusManager
import de.lorletec.core.jobs.profile.SearchProfilesJob
import de.lorletec.core.model.media.Cloudinary
import de.lorletec.ui.profile.TrainTogetherActivity
import de.lorletec.ui.profile.TrainTogetherFilter
import de.lorletec.ui.profile.TrainTogetherFilterDialog
import de.lorletec.ui.search.SearchResultModel
import de.lorletec.ui.search.adapters.SearchAdapter
import app.di.AppInjector
import events.GetProfilesEvent
import images.ImageSize
import app.model.Gender
import app.web.EndlessScroller
import app.contracts.SessionState
import search.SearchField
import androidx.activity.result.ActivityResult as LaunchResult
import app.request.PagedList
import app.request.SessionStore
import app.util.runOnUiIfAlive
import app.util.gone
import app.util.visible

class PartnersBlock(
    private val fragment: Fragment,
    private val partnersWrapper: View,
    private val partnersFilter: TextView,
    private val partnersList: RecyclerView,
    private val partnersListShimmer: View,
    private val sharedStorage: SessionStore,
    private val settings: SessionState,
    private val trainingPartnerImageSize: ImageSize,
) {

    lateinit var busManager: BusManager

    /**
     * This value also keys the sharedStorage entry that onPartnerSelected reads back.
     */
    val userId: String
        get() = busManager.uniqueTag

    private var partnersLoader: EndlessScroller<SearchResultModel, SearchAdapter.ViewHolder>? = null
    private lateinit var mTrainingPartnerJobParams: SearchProfilesJob.SearchProfilesParams
    private var filter: TrainTogetherFilter? = null

    init {
        // Injection runs before setupPartners because setup reads the lateinit busManager, which
        // would throw if it were still unassigned.
        AppInjector.inject(this, fragment)
        setupPartners()
    }

    private fun showFilterDialog() {
        TrainTogetherFilterDialog.show(fragment.childFragmentManager, filter) { filter -> applyFilter(filter) }
    }

    /**
     * Any filter change restarts at page 1, and a null filter clears filtering.
     */
    fun applyFilter(filter: TrainTogetherFilter?) {
        this.filter = filter
        loadPage(1)
    }

    @OnEvent
    fun onGetProfilesEvent(event: GetProfilesEvent) {
        // Events for which canDeliver returns true are dropped here; the others are converted off
        // the UI thread first.
        if (busManager.canDeliver(event)) {
            return
        }
        val items = SearchResultModel.buildListProfile(event.data, trainingPartnerImageSize)
        // If the fragment has no activity, the converted result is discarded.
        val activity = fragment.activity ?: return
        activity.runOnUiIfAlive { updateProfiles(event, items) }
    }

    private fun updateProfiles(event: GetProfilesEvent, items: List<SearchResultModel>?) {
        // On page 1, an empty result with no active filter hides the whole block; with a non-empty
        // filter the block stays visible so the user can still change the filter.
        if (event.page != null && event.page == 1) {
            // nothing is displayed
            if ((items == null || items.isEmpty()) && (filter == null || filter?.isEmpty == true)) {
                partnersWrapper.gone()
                return
            }
        }

        partnersWrapper.visible()
        if (event.page != null && event.page == 1) {
            partnersListShimmer.gone()
        }
        // The scroller gets the items, the page number and the page size LIMIT as an Int.
        partnersLoader?.setPage(items, event.page, SearchProfilesJob.LIMIT.toInt())
    }

    private fun onItemClick(item: SearchResultModel, position: Int, view: View, holder: RecyclerView.ViewHolder) {
        TrainTogetherActivity.createSearchLauncher(fragment,
            trainingPartnerImageSize,
            sharedStorage,
            userId,
            PagedList(partnersLoader, mTrainingPartnerJobParams, position)
        ) { activityResult -> onPartnerSelected(activityResult) }
    }

    private fun onPartnerSelected(result: LaunchResult) {
        // The cast is unchecked; if the store returns null, the list stays as it is.
        val list = sharedStorage.removeAndGet(userId) as PagedList<SearchResultModel>?
        if (list != null) {
            // The job params take the returned total too, so later page requests carry the same
            // total as the scroller.
            mTrainingPartnerJobParams.total = list.total
            partnersLoader?.setTotal(list.total)
            partnersLoader?.hasMore = list.hasMore
            partnersLoader?.setItems(list.items)
        }
    }

    private fun onPageChanged(i: Int) {
        loadPage(i)
    }

    fun loadPage(page: Int): Int {
        // A missing scroller or a refused page resets the scroller and returns 0; 1 means a job
        // was queued.
        if (partnersLoader == null || !partnersLoader!!.canLoad(page)) {
            partnersLoader?.reset()
            return 0
        }

        // The params are rebuilt on each call, so values from an earlier filter do not carry over.
        mTrainingPartnerJobParams = SearchProfilesJob.forUser(userId).hideWithoutAvatar()
        filter?.let {
            if (!it.isEmpty) {
                mTrainingPartnerJobParams.setTrainingType(it.gender)
                    .setName(it.city)
                    .setTagsFilter(it.sport)
                    .setAgeTo(it.studioId)
            }
        }

        // The level value depends on AppConfig.CUSTOM_APP.
        if (AppConfig.CUSTOM_APP) {
            if ("".isNotEmpty()) {
                mTrainingPartnerJobParams.setLevel("")
            } else {
                mTrainingPartnerJobParams.setLevel("prj::4506dabc-5080-4f38-aa86-ccb7f0486c41")
            }
        } else {
            mTrainingPartnerJobParams.setLevel("prj::01f61104-4bde-431a-9c59-3a7e592cef22")
        }

        // The selected profile fields end with the thumbnail fields that Cloudinary.toSelect
        // produces for "media.thumb".
        val select =
            "train2gether,username,birthdate,is_professional,profession,sub_profession,sub_sub_profession,profession_data.description,poi.title,${
                Cloudinary.toSelect("media.thumb")
            }"

        busManager.addJob(
            mTrainingPartnerJobParams
                .select(select)
                .include("poi", true)
                .auth(settings.oAuthToken)
                .sortBy(SearchField.DATE_ACTIVATED)
                .page(page)
                .limit(SearchProfilesJob.LIMIT)
                .build()
        )
        return 1
    }

    /**
     * @return true if the partners list was created
     */
    fun setupPartners(): Boolean {
        // Hiding tears the block down by dropping the scroller and detaching the bus, so a later
        // call with the setting off builds everything again.
        if (settings.appSettings.hidePartners()) {
            partnersWrapper.gone()
            partnersLoader = null
            busManager.detach()
            return false
        }

        partnersWrapper.visible()
        busManager.attach(fragment, this)
        // A stored partner gender seeds the filter before the first load.
        if (settings.userSettings.partnerGender != null) {
            filter = TrainTogetherFilter().also {
                it.gender = Gender.fromValue(settings.userSettings.partnerGender)
            }
        }
        // This guard keeps repeated calls from creating a second scroller, and only that first
        // build returns true.
        if (partnersLoader == null) {
            val adapter = SearchAdapter(fragment, 8)
            partnersLoader = EndlessScroller(partnersList, adapter, false, false)
            partnersLoader?.start()
            partnersLoader?.setItemClickListener { item, position, view, holder ->
                onItemClick(item, position, view, holder)
            }
            // Prefetching goes through onPageChanged into loadPage with the requested page number.
            partnersLoader?.setPrefetchListener(1, this::onPageChanged)

            settings.theme
                .styleTextView(true, true, partnersFilter)
            partnersFilter.setOnClickListener { showFilterDialog() }

            return true
        }
        return false
    }
}
