/*
 * Shows a list of profile sections whose rows render differently depending on mode. In the default
 * mode, four fixed resource-titled items are loaded; setModeAndItems switches mode and supplies
 * caller-built items, and resetModeIfSet restores the defaults. Each view holder sends row and
 * action-button taps to ItemListener with the item at its current adapter position. Dependency
 * injection runs in init with the listener cast to Fragment, and holders read the injected
 * settings when they are created.
 */
package de.lorletec.ui.profile.edit.adapters

import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import recycler.FieldViewAdapter.BaseItemAdapter
import recycler.FieldViewAdapter.BaseItemViewHolder
import app.contracts.SessionState
import de.lorletec.R
import app.di.AppInjector
import javax.inject.Inject
import app.util2.ViewUtils

/**
 * Only modes 0 and 1 have names; any other value counts as neither default nor body-progress in
 * bind.
 */
private const val MODE_DEFAULT = 0
private const val MODE_BODY_PROGRESS = 1

/**
 * Adapter for the profile sections list.
 */
class ProfileSectionAdapter(val listener: ItemListener) :
    BaseItemAdapter<ProfileSectionAdapter.ProfileItem, ProfileSectionAdapter.ItemViewHolder>(R.layout.item_profile_section) {

    /**
     * This is set by AppInjector during init and must be ready before any ItemViewHolder is
     * created, because holder init reads it.
     */
    @Inject
    lateinit var settings: SessionState
    var mode: Int = 0

    /**
     * Default items are loaded before injection; a listener that is not a Fragment throws
     * ClassCastException here.
     */
    init {
        loadDefaultItems()
        AppInjector.inject(this, listener as Fragment)
    }

    private fun loadDefaultItems() {
        // Each call builds a new list, so any caller-supplied items are replaced by these four.
        items = ArrayList<ProfileItem>()

        var item = ProfileItem(R.string.profile)
        item.badge = 1
        items.add(item)

        item = ProfileItem(R.string.settings)
        item.badge = 4
        items.add(item)

        item = ProfileItem(R.string.system)
        item.badge = 5
        items.add(item)

        item = ProfileItem(R.string.progress)
        item.badge = 6
        items.add(item)
    }

    /**
     * For example, from mode 1 it reloads the defaults and returns true; in default mode it
     * changes nothing and returns false.
     */
    fun resetModeIfSet(): Boolean {
        if (mode != MODE_DEFAULT) {
            setModeAndRefresh(MODE_DEFAULT)
            return true
        }
        return false
    }

    override fun createViewHolder(itemView: View, viewType: Int): ItemViewHolder {
        return ItemViewHolder(itemView)
    }

    fun scrollToKey(key: String?) {
        // This finds the first item whose key equals the given key; for keys [null, "a", "b"] and
        // "b", it scrolls to index 2. A null key or no match does nothing.
        key?.let {
            val list: List<ProfileItem> = getItems()
            var index = -1
            var i = 0
            for (item in list) {
                if (item.key == key) {
                    index = i
                    break
                }
                i++
            }
            if (index >= 0)
                scrollToPosition(index)
        }
    }

    fun setModeAndRefresh(mode: Int) {
        this.mode = mode
        // Only the default mode reloads and notifies; any other mode just stores the value,
        // leaving the items and the display unchanged.
        when (mode) {
            MODE_DEFAULT -> {
                loadDefaultItems()
                notifyDataSetChanged()
            }
        }
    }

    fun setModeAndItems(mode: Int, list: List<ProfileItem>?) {
        // The mode is stored first, so for MODE_DEFAULT the default list is loaded and then
        // immediately replaced by list.
        setModeAndRefresh(mode)
        setItems(list)
    }

    /**
     * A textRes of 0 means there is no resource; bind then uses summary as the title outside
     * body-progress mode.
     */
    class ProfileItem(@field:StringRes internal val textRes: Int) {
        internal var title: String? = null
        internal var summary: String? = null
            private set
        internal var description: String? = null
        internal var badge: Int = 0
        var key: String? = null

        /**
         * This creates a summary-only item with textRes 0. Outside this constructor, summary
         * cannot be set from outside the class.
         */
        internal constructor(summary: String?) : this(0) {
            this.summary = summary
        }

        companion object
    }

    inner class ItemViewHolder(view: View?) : BaseItemViewHolder<ProfileItem>(view) {

        private val titleView = view?.findViewById<TextView>(R.id.title)
        private val subtitleView = view?.findViewById<TextView>(R.id.subtitle)
        private val actionView = view?.findViewById<TextView>(R.id.action)
        private val rowView = view?.findViewById<View>(R.id.row)
        private val badgeView = view?.findViewById<TextView>(R.id.badge)


        init {
            this@ProfileSectionAdapter.attachHolder(this)
            if (rowView != null) {
                rowView.setOnClickListener {
                    val pos = bindingAdapterPosition
                    // The position is negative when the holder is no longer bound, so the tap is
                    // dropped rather than looking up a stale index.
                    if (pos >= 0) {
                        val c: Collection<ProfileItem>? = this@ProfileSectionAdapter.getItems()
                        if (c != null && !c.isEmpty()) {
                            val item = this@ProfileSectionAdapter.getItemAt(null, pos)
                            if (item != null) listener.onItemClick(item)
                        }
                    }
                }
            }
            settings.itemStyle().applyTo(actionView)
            if (actionView != null) {
                actionView.setOnClickListener {
                    val pos = bindingAdapterPosition
                    if (pos >= 0) {
                        val c: Collection<ProfileItem>? = this@ProfileSectionAdapter.getItems()
                        if (c != null && !c.isEmpty()) {
                            val item = this@ProfileSectionAdapter.getItemAt(null, pos)
                            if (item != null) {
                                // The action stays disabled after one tap, so further taps are
                                // ignored until bind sets it clickable again.
                                actionView.isClickable = false
                                listener.onItemAction(pos, item)
                            }
                        }
                    }
                }
            }
        }

        override fun bind(item: ProfileItem) {
            // In body-progress mode with description "x", the badge shows, the title becomes "x",
            // and the subtitle becomes title and summary on two lines. Without a description, the
            // badge hides and title and summary are shown as they are.
            val state = mode == MODE_BODY_PROGRESS
            // Rows are clickable only in modes 0 and 1.
            rowView?.isClickable = mode == MODE_DEFAULT || state
            actionView?.setText(if (mode == MODE_DEFAULT) R.string.toProfile else R.string.manage)
            actionView?.isClickable = true
            badgeView?.let { ViewUtils.setVisible(it, state) } // mode == MODE_BODY_PROGRESS
            if (state) {
                subtitleView?.let { ViewUtils.show(it) }

                if (item.description.isNullOrEmpty()) {
                    badgeView?.let { ViewUtils.hide(it) }
                    titleView?.text = item.title
                    subtitleView?.text = item.summary
                } else {
                    badgeView?.let { ViewUtils.show(it) }
                    titleView?.text = item.description
                    subtitleView?.text = "${item.title}\n${item.summary}"
                }
            } else {
                if (item.textRes != 0) {
                    titleView?.setText(item.textRes)
                } else {
                    titleView?.text = item.summary
                }
                // A subtitle appears outside body-progress mode only when the mode is not default
                // and the title is non-empty.
                if (mode != MODE_DEFAULT && !item.title.isNullOrEmpty()) {
                    subtitleView?.let { ViewUtils.show(it) }
                    subtitleView?.text = item.title
                } else {
                    subtitleView?.let { ViewUtils.hide(it) }
                }
            }
        }
    }

    interface ItemListener {

        fun onItemClick(item: ProfileItem)

        /**
         * The position is passed as well as the item, taken from the holder's binding position at
         * tap time.
         */
        fun onItemAction(position: Int, item: ProfileItem)
    }
}
