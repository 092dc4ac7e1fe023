/*
 * Builds the fitpoints leaderboard for the current user. LoadScoringJobParams carries the options
 * and creates the job. loadData can refresh the user's fitpoints first, then loads scores locally
 * or for the user's project and drops unscored entries through MyProfileMatcher. It then makes
 * sure the user's own profile is present with current fitpoints and marked selected, and sorts
 * with ProfileFitpointComparator.
 */
package de.lorletec.core.jobs.profile

import de.lorletec.api.model.ProjectSettingsLoadResult
import de.lorletec.core.api.service.ProfileService
import de.lorletec.core.db.model.FitnessFacility
import de.lorletec.core.db.model.UserProfile
import de.lorletec.core.jobs.BaseJob
import de.lorletec.core.model.user.Profile
import kotlin.jvm.internal.Ref
import app.request.BaseRequest
import app.contracts.SessionState

class LoadScoringJob(params: LoadScoringJobParams) : BaseJob<List<Profile>>(params) {

    companion object {
        fun newParams(projectId: String?): LoadScoringJobParams {
            return LoadScoringJobParams(projectId)
        }
    }

    class LoadScoringJobParams(projectId: String?) : de.lorletec.core.jobs.ApiJob<LoadScoringJob>(projectId) {
        /**
         * All three options default to true and change only through the chained setters below.
         */
        var loadScores: Boolean = true
            private set
        var localScope: Boolean = true
            private set
        var updateFitpoints = true
            private set

        fun loadScores(loadScores: Boolean): LoadScoringJobParams {
            this.loadScores = loadScores
            return this
        }

        fun localScope(localScope: Boolean): LoadScoringJobParams {
            this.localScope = localScope
            return this
        }

        fun updateFitpoints(updateFitpoints: Boolean): LoadScoringJobParams {
            this.updateFitpoints = updateFitpoints
            return this
        }

        public override fun createJob(): LoadScoringJob {
            return LoadScoringJob(this)
        }
    }

    class ScoresRequest(eventId: String?) : BaseRequest<List<Profile>>(eventId)
    /**
     * Used as a removeAll predicate, where true removes the profile. The id check runs first, so
     * the user's own entry is kept and captured even with zero fitpoints, while every other entry
     * with fitpoint_number 0 is removed.
     */
    class MyProfileMatcher(private val myProfileId: String, private val myProfileInList: Ref.ObjectRef<Profile>) : kotlin.jvm.functions.Function1<Profile, Boolean> {
        override fun invoke(profile: Profile): Boolean {
            if (profile.getId() == myProfileId) {
                // save if found
                myProfileInList.element = profile
                return false
            }
            // drop profiles which aren't scored
            return profile.fitpoint_number == 0
        }
    }
    class ProfileFitpointComparator : java.util.Comparator<Profile> {
        public override fun compare(o1: Profile, o2: Profile): Int {
            // Arguments are swapped to sort in descending order: fitpoints 10, 50, 30 become 50,
            // 30, 10.
            return compareValues(o2.fitpoint_number, o1.fitpoint_number)
        }
    }

    lateinit var api: ProfileService
    lateinit var settings: SessionState

    override fun createRequest(): BaseRequest<List<Profile>> {
        return ScoresRequest(this.eventId)
    }

    override fun loadData(): List<Profile>? {
        val params = jobParams as LoadScoringJobParams

        if(params.updateFitpoints){
            val facility = ProjectSettingsLoadResult()
            api.updateFitpoints(settings.myProfileId(), settings.userData() as FitnessFacility, facility, true)
            // updateFitpoints signals through the result object whether user data changed, and
            // only then is it saved.
            if(facility.pendingUpdateUserData) settings.saveUserData()
        }

        if (params?.loadScores ?: false) {
            // A local scope passes null for the project; a non-local scope passes the user's
            // project id.
            val scores = api.getScores(
                if (!params.localScope) settings.userData().getProjectId() else null,
                params.limit
            )

            // find my profile, drop unscored profiles and add my profile if it is missing
            val myProfileInList = Ref.ObjectRef<Profile>()

            val myProfileId = settings.myProfileId()
            scores.removeAll(MyProfileMatcher(myProfileId, myProfileInList)::invoke)

            // When the user is missing from the loaded list, their profile is built from the
            // stored user profile and given fitpointsGymRank for a local scope, otherwise
            // fitpointsFnRank.
            if (myProfileInList.element == null) {
                val myProfile: Profile? = (settings.userProfile() as UserProfile).toProfile()
                myProfileInList.element = myProfile
                if (myProfile != null) {
                    myProfile.position = if (params.localScope) settings.userData().fitpointsGymRank else settings.userData().fitpointsFnRank
                    scores.add(myProfile)
                }
            }

            val myProfile = myProfileInList.element

            myProfile?.selected = true
            // Whether found or added, the user's entry takes fitpoints from local user data, so
            // the sort below uses the local value rather than the server's.
            myProfile?.fitpoint_number = settings.userData().fitpoints

            if (scores.size > 1) {
                scores.sortWith(ProfileFitpointComparator())
            }
            return scores
        }
        return null
    }
}
