package de.lorletec.ui.home.blocks

import app.brand.Analytics
import app.contracts.SessionState
import app.eventbus.BooleanFlags
import app.stream.NewsLayoutAdapter
import app.util.showShortToastOnUi
import app.util2.UiUtils
import app.util2.ViewUtils
import app.web.EndlessScroller
import com.google.android.material.button.MaterialButton
import de.lorletec.R
import de.lorletec.core.api.RequestParamsNews
import de.lorletec.core.db.model.NewsSimple
import de.lorletec.core.jobs.news.CategoryNewsJob
import de.lorletec.ui.MainActivity
import de.lorletec.ui.magazine.MagazineDetailsActivity
import de.lorletec.view.TextViewStrikethrough
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import images.ImageSize

class NewsBlock(
        val activity: MainActivity,
        private val settings: SessionState,
        private val language: Analytics,
        private val hideNews: Boolean,
        private val buttonMagazine: MaterialButton,
        private val buttonTraining: MaterialButton,
        private val buttonNutrition: MaterialButton,
        private val newsTitle: TextViewStrikethrough,
        private val newsButtons: LinearLayout,
        private val newsList: RecyclerView,
        private val newsShimmer: ViewGroup,
        // optional view that opens the magazine when clicked
        private val moreView: View? = null
) {
    /**
     * Stays null until showNews creates it, and loadMoreNews does nothing while it is null.
     */
    private var adapter: EndlessScroller<NewsSimple, NewsLayoutAdapter.ViewHolder>? = null
    /**
     * Computed once from the half cell margin dimension and passed to every paged news request as
     * its image size.
     */
    private val itemDecoration = ImageSize(0, UiUtils.getPixelDimension(activity.resources, R.dimen.planner_half_cell_margin))

    init {
        // if news should not be shown: hide it right away
        if (hideNews) {
            ViewUtils.hide(newsTitle)
            ViewUtils.hide(newsButtons)
            ViewUtils.hide(newsList)
            ViewUtils.hide(newsShimmer)
        }
        buttonMagazine.setOnClickListener { openMagazine() }
        buttonTraining.setOnClickListener { openTraining() }
        buttonNutrition.setOnClickListener { openNutrition() }
        // Without a moreView, only the magazine button opens the magazine.
        moreView?.setOnClickListener { openMagazine() }
    }

    /**
     * Toggle the state and view of the Buttons in the newsView.
     * Show and hide the Buttons accordingly
     *
     * @param trainingVideo    shows the training button if true, hides it otherwise
     * @param nutritionLiked   shows the nutrition button if true, hides it otherwise
     */
    private fun updateCategoryTitles(trainingVideo: Boolean, nutritionLiked: Boolean) {
        ViewUtils.setVisible(buttonTraining, trainingVideo)
        ViewUtils.setVisible(buttonNutrition, nutritionLiked)
        // Titles are only set for buttons that stay visible. A non-empty CMS title replaces the
        // text and drops the icon; a null or empty one falls back to the string resource.
        if (trainingVideo) {
            if (BooleanFlags.TRAINING_NUTRITION_TITLES_FROM_CMS && settings.catalog().trainingCatTitle().isNullOrEmpty().not()) {
                buttonTraining.text = settings.catalog().trainingCatTitle()
                buttonTraining.setIcon(null)
            } else {
                buttonTraining.setText(R.string.training)
            }
        }
        if (nutritionLiked) {
            if (BooleanFlags.TRAINING_NUTRITION_TITLES_FROM_CMS && settings.catalog().nutritionCatTitle().isNullOrEmpty().not()) {
                buttonNutrition.text = settings.catalog().nutritionCatTitle()
                buttonNutrition.setIcon(null)
            } else {
                buttonNutrition.setText(R.string.nutrition)
            }
        }
    }

    fun refreshNews() {
        if (hideNews) {
            return
        }
        // in custom apps the category buttons depend on the training and nutrition features of the profile
        val trainingEnabled = !BooleanFlags.CUSTOM_APP || settings.state().profile().isTrainingEnabled
        val nutritionEnabled = !BooleanFlags.CUSTOM_APP || settings.state().profile().isNutritionEnabled
        // If both features are turned off hide both category buttons,
        // otherwise load the news to decide which of the buttons is shown
        if (!trainingEnabled && !nutritionEnabled) {
            updateCategoryTitles(false, false)
        } else {
            loadNews(trainingEnabled, nutritionEnabled)
        }
    }

    /**
     * Update main navigation buttons and news button color based on profile if user is logged in.
     */
    fun setupCategoryButtons() {
        val hasProfile = settings.state().hasProfile()
        if (hasProfile) {
            // apply color theme
            settings.state().applyButtonColors(buttonMagazine, buttonTraining, buttonNutrition)
            settings.state().applyTheme(true, true, newsTitle, moreView)
        }
    }

    private fun openMagazine() {
        activity.openNewsCategory(null)
    }

    private fun openNutrition() {
        activity.refreshNutrition()
    }

    private fun openTraining() {
        activity.refreshMainCategories()
    }

    private fun hideShimmer() {
        ViewUtils.hide(newsShimmer)
    }

    /**
     * Make the news-views invisible and set the visibility of the magazine button
     * @param showShimmer show the magazine button? otherwise it is hidden
     */
    private fun setNewsVisible(showShimmer: Boolean) {
        // showShimmer only decides the magazine button; the shimmer itself is always hidden here.
        ViewUtils.setVisible(buttonMagazine, showShimmer)
        ViewUtils.hide(newsShimmer)
        ViewUtils.hide(newsTitle)
        ViewUtils.hide(moreView)
        ViewUtils.hide(newsList)
    }

    /**
     * Load the category news and show the training and nutrition buttons accordingly
     * @param loadVideos       whether to load the trainings or not
     * @param loadLiked        whether to load the nutrition or not
     */
    private fun loadNews(loadVideos: Boolean, loadLiked: Boolean) {
        CategoryNewsJob(activity)
                .setVideoAndLikedOnly(loadVideos, loadLiked)
                .setErrorUiCallback { _, message ->
                    updateCategoryTitles(false, false)
                    showShortToastOnUi(activity, message)
                }
                .runPaged { items, _ ->
                    val newsItem = items!!.firstOrNull()
                    // Only the first item of the result decides whether the training and nutrition
                    // buttons are shown; an empty result hides both.
                    updateCategoryTitles(newsItem?.isVideo == true, newsItem?.isLiked == true)
                }
    }

    /**
     * The default type of 1 matches the loader type registered with setLoadMoreListener in
     * showNews.
     */
    fun loadMoreNews(type: Int = 1) {
        if (hideNews || BooleanFlags.newsBlockVisible.not()) {
            return
        }
        val adapter = adapter
        // No request is made before showNews has created the adapter, once the adapter reports no
        // more pages for this type, or while the news title is hidden.
        if (adapter == null || adapter.hasMorePages(type) == false || newsTitle.visibility != View.VISIBLE) {
            return
        }
        // check if the user can actually access the magazine before requesting any content
        if (BooleanFlags.CUSTOM_APP && !settings.state().profile().hasNewsFeature()) {
            return
        }
        CategoryNewsJob(activity)
                .setHomeOnly()
                .setImageSize(itemDecoration)
                .setLoaderType(type)
                .setStartPage(5)
                .setErrorUiCallback { _, reason ->
                    hideShimmer()
                    showShortToastOnUi(activity, reason)
                }
                .runPaged { items, atPage ->
                    hideShimmer()
                    // Only an empty first page hides the title and more view; an empty later page
                    // leaves them as they are.
                    if (atPage == 1 && items!!.isEmpty()) {
                        // No news so hide the title
                        ViewUtils.hide(newsTitle)
                        ViewUtils.hide(moreView)
                    }
                    // Reads the field, not the local copy above, so the adapter current when the
                    // callback runs is used.
                    this.adapter?.showItems(items, newsList, atPage, 5)
                }
    }

    /**
     * Show the news views and set up the news list
     * if news can be shown to the user.
     */
    fun showNews() {
        if (hideNews) {
            return
        }
        if (BooleanFlags.CUSTOM_APP) {
            if (BooleanFlags.newsBlockVisible.not()) {
                setNewsVisible(true)
                return
            }
            val hasFeature = settings.state().profile().hasNewsFeature()
            // decides whether the more view and the magazine button are shown
            val showMagazineOnly = settings.state().profile().showNewsOnly()
            if (hasFeature.not()) {
                setNewsVisible(showMagazineOnly)
                return
            }
            // showMagazineOnly decides only the more view and the magazine button; the title is
            // always shown once the feature is present.
            ViewUtils.setVisible(moreView, showMagazineOnly)
            ViewUtils.setVisible(buttonMagazine, showMagazineOnly)
            ViewUtils.show(newsTitle)
            // The adapter is built once, so repeated calls only reapply visibility.
            if (adapter == null) {
                adapter = EndlessScroller(newsList, NewsLayoutAdapter(activity, true), false, false).also {
                    it.setOnItemClickListener { target, _, _, _ -> MagazineDetailsActivity.start(activity, target) }
                }
                adapter?.isLoadingEnabled = true
                // Only custom apps register a load-more listener; the other branch creates the
                // adapter without one.
                adapter?.setLoadMoreListener(1, this::loadMoreNews)
            }
        } else {
            // without a poi or project to load the home news for, the news views are hidden
            val params = RequestParamsNews.newsHome(settings, language)
            // Any one of these four values being non-empty is enough to show the news views.
            if (!params.poiId.isNullOrEmpty() || !params.project.isNullOrEmpty() || !params.subProject.isNullOrEmpty() || !params.subSubProject.isNullOrEmpty()) {
                ViewUtils.show(moreView)
                ViewUtils.show(newsTitle)
                if (adapter == null) {
                    adapter = EndlessScroller(newsList, NewsLayoutAdapter(activity, true), false, false).also {
                        it.setOnItemClickListener { target, _, _, _ -> MagazineDetailsActivity.start(activity, target) }
                    }
                    adapter?.isLoadingEnabled = true
                }
            } else {
                setNewsVisible(true)
                return
            }
        }
    }
}
