package de.lorletec.ui.profile.edit.membership.adapters

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.contracts.ItemStyle
import app.forms.FormField
import app.forms.ListItem
import app.util2.DateUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import de.lorletec.core.db.model.UserProfile
import de.lorletec.core.settings.AppSettings
import de.lorletec.ui.profile.edit.ProfileEditAdapter

/**
 * The cancellation of the membership: the link to cancel it and one row per cancellation period
 * (its date; the row's value is the period id). A requested cancellation shows its date.
 */
class MembershipCancellationsAdapter(owner: LifecycleOwner, style: ItemStyle?, settings: AppSettings?, profile: UserProfile?) :
    ProfileEditAdapter(owner, style, settings, profile) {

    private var periods: List<Any?>? = null

    override fun populateItems(context: Context) {
        items = ArrayList<ListItem<Any>>()
        addItem(FormField.membership_cancel_title)
        val p = profile
        if (p.cancellationRequest.isNullOrEmpty()) {
            addItem(FormField.membership_cancel)
        } else {
            addTextItem(DateUtils.formatDate(p.cancellationDate))
        }
        periods?.forEach { period ->
            val json = Gson().toJsonTree(period) as? JsonObject ?: return@forEach
            val id = json.get("_id")?.takeIf { !it.isJsonNull }?.asString ?: return@forEach
            val date = json.get("date")?.takeIf { !it.isJsonNull }?.asString ?: id
            items.add(ListItem<Any>(date, FormField.membership_cancel_period_item).apply { value = id })
        }
    }

    /** Shows the cancellation periods the server offered. */
    fun setCancellations(list: List<Any?>?) {
        periods = list
        populateItems(context)
        notifyDataSetChanged()
    }

    override fun onBindClickable(item: ListItem<*>, position: Int, holder: ClickableHolder) {
        holder.clickableView.text = item.label
    }
}
