/*
 * Lists menu rows whose items are string resource ids: each row's label shows that resource's text
 * and is disabled when isItemDisabled says so. The row for the delete-account text gets view type
 * 1 and its own layout; every other row uses the base layout. Subclasses hook in through
 * resolveText, isItemDisabled, attachContext and onButtonCreated. The profile is kept for them and
 * can be swapped with setProfile.
 */
package de.lorletec.ui.profile.edit

import recycler.FieldViewAdapter
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.view.ViewCompat
import de.lorletec.R
import de.lorletec.core.db.model.UserProfile

/**
 * @param mUserProfile The profile
 */
open class ProfileMenuAdapter(mUserProfile: UserProfile) : FieldViewAdapter.BaseItemAdapter<Int, ProfileMenuAdapter.ItemViewHolder>(R.layout.adapter_item_profile_edit) {
    private var profile: UserProfile

    init {
        this.profile = mUserProfile
    }

    protected open fun resolveText(holder: ItemViewHolder, item: Int?): CharSequence? {
        return item?.let {
            holder.itemView.resources.getText(it)
        } ?: ""
    }

    open fun attachContext(context: Context) {}

    fun getProfile(): UserProfile = profile

    protected open fun isItemDisabled(item: Int?): Boolean {
        return false
    }

    override fun bindItem(holder: ItemViewHolder, position: Int, item: Int) {
        holder.label.text = resolveText(holder, item)

        holder.label.isEnabled = !isItemDisabled(item)
    }

    override fun getItemViewType(position: Int): Int {
        // Only the delete-account string id maps to type 1, and getItemLayout turns that type into
        // the delete layout.
        return if (items[position] == R.string.text_delete_account) 1 else 0
    }

    override fun createViewHolder(view: View, viewType: Int): ItemViewHolder = ItemViewHolder(view)

    override fun getItemLayout(itemViewType: Int): Int {
        return if (itemViewType == 1) R.layout.adapter_item_profile_edit_delete else super.getItemLayout(itemViewType)

    }

    fun setProfile(mProfile: UserProfile) {
        profile = mProfile
    }

    inner class ItemViewHolder(itemView: View) : FieldViewAdapter.BaseViewHolder(itemView) {
        /**
         * requireViewById throws when a layout lacks R.id.label, so both item layouts must contain
         * it.
         */
        val label: TextView = ViewCompat.requireViewById(itemView, R.id.label)

        init {
            if (label is Button) {
                onButtonCreated(label)
            }
            initHolder(this)
        }
    }

    /**
     * Called when the item's label view is a button.
     */
    protected open fun onButtonCreated(buttonView: View) {}

}
