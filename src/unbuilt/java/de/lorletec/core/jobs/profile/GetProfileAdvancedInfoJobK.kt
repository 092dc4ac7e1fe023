/*
 * Gathers extra profile data for one user by running several independent service calls
 * concurrently, then merging their results into an AdvancedInfo object. Callers configure the job
 * through chained setters, and the lateinit services and settings must be assigned before execute
 * runs. Execute starts every needed request before awaiting any of them. After that it follows one
 * of two paths. In project-settings mode it copies fresh counts into the cached session settings
 * and saves them once if anything changed. Otherwise, when a search id and profile are present, it
 * updates the profile's facility from the loaded POI.
 */
package de.lorletec.core.jobs.profile

import androidx.lifecycle.LifecycleOwner
import app.contracts.SessionState
import de.lorletec.api.job.base.CoroutineJob
import de.lorletec.api.model.ProjectSettingsLoadResult
import de.lorletec.core.api.interfaces.IntegrationsApi
import de.lorletec.core.api.interfaces.ProfileApi
import de.lorletec.core.api.interfaces.ProjectApi
import de.lorletec.core.api.service.AuthService
import de.lorletec.core.api.service.HealthService
import de.lorletec.core.api.service.PoiService
import de.lorletec.core.db.model.FitnessFacility
import de.lorletec.core.db.model.UserProfile
import de.lorletec.core.jobs.poi.GetPoiByIdJob
import de.lorletec.core.model.gyms.Poi
import de.lorletec.core.model.useractivity.UserActivity
import de.lorletec.core.settings.AuthDataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import prefs.PrefsDatabase

/**
 * Reading any of the lateinit service or settings fields before it is assigned throws
 * UninitializedPropertyAccessException, so the owner must inject all of them before the job runs.
 */
class GetProfileAdvancedInfoJobK(lifecycleOwner: LifecycleOwner) : CoroutineJob<GetProfileAdvancedInfoJobK.AdvancedInfo>(lifecycleOwner) {

    private var userProfile: UserProfile? = null
    private var checkCourses: Boolean = false
    private var projectKey: String? = null
    private var referenceId: String? = null
    private var poiId: String? = null
    private var useProjectSettings: Boolean = false
    private var loadInvites: Boolean = false
    private var userId: String? = null

    lateinit var profileService: ProfileApi
    lateinit var poiService: PoiService
    lateinit var projectApi: ProjectApi
    lateinit var authService: AuthService
    lateinit var healthService: HealthService
    lateinit var settings: SessionState
    lateinit var integrationsApi: IntegrationsApi
    lateinit var authDataStore: AuthDataStore
    lateinit var prefsDb: PrefsDatabase

    private var fullLoad: Boolean = false
    private var searchId: String? = null
    private var forceRefresh: Boolean? = false

    companion object

    /**
     * Result holder that execute fills in; the counts default to zero and the POIs and invites to
     * null when their requests are skipped.
     */
    class AdvancedInfo(
            private val loadCounts: Boolean,
            private val hasSearchId: Boolean,
            private val hasPoiId: Boolean,
            private val loadInvitesFlag: Boolean
    ) {
        var photosCount = 0
        var videosCount = 0

        var primaryPoi: Poi? = null
        private var secondaryPoi: Poi? = null
        /**
         * Set to true by execute whenever a cached photo, video or train2gether count was
         * overwritten; it drives whether the user record is saved.
         */
        var isChanged = false
        var isFlagged = false
            private set
        private var invites: List<UserActivity>? = null

        var isAppointmentEnabled = false

        fun setSecondaryPoi(poi: Poi?) {
            secondaryPoi = poi
        }

        fun setInvites(invites: List<UserActivity>?) {
            this.invites = invites
        }
    }

    /**
     * When true, execute also requests photo, video and train2gether counts and syncs them into
     * the user settings.
     */
    fun setFullLoad(fullLoad: Boolean): GetProfileAdvancedInfoJobK {
        this.fullLoad = fullLoad
        return this
    }

    /**
     * Stores the mode and inputs used by execute; useProjectSettings selects the project-settings
     * path over the profile-facility path.
     */
    fun configure(useProjectSettings: Boolean, userProfile: UserProfile?, referenceId: String?, projectKey: String?, forceRefresh: Boolean, checkCourses: Boolean): GetProfileAdvancedInfoJobK {
        this.userProfile = userProfile
        this.useProjectSettings = useProjectSettings
        this.referenceId = referenceId
        this.projectKey = projectKey
        this.forceRefresh = forceRefresh
        this.checkCourses = checkCourses
        return this
    }

    fun setUserId(userId: String?): GetProfileAdvancedInfoJobK {
        this.userId = userId
        return this
    }

    /**
     * A null or empty argument is ignored, so an earlier non-empty searchId survives; the value
     * goes into searchId, which drives loadProjectSettingsPoi and coursesExist.
     */
    fun setPoiId(poiId: String?): GetProfileAdvancedInfoJobK {
        if (!poiId.isNullOrEmpty()) {
            searchId = poiId
        }
        return this
    }

    /**
     * All async calls are launched before the first await so the network requests overlap; an
     * exception in any of them surfaces at its await and aborts the whole job.
     */
    override suspend fun execute(scope: CoroutineScope): AdvancedInfo {
        val advancedInfo = AdvancedInfo(fullLoad, !searchId.isNullOrEmpty(), !poiId.isNullOrEmpty(), loadInvites)
        // Skipped requests stay null, so the later "?: 0" turns them into a zero count.
        val photosCount = if (fullLoad) (scope.async { countPhotos2() }) else null
        val videosCount = if (fullLoad) (scope.async { countVideos2() }) else null
        val train2Gether = if (fullLoad && !settings.userSettings().isTrain2GetherDisabled())  (scope.async { countTrain2Gether2() }) else null
        val poiResult = if (!poiId.isNullOrEmpty()) (scope.async { loadPoiById() }) else null
        val invites = if (loadInvites) (scope.async { loadInvitesList() }) else null
        val result = ProjectSettingsLoadResult()
        // Always started; the shared result object lets loadProjectSettings raise
        // pendingUpdateUser or pendingUpdateUserData, which are read when deciding what to save.
        val memberPoi = scope.async { loadProjectSettingsPoi(result) }

        advancedInfo.photosCount = photosCount?.await() ?: 0
        advancedInfo.videosCount = videosCount?.await() ?: 0
        val trainersCount = train2Gether?.await()

        advancedInfo.primaryPoi = memberPoi.await()
        advancedInfo.setSecondaryPoi(poiResult?.await())
        advancedInfo.setInvites(invites?.await())

        if (useProjectSettings) {
            if (fullLoad) {
                // Store the freshly loaded counts in the cached user settings
                if (settings.userSettings().getPhotosCount() != advancedInfo.photosCount) {
                    settings.userSettings().setPhotosCount(advancedInfo.photosCount)
                    advancedInfo.isChanged = true
                }
                if (settings.userSettings().getVideosCount() != advancedInfo.videosCount) {
                    settings.userSettings().setVideosCount(advancedInfo.videosCount)
                    advancedInfo.isChanged = true
                }
                // The disabled flag is read again here, so if it changes after launch,
                // trainersCount is null and the cached count is reset to 0. Example: cached 3,
                // loaded 5 gives 5 stored and isChanged true.
                if (!settings.userSettings().isTrain2GetherDisabled()) {
                    val current = settings.userSettings().getTrain2GetherCount()
                    val newCount = trainersCount ?: 0
                    if (trainersCount == null || current != trainersCount) {
                        settings.userSettings().setTrain2GetherCount(newCount)
                        advancedInfo.isChanged = true
                    }
                }
            }
            // The Boolean returned by each update call is treated as "stored value changed" and
            // feeds the save decisions below.
            val coursesUpdated = if (checkCourses)
                settings.userSettings().updateCoursesExist(authService.coursesExist(searchId))
            else false
            val healthUpdated = if (settings.isHealthEnabled())
                settings.healthSettings().updateBodycheckHealthPoints(healthService.bodycheckHealthPoints)
            else false
            // Each save runs at most once, however many values changed.
            if (advancedInfo.isChanged || coursesUpdated || result.pendingUpdateUser) {
                settings.saveUser()
            }
            if (healthUpdated || result.pendingUpdateUserData) {
                settings.saveUserData()
            }
        } else if (!searchId.isNullOrEmpty() && userProfile != null) {
            val facility: FitnessFacility? = userProfile!!.facility
            if (facility != null) {
                // primaryPoi may be null here if the lookup found nothing.
                facility.updateFromPoi(advancedInfo.primaryPoi, false, null)
            }
            if (userProfile!!.hasAppointments && advancedInfo.primaryPoi != null) {
                // Appointment availability comes from the deepest sub-project's settings, which
                // the query only requests when the profile has appointments.
                val deepest = advancedInfo.primaryPoi?.getDeepestSubProject()
                if (deepest?.settings != null) {
                    if (userProfile!!.facility != null) {
                        userProfile!!.facility?.enableAppointment = (deepest.settings.enableAppointment)
                    }
                    val fitnessFacility: FitnessFacility? = userProfile?.facility
                    if (fitnessFacility != null && fitnessFacility.isAppointmentEnabled()) {
                        advancedInfo.isAppointmentEnabled = true
                    }
                }
            }
        }
        return advancedInfo
    }

    /**
     * Fetches the POI named by poiId with the standard field selection from
     * PoiService.buildPoiSelect.
     */
    private fun loadPoiById(): Poi? {
        val job = GetPoiByIdJob.GetPoiByIdJobParams("")
                .withId(poiId)
                .select(PoiService.buildPoiSelect(poiId, false)) as GetPoiByIdJob.GetPoiByIdJobParams
        return poiService.getById(job)
    }

    private fun loadInvitesList(): List<UserActivity>? {
        return profileService.getInvites(userId).data
    }

    /**
     * Returns the project-settings POI in project mode, a direct lookup by searchId in profile
     * mode, and null when neither applies.
     */
    private fun loadProjectSettingsPoi(result: ProjectSettingsLoadResult): Poi? {
        if (useProjectSettings) {
            return poiService.loadProjectSettings(searchId, projectKey, projectApi, authDataStore, settings, integrationsApi, prefs, prefsDb, result, false, null)
        } else if (!searchId.isNullOrEmpty()) {
            val job = GetPoiByIdJob.GetPoiByIdJobParams("")
                    .withId(searchId) as GetPoiByIdJob.GetPoiByIdJobParams
            var query = PoiService.buildPoiSelect(searchId, false)
            var includeSubs = false
            if ((settings.appFeatures().enableFitpoint())) {
                // The extra settings fields live on the project and sub-project relations, so
                // requesting them also needs the include call below.
                query += ",project.settings.enableFitpoint,sub_project.settings.enableFitpoint,sub_sub_project.settings.enableFitpoint"
                includeSubs = true
            }
            if (userProfile!= null && userProfile!!.hasAppointments) {
                query += ",project.settings.enableAppointment,sub_project.settings.enableAppointment,sub_sub_project.settings.enableAppointment"
                includeSubs = true
            }
            job.select(query)
            // Related projects are included only when extra fields were added, which keeps the
            // default query smaller.
            if (includeSubs) {
                job.include("project,sub_project,sub_sub_project", true)
            }
            return poiService.getById(job)
        }
        return null
    }

    /**
     * A response with no data counts as zero, and the same holds for the other two count helpers.
     */
    private fun countPhotos2(): Int {
        return profileService.countPhotos(userId).data ?: 0
    }

    private fun countVideos2(): Int {
        return profileService.countVideos(userId).data ?: 0
    }

    private fun countTrain2Gether2(): Int {
        return profileService.countTrain2Gether().data ?: 0
    }

}
