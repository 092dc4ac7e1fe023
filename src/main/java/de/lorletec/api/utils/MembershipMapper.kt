/*
 * Converts membership records into contract objects and meal templates into selectable list items,
 * dropping null entries in both.
 */
package de.lorletec.api.utils

import android.content.Context
import contracts.MembershipContract
import contracts.MembershipContractList
import de.lorletec.api.modelnoproguard.activity.MealTemplateRequest
import picker.ValueEvent
import membership.Membership
import app.util.addIfNotNull

object MembershipMapper {

    /**
     * Copies id, rate name, dates, suspensions and price; cancellation_date is set only when the
     * membership reports a cancellation, otherwise it keeps the contract's default.
     */
    private fun toContract(membership: Membership): MembershipContract {
        val contract = MembershipContract()
        contract._id = membership.id
        contract.name= membership.rateName
        contract.startDate = membership.startDate()
        contract.endDate = membership.endDate()
        contract.suspensions = membership.suspensions()
        contract.setPrice(membership.price)
        if (membership.hasCancellation()) {
            contract.cancellation_date = membership.cancellationDate()
        }
        return contract
    }

    @JvmStatic
    fun toContractList(list: List<Membership?>?): MembershipContractList? {
        // Null or empty input yields null rather than an empty container, while a list holding
        // only nulls yields an empty MembershipContractList.
        if (list.isNullOrEmpty()) return null
        val contracts = ArrayList<MembershipContract>(list.size)
        for (entry in list) {
            val membership = entry ?: continue
            contracts.add(toContract(membership))
        }
        return MembershipContractList(contracts)
    }

    fun toItems(list: List<MealTemplateRequest?>?): List<ValueEvent<MealTemplateRequest>> {
        if (list.isNullOrEmpty()) return emptyList()
        val items = mutableListOf<ValueEvent<MealTemplateRequest>>()
        for (entry in list) {
            val template = entry ?: continue
            // Each item wraps its template: the title comes from template.title and deletion is
            // offered only for templates that are not locked.
            items.addIfNotNull(object: ValueEvent<MealTemplateRequest> {
                override val value: MealTemplateRequest get() = template
                override fun getTitle(context: Context?): String = template.title
                override fun allowDelete(): Boolean = !template.locked
            })
        }
        return items
    }

}
