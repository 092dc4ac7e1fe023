/*
 * Shows news article categories as tabs over a swipeable pager, with an ad container above them.
 * onCreate reads an optional category id and title from the arguments, and onViewCreated builds
 * the pager adapter and links it to the tab layout. Categories can arrive through two paths: the
 * adapter's onLoadCategories callback, or loadCategories via CategoryJob. Both paths store the
 * list in categories, translate it and call updateTabs. updateTabs does nothing until the adapter,
 * the categories and tabsReady are all set, so whichever of setup or loading finishes last lays
 * out the tabs.
 */
package de.lorletec.ui.magazine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.brand.Analytics
import app.brand.BrandThemeController
import content.ContentKind
import content.ContentSection
import app.contracts.SessionState
import images.ImageSize
import app.magazine.MagazinePagerAdapter
import app.popup.AdPopupManager
import app.request.RequestHandler
import tracking.TrackingScreen
import app.util.getScreenWidth
import app.util.showLongToast
import app.util2.UiUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import de.lorletec.R
import de.lorletec.core.db.model.CategoryDB
import de.lorletec.core.jobs.category.CategoryJob
import de.lorletec.core.settings.AppSettings
import de.lorletec.databinding.FragmentMagazineBinding
import de.lorletec.ui.base.BaseBindingFragment
import de.lorletec.view.Navigable
import de.lorletec.view.viewpager2.OnPageChangeListener
import java.util.Locale
import javax.inject.Inject

class MagazineFragment : BaseBindingFragment<FragmentMagazineBinding>(), Navigable {

	private var categoryId: String? = null
	private var categoryTitle: String? = null

	@Inject
	lateinit var dataProvider: RequestHandler
	@Inject
	lateinit var adUtils: AdPopupManager
	@Inject
	lateinit var settingsManager: AppSettings
	@Inject
	lateinit var analyticsTracker: SessionState
	@Inject
	lateinit var configuration: BrandThemeController
	@Inject
	lateinit var language: Analytics

	private var categories: List<CategoryDB?>? = null

	private var adapter: MagazinePagerAdapter? = null
	/**
	 * Set only after the tab mediator is attached, so updateTabs cannot change tabs before then.
	 */
	private var tabsReady = false

	/**
	 * Screen width, used as the upper limit for fixed-width tabs.
	 */
	private var maxTabWidth = 0
	private var itemDecoration: ImageSize? = null

	override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) {
		binding = FragmentMagazineBinding.inflate(inflater, container, false)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		loadOnCreate = false
		super.onCreate(savedInstanceState)
		maxTabWidth = getScreenWidth(context)
		itemDecoration = ImageSize(0, UiUtils.getPixelDimension(resources, R.dimen.keyline))
		setHasOptionsMenu(false)
		if (arguments != null) {
			// Both values stay null without arguments, and a null or empty id means no category is
			// preselected.
			categoryId = arguments!!.getString("EXTRA_CATEGORY_ID")
			categoryTitle = arguments!!.getString("EXTRA_CATEGORY_TITLE")
		}
	}

	override fun onDestroy() {
		dataProvider.clearAll()
		adapter?.release()
		super.onDestroy()
	}

	override fun isScreenTrackable() = true

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		adUtils.showAdsFor(this, binding.adContainer, TrackingScreen.Magazin)
		setupViewPager()
	}

	private fun setupViewPager() {
		val activity = requireActivity() as AppCompatActivity
		val hasCategory = (!categoryId.isNullOrEmpty())

		// hasCategory is true only for a non-empty categoryId.
		adapter = MagazinePagerAdapter(activity, hasCategory, itemDecoration, object : MagazinePagerAdapter.MagazineAdapterListener {
			override fun onLoadCategories() {
				dataProvider.loadCategories(ContentSection.news, ContentKind.article, false, categoryId, object : RequestHandler.ResultCallback<List<CategoryDB?>> {
					override fun onResult(result: List<CategoryDB?>?, total: Int, hasMoreData: Boolean) {
						// A null result leaves categories null, so updateTabs returns early.
						categories = result
						CategoryDB.translateCategories(categories, language.getLanguageCode())
						updateTabs()
					}
				})
			}

			override fun onStartLoading() {
				startLoading()
			}

			override fun onFinishRequest() {
				finishRequest()
			}
		})

		val pagerView = binding.viewPager

		pagerView.adapter = adapter
		// Keeps up to three pages on each side of the current one alive.
		pagerView.offscreenPageLimit = 3

		val tabLayout = binding.tabLayout
		tabLayout.addOnTabSelectedListener(object : OnPageChangeListener {
			override fun onTabSelected(tab: TabLayout.Tab) {
				adapter?.refresh()
			}
		})

		// The adapter also acts as the strategy that configures each tab.
		val mediator = TabLayoutMediator(tabLayout, pagerView, true, adapter!!)
		mediator.attach()

		// Calling updateTabs here handles categories that arrived before setup finished.
		tabsReady = true
		updateTabs()
	}

	/**
	 * Requires non-null categories with no null entries, or the !! throws. It concatenates all
	 * titles, uppercases them and measures them with the tab text paint, then adds 8dp per tab
	 * plus 36dp. For example, 3 titles measuring 200px at density 1 give 200 + 24 + 36 = 260.
	 */
	private fun measureTabsWidth(): Int {
		val sb = StringBuilder()
		for (c in categories!!) {
			sb.append(c!!.title)
		}

		val inflater = layoutInflater
		val textView = inflater.inflate(R.layout.item_tab_text, null) as TextView
		val textPaint = textView.paint
		val strLength = textPaint.measureText(sb.toString().uppercase(Locale.getDefault()))
		val measureTabWidth = strLength + (UiUtils.dpToPx(context, 8) * categories!!.size) + UiUtils.dpToPx(context, 36)
		return measureTabWidth.toInt()
	}

	private fun updateTabs() {
		val adapter = adapter
		if (adapter == null || categories == null || !tabsReady) {
			return
		}

		// Defaults to the current page, so a reload keeps the user's position.
		var itemToSelect = binding.viewPager.currentItem

		if (adapter.canShowCategories(categories)) {

			if (!categoryId.isNullOrEmpty()) {
				itemToSelect = adapter.indexOfCategory(categoryId)
			}

			// A result of zero or less leaves the pager where it is. The scroll is posted so it
			// runs after the current tab update.
			if (itemToSelect > 0) {
				val position = itemToSelect
				binding.viewPager.post { scrollToPosition(position) }
			}

			// Fixed tabs only when there are few categories and their titles fit the screen width
			if (categories!!.size <= 3 && measureTabsWidth() <= maxTabWidth) {
				binding.tabLayout.tabMode = TabLayout.MODE_FIXED
				binding.tabLayout.tabGravity = TabLayout.GRAVITY_FILL
			} else {
				// With four or more categories the width is never measured, because &&
				// short-circuits.
				binding.tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
				binding.tabLayout.tabGravity = TabLayout.GRAVITY_CENTER
			}
		}
	}

	private fun scrollToPosition(itemToSelect: Int) {
		binding.viewPager.currentItem = itemToSelect
	}

	override fun hideProgress() {
		// Only clears the flag.
		isProgressVisible = false
	}

	override fun canGoBack(): Boolean {
		// Reports false until the adapter exists.
		val adapter = adapter ?: return false
		val pos = binding.viewPager.currentItem
		return adapter.canGoBackFrom(pos)
	}

	override fun showHint() {
		if (configuration.isThemeEnabled) {
			configuration.switchTint(context, binding.tabLayout)
		}
	}

	/**
	 * The result callback's flag tells whether the data came from cache.
	 */
	override fun loadCategories() {
		showProgress()
		CategoryJob(this)
				.withCategoryId(categoryId)
				.onResult { isCache, result ->
					if (CategoryDB.equalsIgnoreCount(categories, result)) {
						// If the new list equals the current one under equalsIgnoreCount, the tabs
						// are left untouched.
						hideProgress()
						return@onResult
					}
					// Cached data replaces whatever the adapter already holds.
					if (isCache) adapter?.clearItems()

					categories = result
					if (!categories.isNullOrEmpty()) {
						CategoryDB.translateCategories(categories, language.getLanguageCode())

						if (!categoryTitle.isNullOrEmpty()) {
							// Applied after translation so the title from the arguments is not
							// overwritten.
							categories!!.firstOrNull { it?.id == categoryId }?.let { c -> c.title = categoryTitle }
						}
					}

					hideProgress()
					updateTabs()
				}
				.onError { _, message ->
					hideProgress()
					showLongToast(context, message)
				}
				.start()
	}

	companion object {}
}
