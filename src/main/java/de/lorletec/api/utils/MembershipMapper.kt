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
     * cancellation_date is set only when hasCancellation() is true.
     */
    private fun toContract(b: Membership): MembershipContract {
        val k = MembershipContract()
        k._id = b.id
        k.name= b.rateName
        k.startDate = b.startDate()
        k.endDate = b.endDate()
        k.suspensions = b.suspensions()
        k.setPrice(b.price)
        if (b.hasCancellation()) {
            k.cancellation_date = b.cancellationDate()
        }
        return k
    }

    @JvmStatic
    fun toContractList(list: List<Membership?>?): MembershipContractList? {
        // Null or empty input gives null. If every entry is null, the result is an empty list
        // wrapper, not null.
        if (list.isNullOrEmpty()) return null
        val l = ArrayList<MembershipContract>(list.size)
        for (b in list) {
            val d = b ?: continue
            l.add(toContract(d))
        }
        return MembershipContractList(l)
    }

    /**
     * Null entries are skipped. An item can be deleted only when its template is not locked.
     */
    fun toItems(list: List<MealTemplateRequest?>?): List<ValueEvent<MealTemplateRequest>> {
        if (list.isNullOrEmpty()) return emptyList()
        val l = mutableListOf<ValueEvent<MealTemplateRequest>>()
        for (b in list) {
            val d = b ?: continue
            l.addIfNotNull(object: ValueEvent<MealTemplateRequest> {
                override val value: MealTemplateRequest get() = d
                override fun getTitle(context: Context?): String = d.title
                override fun allowDelete(): Boolean = !d.locked
            })
        }
        return l
    }

}
