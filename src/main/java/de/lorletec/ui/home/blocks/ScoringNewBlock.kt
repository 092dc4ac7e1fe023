/*
 * Shows level progress from the profile and, when scoring is enabled, a list of curated shop
 * products with a support button, all opening pages in a web view. Construction injects
 * dependencies, styles the privacy and support views and binds scores. registerBus attaches to the
 * bus, queues a score load and starts the product load. The product callback creates the list
 * adapter on the first non-empty result and afterwards only updates it. Score events rebind from
 * the profile, and unregisterBus releases the bus.
 */
package de.lorletec.ui.home.blocks

import org.greenrobot.eventbus.Subscribe
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.contracts.SessionState
import app.di.AppInjector
import app.util.toPixels
import app.discount.Product
import app.stream.ProductListAdapter
import images.ImageSize
import app.util2.ViewUtils
import app.web.ApiEndpoints
import app.web.EndlessScroller
import de.lorletec.R
import de.lorletec.core.jobs.BusManager
import de.lorletec.core.jobs.profile.LoadScoringJob
import de.lorletec.databinding.FrameFnScoringNewBinding
import de.lorletec.ui.webview.WebViewActivity
import de.lorletec.ui.webview.WebViewNavigator
import javax.inject.Inject
import org.greenrobot.eventbus.ThreadMode
import shop.products.ShopProductsLoader

class ScoringNewBlock(
    private val fragment: Fragment,
    private val settings: SessionState,
    private val webUtils: ApiEndpoints,
    private val binding: FrameFnScoringNewBinding
) {

    private var adapter: EndlessScroller<Product, ProductListAdapter.ViewHolder>? = null

    init {
        AppInjector.injectFromFragment(this, fragment)
        setupStyle()
        setupHelpClick()
        bindScores()
    }

    private fun getString(resId: Int): String {
        return fragment.getString(resId)
    }

    private fun setupHelpClick() {
        binding.privacyText.setOnClickListener {
            WebViewActivity.launchForResult(fragment, getString(R.string.privacy_policy), webUtils.fetchPrivacyUrl())
        }
    }

    private fun setupStyle() {
        if (settings.itemStyle.isMapEnabled) {
            settings.itemStyle.applyStyle(true, true, binding.supportButton, binding.privacyText)
        }
    }

    fun bindScores() {
        val progress = settings.profile().progress
        binding.progressText.text = progress.toString()
        binding.levelText.text = settings.profile().level.toString()
        binding.daysText.text = settings.profile().days.toString()
        binding.levelBar.setBounds(settings.profile().minLevel, settings.profile().maxLevel)

        // The bar shows progress relative to the level range: with minLevel 100, maxLevel 300 and
        // progress 250, it gets max 200 and progress 150.
        val range: Int = settings.profile().maxLevel - settings.profile().minLevel
        binding.progressBar.max = range
        binding.progressBar.progress = (progress - settings.profile().minLevel)
    }

    fun registerBus() {
        busManager.attach(fragment, this)
        val job = LoadScoringJob.newParams(busManager.uniqueTag)
        busManager.addJob(job.build())

        // The score job is queued before this check, so scores still refresh when the product
        // section is hidden.
        if (!settings.isScoringEnabled) {
            ViewUtils.hide(binding.productsContainer)
            ViewUtils.hide(binding.productsProgress)
            return
        }
        ViewUtils.show(binding.productsProgress)
        ShopProductsLoader(ImageSize(fragment.toPixels(150), 0), fragment)
            .useCurated()
            .runWithCallback { p ->
                loadProducts(p)
            }
    }

    /** Loads the curated products into the list again (the shop tab refreshes with it). */
    fun loadProducts() {
        // Same request as in registerBus; the spinner stays visible until the callback reaches
        // loadProducts(products).
        ViewUtils.show(binding.productsProgress)
        ShopProductsLoader(ImageSize(fragment.toPixels(150), 0), fragment).useCurated().runWithCallback { p -> loadProducts(p) }
    }

    private fun loadProducts(products: List<Product>) {
        // An empty result hides the container and the spinner and leaves any existing adapter
        // untouched.
        val hideProductList = products.isEmpty()
        ViewUtils.setVisible(binding.productsContainer, !hideProductList)
        ViewUtils.hide(binding.productsProgress)

        if (hideProductList) {
            return
        }
        // The adapter and the support button listener are created only on the first non-empty
        // result; later loads just replace the items.
        if (adapter == null) {
            adapter = EndlessScroller(binding.productsRecycler, ProductListAdapter(fragment.context, false), false, false).also {
                it.setItemClickListener { product, position, view, viewHolder ->
                    onProductClick(product, position, view, viewHolder)
                }
            }
            binding.supportButton.setOnClickListener { onSupportClick() }
        }
        adapter?.updateItems(products)
    }

    private fun onProductClick(product: Product?, position: Int, view: View?, viewHolder: RecyclerView.ViewHolder?) {
        // Products with a null or empty id are ignored; otherwise the page URL is built from the
        // id and project and titled with the product name.
        if (product?.id.isNullOrEmpty()) {
            return
        }
        WebViewNavigator.openUrl(
            fragment,
            fragment.getString(R.string.supported_orgs),
            fragment.getString(R.string.show_proj, product?.name),
            webUtils.fetchPagedUrl(product?.id, product?.project)
        )
    }

    /**
     * Opens the checkout page for a fixed identifier, with null as the second argument.
     */
    private fun onSupportClick() {
        WebViewNavigator.openUrl(
            fragment,
            getString(R.string.supported_orgs_title),
            webUtils.fetchCheckoutUrl("shc::444fb25b-2937-4419-bb39-8eaf449c63ae", null)
        )
    }

    fun unregisterBus() {
        busManager.release()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoadScoringEvent(event: LoadScoringJob.ScoresRequest) {
        // Skips the event when canDeliver reports true; otherwise rebinds from the profile.
        if (busManager.canDeliver(event)) return
        bindScores()
    }

    fun getBinding(): FrameFnScoringNewBinding {
        return binding
    }

    fun getFragment(): Fragment {
        return this.fragment
    }

    fun getWebUtils(): ApiEndpoints {
        return this.webUtils
    }

    /**
     * The property has no initializer, so its position after the init block does not undo the
     * injection done there.
     */
    @Inject
    lateinit var busManager: BusManager
}
