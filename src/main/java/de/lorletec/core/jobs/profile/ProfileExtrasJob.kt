/*
 * Builds a Result from the profile's own membership and member groups and, when a studio id is
 * set, fetches that studio to read whether appointments are enabled and whether the own profile's
 * studio is missing from the ids the screen shows. Callers chain silent, poi, params and
 * forProfile before execute. Without params, profile and poiIds stay null, so membership stays
 * null and profileChanged stays false. The silent flag decides whether a failed studio request
 * aborts the job or just leaves poi null.
 */
package de.lorletec.core.jobs.profile

import androidx.lifecycle.LifecycleOwner
import de.lorletec.api.job.base.CoroutineJob
import de.lorletec.core.api.interfaces.PoiApi
import de.lorletec.core.db.model.UserProfile
import de.lorletec.core.model.gyms.Poi
import kotlinx.coroutines.CoroutineScope
import membership.Membership
import javax.inject.Inject

/**
 * What the profile screen loads after the profile itself: the profile's studio (its settings
 * switch fitpoint and appointments on) and the membership data of the shown profile.
 */
class ProfileExtrasJob(lifecycleOwner: LifecycleOwner) : CoroutineJob<ProfileExtrasJob.Result>(lifecycleOwner) {

    /**
     * Lateinit, so it must be assigned before execute reaches the studio request; it is read only
     * when poiId is non-empty.
     */
    @Inject
    lateinit var poiApi: PoiApi

    /**
     * When true, a failing studio request yields a null poi instead of rethrowing the exception.
     */
    private var silent = false
    private var poiId: String? = null
    private var profileId: String? = null
    private var ownProfile = false
    private var profile: UserProfile? = null
    private var poiIds: List<String>? = null

    fun silent(silent: Boolean): ProfileExtrasJob = apply { this.silent = silent }

    fun poi(poiId: String?): ProfileExtrasJob = apply { this.poiId = poiId }

    fun params(selectMode: Boolean, profile: UserProfile?, membershipIds: List<String>?, poiIds: List<String>?,
               enableHC: Boolean, ownProfile: Boolean): ProfileExtrasJob = apply {
        this.profile = profile
        this.poiIds = poiIds
        // Select mode counts as the own profile, so the studio check below also runs there.
        this.ownProfile = ownProfile || selectMode
    }

    fun forProfile(profileId: String?): ProfileExtrasJob = apply { this.profileId = profileId }

    /** Runs the job; the callback gets the result on the main thread. */
    fun execute(callback: (Result) -> Unit): CoroutineJob<Result> = runWithCallback(callback)

    override suspend fun execute(scope: CoroutineScope): Result {
        val result = Result()
        result.membership = profile?.membership
        result.memberGroups = profile?.memberGroups
        val id = poiId
        // A null or empty id skips the request: poi stays null and both flags stay false.
        if (!id.isNullOrEmpty()) {
            val poi = try {
                poiApi.get(id).data
            } catch (e: Exception) {
                if (!silent) throw e
                null
            }
            result.poi = poi
            // Any missing link (no studio, no deepest sub project, no settings, or a null flag)
            // leaves appointments off.
            result.appointmentEnabled = poi?.deepestSubProject?.settings?.enableAppointment ?: false
            // the own profile changed when its studio is not one of those the screen shows
            result.profileChanged = ownProfile && poi != null && poiIds?.contains(poi.id) == false
        }
        return result
    }

    /**
     * The fields are JvmField so Java code can read them directly; the getters return the same
     * values.
     */
    class Result {
        @JvmField var membership: Membership? = null
        @JvmField var memberGroups: Set<String>? = null
        @JvmField var poi: Poi? = null
        @JvmField var appointmentEnabled = false
        @JvmField var profileChanged = false
        @JvmField var newContent = false

        fun isProfileChanged(): Boolean = profileChanged

        fun setProfileChanged(changed: Boolean) {
            profileChanged = changed
        }

        fun isAppointmentEnabled(): Boolean = appointmentEnabled

        fun hasNewContent(): Boolean = newContent

        fun getMembership(): Membership? = membership

        fun getMemberGroups(): Set<String>? = memberGroups

        fun getPoi(): Poi? = poi
    }
}
