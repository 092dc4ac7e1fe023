/*
 * Turns membership add-ons into formatted multi-line text rows for a profile edit list. Rows come
 * from a list passed to setItems, or, in onDetachView, from the add-ons stored on the profile and
 * read with the constructor's Gson. setItems builds one row per add-on through formatItem, which
 * colors each value with the given color and uses formatPeriod for the term.
 */
package de.lorletec.ui.profile.edit.membership.addons

import android.text.SpannableStringBuilder
import androidx.lifecycle.LifecycleOwner
import com.google.gson.Gson
import de.lorletec.R
import de.lorletec.core.db.model.UserProfile
import de.lorletec.core.settings.AppSettings
import de.lorletec.ui.profile.edit.ProfileEditAdapter
import de.lorletec.ui.profile.edit.ProfileFieldSource
import membership.MembershipAddon
import app.contracts.ItemStyle
import app.contracts.UserProfile2
import app.util2.TextUtils2

class MembershipAddonsAdapter(owner: LifecycleOwner?, private val gson: Gson,
                              private val color: Int, itemStyle: ItemStyle?,
                              appSettings: AppSettings?, userProfile: UserProfile2) : ProfileEditAdapter(owner, itemStyle, appSettings, userProfile as UserProfile), ProfileFieldSource {


    override fun onDetachView() {
        // Rebuilds the rows from the profile's own stored add-ons, read with the same Gson the
        // adapter was given.
        val list = profile.getMembershipAddons(gson) as List<MembershipAddon>?
        setItems(list)
    }

    /**
     * A null or empty list leaves an empty item list. Both branches call
     * notifyDataSetChanged.
     */
    @JvmName("setAddonItems")
    fun setItems(list: List<MembershipAddon>?) {
        if (list.isNullOrEmpty()) {
            items = ArrayList()
            notifyDataSetChanged()
        } else {
            // The new list is sized for one row per add-on before the rows are added.
            items = ArrayList(list.size)
            list.forEach {
                addTextItem(formatItem(it))
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Builds one row: the name with its code in brackets, then labeled lines for cost range, term
     * and description, each value colored. A details line follows only when details is non-empty.
     * Example: name Sauna, code S1, cost 10 to 20 gives a first line "Sauna (S1)" and a cost value
     * "10 - 20".
     */
    private fun formatItem(item: MembershipAddon): CharSequence =
            SpannableStringBuilder(TextUtils2.formatText(item.name))
                    .append(" (").append(item.code).append(")")
                    .append("\n")
                    .append(getStringRes(R.string.membership_addon_cost)).append(": ")
                    .append(TextUtils2.colorize(item.costFrom + " - " + item.costTo, color))
                    .append("\n")
                    .append(getStringRes(R.string.term_duration)).append(": ")
                    .append(TextUtils2.colorize(formatPeriod(item.termType, item.termValue), color))
                    .append("\n")
                    .append(getStringRes(R.string.contact_description)).append(": ")
                    .append(TextUtils2.colorize(item.description, color))
                    .apply { if (!item.details.isNullOrEmpty()) append("\n").append(getStringRes(R.string.search_more_details)).append(": ").append(TextUtils2.colorize(item.details, color)) }

    // Maps the term type to its display text; unknown types show the raw value
    private fun formatPeriod(period: Int, start: String): CharSequence =
            when (period) {
                0 -> getStringRes(R.string.term_day)
                1 -> getStringRes(R.string.term_week)
                // Month and year types pass the raw value into their format resources, so type 2
                // with value "6" fills the month text's argument with "6".
                2 -> getFormattedStringRes(R.string.membership_addon_term_month, start)
                3 -> getFormattedStringRes(R.string.membership_addon_term_year, start)
                4 -> getStringRes(R.string.term_undefined) + " " + start
                else -> start
            }

}
