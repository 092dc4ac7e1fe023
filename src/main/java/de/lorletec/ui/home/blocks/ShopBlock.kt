/*
 * Runs the home screen's shop section: it shows or hides the title and frame together, builds the
 * product list once, loads products and opens shop pages in a web view. Products reach the list
 * only after setShopVisibility(true, ...) has created the adapter through setupProductAdapter; if
 * loadProducts finishes before that, its results are dropped. The item size passed to the loader
 * is built once and reused for every load.
 */
package de.lorletec.ui.home.blocks

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.contracts.SessionState
import app.discount.Product
import app.stream.ProductListAdapter
import app.util.dpToPx
import app.util2.ViewUtils
import app.web.ApiEndpoints
import app.web.EndlessScroller
import de.lorletec.R
import de.lorletec.ui.webview.WebViewNavigator
import de.lorletec.view.TextViewStrikethrough
import images.ImageSize
import shop.products.ShopProductsLoader

class ShopBlock(
        private val fragment: Fragment,
        private val settings: SessionState,
        private val webUtils: ApiEndpoints,
        private val shopFrame: ViewGroup,
        private val shopTitle: TextViewStrikethrough
) {
    /**
     * Stays null until the shop is first made visible, so nothing is bound to productList before
     * then.
     */
    private var adapter: EndlessScroller<Product, ProductListAdapter.ViewHolder>? = null
    private val shopButton = shopFrame.findViewById<View>(R.id.shopBtn)
    private val productList: RecyclerView? = shopFrame.findViewById(R.id.product_list)
    private val shopEmptyView: View? = shopFrame.findViewById(R.id.shop_empty_view)
    private var itemDecoration: ImageSize? = null

    private fun setupProductAdapter() {
        // This guard keeps repeated visibility changes from rebuilding the scroller or adding
        // listeners again.
        if (adapter == null) {
            adapter = EndlessScroller(productList, ProductListAdapter(fragment.requireContext(), true), false, false).also {
                it.setOnItemClickListener { target, _, _, _ -> openProductWebsite(target?.name, target?.id) }
            }

            (adapter?.layoutManager as LinearLayoutManager).reverseLayout = true

            // The shop button gets its listener only here, so it does nothing until the shop has
            // been made visible once.
            shopButton?.setOnClickListener { openShopWebsite() }
        }
    }

    private fun createItemDecoration(): ImageSize {
        if (itemDecoration == null) {
            // Width of 150 dp in pixels with a height of 0; it is cached in itemDecoration for
            // later calls.
            itemDecoration = ImageSize(fragment.dpToPx(150), 0)
        }
        return itemDecoration!!
    }

    /**
     * Hides the shop title and the whole shop frame
     */
    fun hideShop() {
        ViewUtils.hide(shopTitle)
        ViewUtils.hide(shopFrame)
    }

    /**
     * Loads the products with the [ShopProductsLoader] and shows the shop only if there are any.
     */
    fun loadProducts() {
        // show the empty view until the products are loaded
        ViewUtils.show(shopEmptyView)

        ShopProductsLoader(createItemDecoration(), fragment).runWithCallback { products ->
            ViewUtils.hide(shopEmptyView)
            val productsLoaded = products.isNotEmpty()

            // An empty result hides the title and frame again, even if setShopVisibility had just
            // shown them.
            ViewUtils.setVisible(shopTitle, productsLoaded)
            ViewUtils.setVisible(shopFrame, productsLoaded)
            if (productsLoaded) {
                adapter?.setItems(products)
            }
        }
    }

    /**
     * Open the shop page
     */
    private fun openShopWebsite() {
        WebViewNavigator.openUrl(fragment, fragment.getString(R.string.shop), webUtils.fetchDefaultUrl())
    }

    /**
     * Open the shop page of the product with the given [productName] and [productId].
     */
    private fun openProductWebsite(productName: String?, productId: String?) {
        // The product name is put into the shopping_at string for the page label, and the product
        // id picks the URL.
        WebViewNavigator.openUrl(fragment, fragment.getString(R.string.shop_product), fragment.getString(R.string.shopping_at, productName), webUtils.fetchPostUrl(productId))
    }

    fun updateShopViews() {
        settings.state().applyTheme(true, true, shopTitle, shopButton)
    }

    fun setShopVisibleIfEnabled(firstStart: Boolean) {
        setShopVisibility(settings.isShopEnabled, firstStart)
    }

    fun setShopVisibility(visible: Boolean, firstStart: Boolean) {
        ViewUtils.setVisible(shopTitle, visible)
        ViewUtils.setVisible(shopFrame, visible)
        if (visible) {
            setupProductAdapter()
            // Only a first start triggers a load; later calls keep the items already in the
            // adapter.
            if (firstStart) {
                loadProducts()
            }
        }
    }

}
