/*
 * Builds the product list for a shop element by querying the shop API when the job executes,
 * choosing between a fixed curated query and a session-based query. Both api and settings must be
 * assigned before execute runs, and useCurated must be called beforehand to switch modes. In the
 * session-based path the primary result is filtered for availability and capped at five. If
 * nothing survives, up to three products are gathered through per-inventory-type queries, and each
 * non-null product is then prepared with one shared timestamp, the image size and the session
 * country.
 */
package shop.products

import androidx.lifecycle.LifecycleOwner
import app.discount.Product
import de.lorletec.api.job.base.CoroutineUiJob
import de.lorletec.core.api.RequestParams
import de.lorletec.core.api.interfaces.ShopApi
import kotlinx.coroutines.CoroutineScope
import images.ImageSize
import app.contracts.SessionState
import java.util.Date

/**
 * Loads products (to be displayed as shop element)
 */
class ShopProductsLoader(private val shopImageSize: ImageSize, lifecycleOwner: LifecycleOwner) : CoroutineUiJob<List<Product>>(lifecycleOwner) {

    /**
     * The api is used by both paths and settings only by the session-based one; reading either
     * before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var api: ShopApi
    lateinit var settings: SessionState

    private var curatedOnly = false

    /**
     * Returns the same instance so it can be chained; nothing resets the flag, so the loader
     * cannot switch back to the session-based query.
     */
    fun useCurated(): ShopProductsLoader {
        curatedOnly = true
        return this
    }

    override suspend fun execute(scope: CoroutineScope): List<Product> = if (curatedOnly) {
        loadCuratedProducts()
    } else {
        loadShopProducts()
    }

    private fun loadCuratedProducts(): List<Product> {
        // Fixed identifiers select the curated set; unlike the session path, no availability
        // filter, limit or fallback is applied, and null data yields an empty list.
        val products = api.getShopProducts(
            null, null, null,
            "shc::444fb25b-2937-4419-bb39-8eaf449c63ae",
            "prj::01f61104-4bde-431a-9c59-3a7e592cef22",
            "\$null", "\$null", null,
            "name,media.thumb,media.headers,project",
            1, 0
        ).data
        // Null entries are skipped, not removed, so the returned list can still contain them.
        products?.forEach { product ->
            if (product != null) {
                product.image = product.imageFor(shopImageSize)
            }
        }
        return products ?: emptyList()
    }

    private fun loadShopProducts(): List<Product> {
        val params = RequestParams.shop(settings)
        // These fields include inventory_type, quantity and children, which isUnavailable and
        // hasNoStockedChildren read.
        params.select = "name,media.thumb,media.headers,prices,currency,price,inventory_type,children,quantity,discounts"

        // The cast lets filterAndLimit remove entries in place from the list the API returned;
        // null data becomes an empty list.
        var products = (api.getShopProducts(
            true, null, null, null,
            params.project, params.subProject, params.subSubProject,
            "children,discounts", params.select,
            1, 0
        ).data as MutableList<Product>?).filterAndLimit()

        // The fallback runs only when no product survives filtering, not when fewer than five do.
        if (products.isEmpty()) {
            products = loadProductsWithFallback(params)
        }

        // One timestamp for all products, so every prepare call compares against the same moment.
        val now = Date()
        products.onEach { product ->
            product?.prepare(now, shopImageSize, params.country)
        }
        return products
    }

    /**
     * Loads products using multiple fallback strategies when the primary query returns none.
     * Tries: without_tracking → parent_tracking → tracking_variants
     */
    private fun loadProductsWithFallback(params: RequestParams): MutableList<Product> {
        val result = ArrayList<Product>()

        // Asks for at most three; count then records how many are in result, so later queries
        // request only the remainder.
        val withoutTracking = api.getShopProducts(
            false, "without_tracking", null, null,
            params.project, params.subProject, params.subSubProject,
            null, params.select, 1, 3
        ).data
        var count = 0
        if (!withoutTracking.isNullOrEmpty()) {
            result.addAll(withoutTracking)
            count = withoutTracking.size
        }

        if (count < 3) {
            // Requests 3 - count more, e.g. one without_tracking product leads to a request for
            // two; when count is 0 the whole page is taken, otherwise entries are added until
            // count reaches 3.
            val parentTracking = api.getShopProducts(
                false, "parent_tracking", "\$gt:0", null,
                params.project, params.subProject, params.subSubProject,
                null, params.select, 1, 3 - count
            ).data
            if (!parentTracking.isNullOrEmpty()) {
                if (count == 0) {
                    result.addAll(parentTracking)
                    count = parentTracking.size
                } else {
                    for (p in parentTracking) {
                        result.add(p); count++
                        if (count >= 3) break
                    }
                }
            }
        }

        if (count < 3) {
            // Fetches up to 100 because variants are filtered locally: only products with at least
            // one child of positive quantity are added, until three are collected.
            val tracking = api.getShopProducts(
                false, "tracking_variants", null, null,
                params.project, params.subProject, params.subSubProject,
                "children", params.select, 1, 100
            ).data
            if (!tracking.isNullOrEmpty()) {
                val iterator = tracking.iterator()
                while (iterator.hasNext()) {
                    val p = iterator.next()
                    if (p != null && !p.hasNoStockedChildren()) {
                        result.add(p); count++
                        if (count >= 3) break
                    } else {
                        // Removal affects only the fetched list, never result.
                        iterator.remove()
                    }
                }
            }
        }

        // Can hold fewer than three products, or none, when every query comes up short.
        return result
    }

    /**
     * Removes unavailable products and limits to 5.
     */
    private fun MutableList<Product>?.filterAndLimit(): List<Product> {
        if (this == null) {
            return emptyList()
        }
        var result: MutableList<Product> = this
        val iterator = result.iterator()
        var count = 0
        while (iterator.hasNext()) {
            // Null and unavailable entries are removed from the receiver itself, so the API's list
            // shrinks.
            if (iterator.next().isUnavailable()) {
                iterator.remove()
                continue
            }
            // On the fifth available product the list becomes a subList view of its first five;
            // e.g. for A, B (unavailable), C, D, E, F, G, B is removed, F makes the count 5, and
            // A, C, D, E, F remain while G is never checked.
            if (++count >= 5) {
                result = result.subList(0, 5)
                break
            }
        }
        return result
    }

    private fun Product?.isUnavailable(): Boolean {
        if (this == null) {
            return true
        }
        if ("without_tracking" == inventory_type) {
            return false
        }
        if ("parent_tracking" == inventory_type) {
            // A parent_tracking product counts only with positive quantity.
            return quantity <= 0
        }
        if ("tracking_variants" == inventory_type) {
            return hasNoStockedChildren()
        }
        // Any other inventory_type, including null, counts as unavailable.
        return true
    }

    private fun Product.hasNoStockedChildren(): Boolean {
        // Also true when the product has no children at all, since none on an empty list returns
        // true.
        return children.none { it.quantity > 0 }
    }

    companion object
}
