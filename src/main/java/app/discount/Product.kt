package app.discount

import com.google.gson.annotations.SerializedName
import images.ImageSize
import java.util.Date

/**
 * A shop product with its stock, prices per country and discounts.
 */
class Product {
    var id: String? = null
    var name: String? = null
    /** The project (organisation) a curated product belongs to. */
    var project: String? = null
    var inventory_type: String? = null
    var quantity: Int = 0
    var children: List<Product> = emptyList()
    var discounts: List<Discount>? = null
    var price: Float = 0f
    var currency: String? = null
    var prices: Map<String, Float>? = null
    var media: Media? = null

    /** The image url for the list, set by [prepare] or by the loader. */
    @Transient
    var image: String? = null

    /** The price after the discount valid now, set by [prepare]. */
    @Transient
    var finalPrice: Float = 0f

    class Media {
        var thumb: String? = null
        var headers: List<String>? = null
    }

    fun imageFor(size: ImageSize): String? {
        val url = media?.thumb ?: media?.headers?.firstOrNull() ?: return null
        return if (size.width > 0) "$url?w=${size.width}" else url
    }

    /** Picks the image, the country price and the discount valid at [now]. */
    fun prepare(now: Date, size: ImageSize, country: String?) {
        image = imageFor(size)
        val base = country?.let { prices?.get(it) } ?: price
        finalPrice = discounts?.firstOrNull { it.isValidOn(now) }?.applyDiscount(base) ?: base
    }
}
