package app.magazine

import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.stream.NewsLayoutAdapter
import app.util.showShortToastOnUi
import app.web.EndlessScroller
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import de.lorletec.core.db.model.CategoryDB
import de.lorletec.core.db.model.NewsSimple
import de.lorletec.core.jobs.news.CategoryNewsJob
import de.lorletec.ui.magazine.MagazineDetailsActivity
import images.ImageSize

/**
 * The magazine's pages (MagazineFragment's pager and tabs): one page per article category, titled by the category, that
 * lists the category's articles page by page and opens an article on a tap. The categories are asked for through the
 * listener once the pager shows the adapter, and handed in with canShowCategories.
 */
class MagazinePagerAdapter(
    private val activity: AppCompatActivity,
    // opened for one category (its subcategories are the pages); the pages work the same way
    hasCategory: Boolean,
    private val imageSize: ImageSize?,
    private val listener: MagazineAdapterListener,
) : RecyclerView.Adapter<MagazinePagerAdapter.PageHolder>(), TabLayoutMediator.TabConfigurationStrategy {

    interface MagazineAdapterListener {
        fun onLoadCategories()
        fun onStartLoading()
        fun onFinishRequest()
    }

    private val categories = mutableListOf<CategoryDB>()
    private val pages = mutableListOf<PageHolder>()
    private var released = false

    inner class PageHolder(private val list: RecyclerView) : RecyclerView.ViewHolder(list) {
        var category: CategoryDB? = null
        private val scroller = EndlessScroller(list, NewsLayoutAdapter(activity, false)).also {
            it.setOnItemClickListener { news, _, _, _ -> MagazineDetailsActivity.start(activity, news) }
            it.setOnLoadMoreListener(2) { page -> load(page) }
        }

        fun bind(category: CategoryDB) {
            if (this.category?.id == category.id && scroller.size() > 0) return
            this.category = category
            scroller.reset()
            load(1)
        }

        fun load(page: Int) {
            val id = category?.id ?: return
            if (released) return
            listener.onStartLoading()
            CategoryNewsJob(activity).setSearchTerm(id).also { job -> imageSize?.let { job.setImageSize(it) } }
                .setLoaderType(page).setStartPage(PAGE_SIZE)
                .setErrorUiCallback { _, message ->
                    listener.onFinishRequest()
                    showShortToastOnUi(activity, message)
                }
                .runPaged { items, atPage ->
                    listener.onFinishRequest()
                    // a page of another category (the holder was bound again meanwhile) is dropped
                    if (category?.id == id) scroller.showItems(items, list, atPage, PAGE_SIZE)
                }
        }

        fun clear() = scroller.reset()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        listener.onLoadCategories()
    }

    override fun getItemCount() = categories.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
        val list = RecyclerView(parent.context)
        list.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return PageHolder(list).also { pages.add(it) }
    }

    override fun onBindViewHolder(holder: PageHolder, position: Int) = holder.bind(categories[position])

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = categories[position].title
    }

    /** Takes the categories for the pages; false when there are none to show. */
    fun canShowCategories(list: List<CategoryDB?>?): Boolean {
        val shown = list.orEmpty().filterNotNull()
        if (!CategoryDB.equalsIgnoreCount(categories, shown)) {
            categories.clear()
            categories.addAll(shown)
            notifyDataSetChanged()
        }
        return categories.isNotEmpty()
    }

    /** The page of the category, or the first page. */
    fun indexOfCategory(categoryId: String?): Int = maxOf(0, categories.indexOfFirst { it.id == categoryId })

    /** Back goes from a later page to the first one. */
    fun canGoBackFrom(position: Int) = position > 0

    /** Reloads the first page of each shown category. */
    fun refresh() = pages.forEach { it.clear(); it.load(1) }

    fun clearItems() {
        pages.forEach { it.clear() }
        categories.clear()
        notifyDataSetChanged()
    }

    fun release() {
        released = true
        pages.clear()
    }

    companion object {
        private const val PAGE_SIZE = 10
    }
}
