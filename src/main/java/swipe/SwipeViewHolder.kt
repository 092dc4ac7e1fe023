package swipe

import androidx.recyclerview.widget.RecyclerView

/**
 * The row holder the swipe callbacks get.
 */
typealias SwipeViewHolder = RecyclerView.ViewHolder
