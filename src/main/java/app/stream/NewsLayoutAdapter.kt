package app.stream

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.util2.DateUtils
import com.bumptech.glide.Glide
import de.lorletec.R
import de.lorletec.core.db.model.NewsSimple
import recycler.FieldViewAdapter

/**
 * The news articles of the home screens: header picture, title and date. In a horizontal list
 * each card takes three quarters of the screen width, so the next card shows.
 */
class NewsLayoutAdapter(private val context: Context, private val horizontal: Boolean) :
    FieldViewAdapter.BaseItemAdapter<NewsSimple, NewsLayoutAdapter.ViewHolder>(R.layout.item_news_home) {

    inner class ViewHolder(view: View) : FieldViewAdapter.BaseItemViewHolder<NewsSimple>(view) {
        private val image: ImageView = view.findViewById(R.id.news_image)
        private val title: TextView = view.findViewById(R.id.news_title)
        private val date: TextView = view.findViewById(R.id.news_date)

        init {
            if (horizontal) {
                view.layoutParams = view.layoutParams?.apply { width = context.resources.displayMetrics.widthPixels * 3 / 4 }
            }
            registerHolder(this)
        }

        override fun bind(item: NewsSimple) {
            title.text = item.title
            date.text = item.created?.let { DateUtils.formatDate(it) }
            val url = item.getImageUrl()
            if (url.isNullOrEmpty()) {
                image.setImageDrawable(null)
            } else {
                Glide.with(context).load(url).into(image)
            }
        }
    }
}
