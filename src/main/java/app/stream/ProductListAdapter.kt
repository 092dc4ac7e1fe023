/*
 * Binds each Product to the item_home_product layout through the FieldViewAdapter base: each
 * ViewHolder looks up its three views once, calls registerHolder in its init block, then on bind
 * fills in the name, the price only when showPrice is set, and the image.
 */
package app.stream

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.discount.Product
import com.bumptech.glide.Glide
import de.lorletec.R
import java.util.Locale
import recycler.FieldViewAdapter

/**
 * Product cards (image and name; with [showPrice] also the final price) of the home shop and
 * scoring blocks.
 */
class ProductListAdapter(private val context: Context?, private val showPrice: Boolean) :
    FieldViewAdapter.BaseItemAdapter<Product, ProductListAdapter.ViewHolder>(R.layout.item_home_product) {

    inner class ViewHolder(itemView: View) : FieldViewAdapter.BaseItemViewHolder<Product>(itemView) {
        private val image: ImageView = itemView.findViewById(R.id.product_image)
        private val name: TextView = itemView.findViewById(R.id.product_name)
        private val price: TextView = itemView.findViewById(R.id.product_price)

        init {
            registerHolder(this)
        }

        override fun bind(item: Product) {
            name.text = item.name
            price.visibility = if (showPrice) View.VISIBLE else View.GONE
            if (showPrice) {
                // Two decimals in the device locale: finalPrice 9.5 with currency EUR gives "9.50
                // EUR" ("9,50 EUR" where a comma is the separator); a null currency leaves a
                // trailing space.
                price.text = String.format(Locale.getDefault(), "%.2f %s", item.finalPrice, item.currency ?: "")
            }
            // With no context, no image is loaded or reset, so the image view keeps what it showed
            // before.
            val ctx = context ?: return
            if (item.image.isNullOrEmpty()) {
                image.setImageResource(R.drawable.image_placeholder)
            } else {
                Glide.with(ctx).load(item.image).into(image)
            }
        }
    }
}
