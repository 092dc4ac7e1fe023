/*
 * Delivers the news section's article categories in two steps. start first hands on the stored
 * list with isCache true, then runs the job, whose execute loads the categories below categoryId,
 * stores them and hands them on with isCache false. The callbacks set by onResult and onError must
 * be in place before start, because start reads them.
 */
package de.lorletec.core.jobs.category

import androidx.lifecycle.LifecycleOwner
import app.contracts.SessionState
import content.ContentKind
import content.ContentSection
import de.lorletec.api.job.base.CoroutineJob
import de.lorletec.core.api.RequestParams
import de.lorletec.core.api.interfaces.CategoryApi
import de.lorletec.core.db.model.CategoryDB
import de.lorletec.core.settings.AppSettings
import kotlinx.coroutines.CoroutineScope
import javax.inject.Inject

/**
 * The magazine's article categories (below the given category): the stored ones are handed on first (isCache true),
 * then the loaded ones, which are stored.
 */
class CategoryJob(lifecycleOwner: LifecycleOwner) : CoroutineJob<List<CategoryDB>>(lifecycleOwner) {

    @Inject lateinit var api: CategoryApi
    @Inject lateinit var session: SessionState
    @Inject lateinit var settings: AppSettings

    private var categoryId: String? = null
    private var resultCallback: ((Boolean, List<CategoryDB>) -> Unit)? = null

    fun withCategoryId(categoryId: String?) = apply { this.categoryId = categoryId }

    fun onResult(callback: (isCache: Boolean, result: List<CategoryDB>) -> Unit) = apply { resultCallback = callback }

    fun onError(callback: (Throwable, String) -> Unit) = apply { setErrorUiCallback(callback) }

    fun start(): CategoryJob {
        val stored = CategoryDB.load(ContentSection.news)
        // Nothing is handed on from storage when it is empty, so the first call then comes only
        // after the load.
        if (stored.isNotEmpty()) resultCallback?.invoke(true, stored)
        // The lambda gets the job's result, and a null result is handed on as an empty list.
        run { resultCallback?.invoke(false, it ?: emptyList()) }
        return this
    }

    override suspend fun execute(scope: CoroutineScope): List<CategoryDB> {
        val r = RequestParams.categories(session, settings, ContentSection.news)
        val list = api.getList(ContentSection.news.name, ContentKind.article.name, categoryId, null, r.language,
            r.project, r.subProject, r.subSubProject, r.poiId).data ?: emptyList()
        // The list is saved under the news section whatever categoryId is, so the next start shows
        // the last loaded list.
        CategoryDB.save(ContentSection.news, list)
        return list
    }
}
