/*
 * Manages the members attached to the user's membership and keeps the cached MultimemberInfo on
 * the stored user profile in step with the server. loadMembers, deleteMember and addMember each
 * run an API call through runNet, update the cache after the call returns and hand a result to the
 * callback. execute only fetches the list and leaves the cache alone. toErrorMessage maps two API
 * error codes to dedicated strings.
 */
package de.lorletec.core.jobs.profile

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import de.lorletec.R
import de.lorletec.api.ApiException
import de.lorletec.api.job.base.CoroutineJob
import de.lorletec.core.api.interfaces.ProfileApi
import de.lorletec.core.db.model.UserProfile
import kotlinx.coroutines.CoroutineScope
import membership.MembershipMember
import membership.MembershipMemberRequest
import membership.MultimemberInfo
import org.joda.time.DateTime
import app.contracts.SessionState
import java.util.Collections

class MembershipMembersJob(lifecycleOwner: LifecycleOwner) : CoroutineJob<List<MembershipMember>>(lifecycleOwner) {

    companion object {
        private const val TAG = "DBG.MultimemberJob"
        private val debug = false

        fun isDebug(): Boolean {
            return debug
        }
    }

    lateinit var api: ProfileApi
    lateinit var settings: SessionState

    fun loadMembers(callback: (List<MembershipMember>) -> Unit): MembershipMembersJob {
        runNet({
            val members: List<MembershipMember> = api.getMembershipMembers(
                settings.userProfile().membershipId()
            ).data as List<MembershipMember>

            // save on success
            prefs.edit().putLong("MEMBERSHIP_MULTIMEMBER_LOADED", DateTime.now().millis).apply()
            // Wrapping the list lets the cache be compared by equality, so the user profile is
            // saved only when the member set differs from the stored one.
            val mm = MultimemberInfo(members)
            if ((settings.userProfile() as UserProfile).multiMembers != mm) {
                if (isDebug()) Log.d(TAG, "getList: new multi_members")

                (settings.userProfile() as UserProfile).multiMembers = mm
                settings.saveUserProfile()
            }

            members
        }, callback)

        return this
    }

    fun deleteMember(membershipId: String, profileId: String, callback: () -> Unit): MembershipMembersJob {
        runNet({
            api.deleteMembershipMember(membershipId, profileId)
            // save on success
            val ui = (settings.userProfile() as UserProfile)
            // Only the local entry for profileId is removed; the membershipId argument is used
            // only for the API call.
            ui.multiMembers.remove(profileId)
            settings.saveUserProfile()
        }, callback)

        return this
    }

    fun addMember(membershipId: String, member: MembershipMember, callback: (List<MembershipMember>) -> Unit): MembershipMembersJob {
        runNet(
            {
                val result = api.addMembershipMember(
                    membershipId,
                    MembershipMemberRequest(member.email, member.profile)
                )
                val newMember = result.data
                // Without returned member data the cache cannot be patched, so it is invalidated
                // and the callback gets an empty list; otherwise the new member is appended and
                // delivered as a one-element list.
                if (newMember == null) {
                    (settings.userProfile() as UserProfile).multiMembers.invalidate()
                    settings.saveUserProfile()
                    Collections.emptyList<MembershipMember>()
                } else {
                    (settings.userProfile() as UserProfile).multiMembers.add(newMember)
                    settings.saveUserProfile()
                    Collections.singletonList<MembershipMember>(newMember)
                }
            },
            callback
        )
        return this
    }

    override suspend fun execute(scope: CoroutineScope): List<MembershipMember> {
        val members = api.getMembershipMembers(settings.userProfile().membershipId())
        return members.data as List<MembershipMember>
    }

    override fun toErrorMessage(t: ApiException): String? {
        val errorCode = t.error.code

        // Codes other than 1404 and 5073 fall back to the base message.
        return when (errorCode) {
            1404 -> getStringSafe(R.string.membership_members_1404)
            5073 -> getStringSafe(R.string.membership_members_5073)
            else -> super.toErrorMessage(t)
        }
    }
}
