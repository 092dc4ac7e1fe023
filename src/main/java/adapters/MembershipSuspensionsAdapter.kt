package adapters

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.contracts.ItemStyle
import app.forms.FormField
import app.forms.ListItem
import app.util2.DateUtils
import app.web.ApiEndpoints
import com.google.gson.Gson
import de.lorletec.core.db.model.UserProfile
import de.lorletec.core.settings.AppSettings
import de.lorletec.ui.profile.edit.ProfileEditAdapter
import models.MembershipSuspension

/**
 * The pauses of the membership: the request link and one row per pause (its period; a tap on it
 * offers to withdraw the pause). Each pause row carries its [MembershipSuspension] as payload.
 */
class MembershipSuspensionsAdapter(
    owner: LifecycleOwner, private val webUtils: ApiEndpoints?, style: ItemStyle?, settings: AppSettings?, profile: UserProfile?
) : ProfileEditAdapter(owner, style, settings, profile) {

    private var suspensions: List<MembershipSuspension>? = null

    override fun populateItems(context: Context) {
        if (suspensions == null) {
            suspensions = profile.suspensions?.map { toSuspension(it) }
        }
        items = ArrayList<ListItem<Any>>()
        addItem(FormField.membership_suspend_title)
        addItemWithResource(FormField.membership_suspend, de.lorletec.R.string.lib_membership_invoice_pause_create)
        if (!suspensions.isNullOrEmpty()) {
            addItem(FormField.membership_suspend_periods)
            for (s in suspensions!!) {
                val text = DateUtils.formatDate(s.start_date) + " - " + DateUtils.formatDate(s.end_date)
                items.add(ListItem<Any>(text, FormField.membership_suspend_period_item).apply { payload = s; id = s._id })
            }
        }
    }

    /** Shows the pauses the server answered with. */
    fun updateSuspensions(list: List<MembershipSuspension>?) {
        suspensions = list ?: emptyList()
        populateItems(context)
        notifyDataSetChanged()
    }

    override fun onBindClickable(item: ListItem<*>, position: Int, holder: ClickableHolder) {
        holder.clickableView.text = item.label
        // the period shows once, in the link
        holder.titleView.visibility = android.view.View.GONE
    }

    /** The request row opens the studio's page, where a pause is requested. */
    override fun onItemClicked(listItem: ListItem<*>, index: Int, view: android.view.View, holder: BaseHolder) {
        if (listItem.type == FormField.membership_suspend) {
            de.lorletec.ui.webview.WebViewActivity.launch(lifecycleOwner as androidx.fragment.app.Fragment,
                context.getString(de.lorletec.R.string.lib_membership_invoice_pause_create), webUtils?.fetchDetailUrl(profile.project))
        }
    }

    private fun toSuspension(o: Any?): MembershipSuspension =
        o as? MembershipSuspension ?: Gson().run { fromJson(toJsonTree(o), MembershipSuspension::class.java) }
}
