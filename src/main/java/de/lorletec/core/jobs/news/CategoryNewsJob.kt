/*
 * Fetches news in one of four modes, chosen in execute from state that the chained setters stored
 * before the job ran. Each setter returns the job itself, and execute reads the stored fields
 * once. The video/liked flag check wins first, then the home feed, then per-category counting, and
 * otherwise the general article feed narrowed by searchTerm and filter. Category counts leave the
 * job only through the callback, and that path returns an empty list.
 */
package de.lorletec.core.jobs.news

import app.brand.Analytics
import androidx.lifecycle.LifecycleOwner
import content.ContentKind
import de.lorletec.api.job.base.CoroutineJob
import de.lorletec.core.api.RequestParamsNews
import de.lorletec.core.api.interfaces.NewsApi
import de.lorletec.core.db.model.NewsSimple
import de.lorletec.core.model.media.Cloudinary
import java.util.HashMap
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import app.contracts.SessionState

class CategoryNewsJob(lifecycleOwner: LifecycleOwner) : CoroutineJob<List<NewsSimple>>(lifecycleOwner) {

    companion object

    @Inject lateinit var api: NewsApi
    @Inject lateinit var settings: SessionState
    @Inject lateinit var language: Analytics

    private var searchTerm: String? = null
    /**
     * Receives the per-category counts; when it is unset, countNewsPerCategory still sends its
     * request but nobody receives the result.
     */
    private var callback: ((HashMap<String, Int>) -> Unit)? = null
    /**
     * Only setHomeOnly changes this, and it can only switch it on.
     */
    private var homeOnly = false
    /**
     * Assigned in loadHomeNews just before loadProjectHomeNews reads it; reading it on any other
     * path would throw UninitializedPropertyAccessException.
     */
    private lateinit var projectParams: RequestParamsNews
    private var categories: Set<String>? = null
    private var filter: String? = null
    private var videoOnly = false
    private var likedOnly = false

    fun setCategories(categories: Set<String>?): CategoryNewsJob {
        this.categories = categories
        return this
    }

    fun setSearchTerm(searchTerm: String?): CategoryNewsJob {
        this.searchTerm = searchTerm
        return this
    }

    fun setCallback(callback: (HashMap<String, Int>) -> Unit): CategoryNewsJob {
        this.callback = callback
        return this
    }

    fun setHomeOnly(): CategoryNewsJob {
        homeOnly = true
        return this
    }

    fun setFilter(filter: String?): CategoryNewsJob {
        this.filter = filter
        return this
    }

    /**
     * liked or video content
     */
    fun setVideoAndLikedOnly(video: Boolean, liked: Boolean) : CategoryNewsJob {
        this.videoOnly = video
        this.likedOnly = liked
        return this
    }

    /**
     * Branch order sets precedence. For example, a job given setHomeOnly() and
     * setVideoAndLikedOnly(true, false) runs only the flag check. An empty categories set counts
     * as unset and falls through to the feed.
     */
    override suspend fun execute(scope: CoroutineScope): List<NewsSimple> {
        return when {
            videoOnly || likedOnly -> loadVideoAndLikeFlags()
            homeOnly -> loadHomeNews()
            !categories.isNullOrEmpty() -> {
                // The non-null assertion holds because the condition above already ruled out null.
                countNewsPerCategory(categories!!)
                emptyList()
            }
            else -> loadNewsFeed()
        }
    }

    private fun loadHomeNews(): List<NewsSimple> {
        projectParams = RequestParamsNews.newsHome(settings, language)
        return loadProjectHomeNews()
    }

    private fun loadNewsFeed(): List<NewsSimple> {
        // Field selection for the response: text fields, event data and the header media fields
        // produced by Cloudinary.toSelect.
        val title = "created,title,desc_str,events,event_date_interval,${Cloudinary.toSelect("media.headers")}"
        val lang = language.getLanguageCode()
        // Positional call where most filters are null; paging comes from loaderType and startPage,
        // results sort by descending order_number, and the language code fills both language
        // slots.
        return NewsSimple.fromNews(api.get(null, null, null, null, null, null, null,
                null, loaderType, startPage, null,
                null, title, ContentKind.article.getValue(),
                searchTerm, null, null, "-order_number", null,
                null, null, filter, null, null,
                null, null, null, null, null,
                null, lang, lang,
                "1").data, imageSize, false, 0)
    }

    /**
     * Returns a single item whose isVideo / isLiked flags tell
     * whether the matching category holds at least one article
     */
    private fun loadVideoAndLikeFlags(): List<NewsSimple> {
        // Both flags keep their default values unless a query below finds an article.
        val flags = NewsSimple()
        val lang = language.getLanguageCode()
        if(videoOnly) {
            // Requests only page 1 and only the _id field, because the check needs nothing beyond
            // whether the list is empty.
            val list = api.get(null, null, null, null, null, null, null,
                    null, null, 1, null, null, "_id",
                    ContentKind.article.getValue(),
                    "cat::4833e587-9ad8-4699-89e1-c9500889ceeb",
                    null, null, null, null, null, null, null, null,
                    null, null, null, null, null, null, null,
                    lang, lang,
                    "1").data
            // Null data is treated the same as an empty list, so the flag stays unset.
            if(list?.isNotEmpty() == true) {
                flags.isVideo = true
            }
        }
        if(likedOnly) {
            val list = api.get(null, null, null, null, null, null, null,
                    null, null, 1, null, null, "_id",
                    ContentKind.article.getValue(),
                    "cat::6e275e52-e40a-492e-958d-a2463d190860",
                    null, null, null, null, null, null, null, null,
                    null, null, null, null, null, null, null,
                    lang, lang,
                    "1").data
            if(list?.isNotEmpty() == true) {
                flags.isLiked = true
            }
        }
        // Always a one-element list, even when neither flag was set.
        return listOf(flags)
    }

    private fun loadProjectHomeNews(): List<NewsSimple> {
        val t = "created,title,desc_str,events,event_date_interval,${Cloudinary.toSelect("media.headers")}"
        // Every filter comes from projectParams; its language is passed twice, as in the feed
        // request.
        val items = api.getHomeNews(
                projectParams.includeVT, projectParams.includeCF, projectParams.includeFNVT,
                projectParams.includeFNCF, projectParams.includeDepartments, projectParams.poiId,
                projectParams.project, projectParams.filterProject, projectParams.category,
                projectParams.language, projectParams.language, "-order_number",
                t, loaderType, startPage).data

        return NewsSimple.fromNews(items, imageSize, false, 0)
    }

    /**
     * Counts the articles per requested category and hands the counts to the callback
     */
    private fun countNewsPerCategory(categories: Set<String>) {
        val t = ContentKind.article.getValue()
        // One request covers all categories, sent as a comma-joined id string.
        var news = api.getNewsInCategory(null, t, categories.joinToString(","),
                null, null, language.getLanguageCode(), 1, 0, "1").data
        // Pre-filling zeros ensures every requested category appears in the map even without
        // articles; categories {a, b} with returned articles in a, a give {a=2, b=0}.
        val map = HashMap<String, Int>(categories.size)
        for (c in categories) {
            map[c] = 0
        }

        if(news != null) {
            for (n in news) {
                // A returned article whose categoryId was not requested still gets its own entry,
                // starting at 1.
                map[n.categoryId] = (map[n.categoryId] ?: 0) + 1
            }
        }

        callback?.invoke(map)
    }
}
