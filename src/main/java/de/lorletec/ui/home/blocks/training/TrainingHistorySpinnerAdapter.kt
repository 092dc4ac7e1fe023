/*
 * Spinner adapter over a list of exercises. The closed spinner shows only the title, while each
 * dropdown row shows the title and an image loaded through Glide. Dropdown rows inflated fresh get
 * a fixed width when columnWidth is positive. Recycled views are reused in both paths, so only
 * their contents are rebound.
 */
package de.lorletec.ui.home.blocks.training

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import de.lorletec.R
import de.lorletec.view.DropDownViews
import workout.Exercise

class TrainingHistorySpinnerAdapter(fragment: Fragment,
                                    private val columnWidth: Int,
                                    exercises: ArrayList<Exercise>?) : DropDownViews.ObjectArrayAdapter<Exercise>() {
    /**
     * Glide.with(fragment) ties image loads to the fragment's lifecycle, so pending requests stop
     * when the fragment does.
     */
    private var requestManager: RequestManager = Glide.with(fragment)

    init {
        this.items = exercises
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled convertView already has its width applied, so only freshly inflated rows need
        // the width step below.
        val result = convertView ?: inflater.inflate(R.layout.spinner_item_dropdown_exercise, parent, false)

        if (convertView == null) {
            // apply the fixed width to every newly inflated dropdown row
            if (columnWidth > 0) {
                val lp = result.layoutParams
                lp.width = columnWidth
                result.layoutParams = lp
            }
        }

        val title = result.findViewById<TextView>(R.id.title_tv)!!
        val image = result.findViewById<ImageView>(R.id.image)!!
        val e = items[position]
        title.text = e.title
        // Loading into the same ImageView replaces any earlier request for it, so a recycled row
        // never keeps another exercise's image.
        requestManager.load(e.getImage()).into(image)
        return result
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val result = convertView ?: inflater.inflate(R.layout.spinner_item_exercise, parent, false)

        val title = result.findViewById<TextView>(R.id.title_tv)!!
        // in case of one item show just one item
        val e = if (items.size == 1) items[0] else items[position]
        title.text = e.title
        return result
    }

}
