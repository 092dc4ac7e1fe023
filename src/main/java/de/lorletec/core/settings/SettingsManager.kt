/*
 * Keeps locally stored session data in step with the server profile. loadProfileState builds the
 * field and reference selections from config flags and fetches the profile. It merges the
 * references into a given profile, then applyProfileState updates membership, professional and
 * reference state and reloads the pro chatbot details, while one SharedPreferences editor carries
 * the timestamp and onboarding writes. Calls wrapped in safeApiCall turn any throwable into null,
 * and the MEMBERSHIP_SETTINGS timestamp throttles membership refreshes. The professionals promo in
 * prefsDb is rebuilt from the poi's app project settings or cleared.
 */
package de.lorletec.core.settings

import android.content.SharedPreferences
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import app.api.ApiRequestInterceptor
import app.api.QueryUtils
import com.bumptech.glide.Glide
import com.google.gson.Gson
import app.contracts.PreferenceStore
import app.contracts.SessionState
import prefs.PrefsDatabase
import de.lorletec.core.api.ProjectManager
import de.lorletec.core.api.interfaces.ProfileApi
import de.lorletec.core.api.service.ProfessionalsService
import de.lorletec.core.jobs.poi.ProfessionalsJob
import de.lorletec.core.jobs.profile.ProfileRefreshJob
import de.lorletec.core.model.gyms.Poi
import de.lorletec.core.model.user.Profile
import de.lorletec.ui.ai.ProfessionalUtils
import com.birbit.android.jobqueue.JobManager
import app.model.ProfessionalProfile
import app.onboarding.OnboardingProfile
import app.payment.NameValuePair
import pusher.PusherClient
import response.ApiResponse
import app.util2.StringUtils
import app.util.ConditionalStringPicker
import app.util.toContext
import java.util.concurrent.TimeUnit

/**
 * appContext serves both as the lifecycle owner for ProfileRefreshJob and, through toContext, as
 * the Context for Glide and for avatar URL building.
 */
class SettingsManager(
    private val appContext: LifecycleOwner,
    private val settings: SessionState,
    private val prefs: PreferenceStore,
    private val prefsDb: PrefsDatabase,
    private val gson: Gson,
    val profileApi: ProfileApi,
    private val pusherClient: PusherClient,
    private val authInterceptor: ApiRequestInterceptor
) {


    /**
     * Only reached through refreshMemberships, after shouldRefreshMemberships has passed and
     * already stamped the time.
     */
    private fun runMembershipSync() {
        ProfileRefreshJob(appContext)
            .enableRefresh()
            .run()
    }

    /**
     * Функционал Ailean чатбот
     *
     * Загружает данные чатбота для pro-подписки и сохраняет их.
     *
     * [poiId] - id пои pro-подписки
     * [projectId] - id проекта pro-подписки
     */
    private fun loadSubscriptionBotDetails(poiId: String?, projectId: String?) {
        val operationID = "loadSubscriptionBotDetails"
        // Details are fetched only when both ids are non-empty and the user has pro; otherwise
        // only a debug log is written and nothing stored is changed.
        if ((poiId != null && poiId.isNotEmpty()) &&
            (projectId != null && projectId.isNotEmpty()) &&
            settings.hasPro()
        ) {
            if (DEBUG) Log.d(
                TAG,
                "$operationID: -> Has pro"
            )

            // A failed request gives null here and the method ends without saving anything.
            val scInfo = safeApiCall {
                profileApi.getChatbotInfo("ailean", poiId, projectId)
            }
            if (DEBUG) Log.d(
                TAG,
                "$operationID: -> Has pro deepestSubProjectId: " + scInfo?.deepestSubProjectId() + " project: " + projectId
            )

            // The info is kept only when the returned deepestSubProjectId equals projectId
            // exactly; any other project in the response is ignored.
            if (scInfo != null && scInfo.deepestSubProjectId() == projectId) {
                val userId = settings.userId()
                if (userId != null) {
                    scInfo.userId = userId

                    // load user info
                    val user = safeApiCall {
                        profileApi.getProfile(
                            userId,
                            "first_name,last_name,is_professional,username,media.thumb.cloudinary_id,media.thumb.cloudinary_name,media.thumb.width,media.thumb.height",
                            null, null, null
                        )
                    }

                    scInfo.name = user?.simpleName

                    val media = user?.mediaThumb

                    scInfo.cloudinaryId = media?.cloudinaryId
                    scInfo.cloudinaryName = media?.cloudinaryName

                    // Float sizes are truncated to int, so 120.7f becomes 120; a null or zero size
                    // keeps 0.
                    var w = 0
                    val width: Float? = media?.width
                    if (width != null && width != 0f) {
                        try {
                            w = width.toInt()
                        } catch (ignored: Exception) {
                        }
                    }
                    var h = 0
                    val height: Float? = media?.height
                    if (height != null && height != 0f) {
                        try {
                            h = height.toInt()
                        } catch (ignored: Exception) {
                        }
                    }
                    scInfo.width = w
                    scInfo.height = h

                    // previously stored avatar url
                    val atUrl = prefsDb.storedAvatarUrl(userId)

                    // calculate Cloudinary link to image
                    val c = toContext(appContext)
                    // Called only after the cloudinary id, name and size have been set on scInfo
                    // above.
                    ProfessionalUtils.fillAvatarUrl(scInfo, c)

                    // store the info
                    prefsDb.saveChatbotInfo(scInfo)

                    // only if url changed
                    if (!StringUtils.isEqual(atUrl, scInfo.avatarUrl)) {
                        // download to cache now
                        Glide.with(c)
                            .load(scInfo.avatarUrl)
                            .submit()
                    }
                }
            }
        } else {
            if (DEBUG) Log.d(
                TAG,
                "$operationID: -> No pro. poi: " + poiId + " project: " + projectId + " has: " + settings.hasPro()
            )
        }
    }

    /**
     * Optionally stamps the membership settings, then reloads the chatbot details
     * unless Ralvanex is enabled.
     *
     * @param stamp store the current time as last membership settings update
     */
    fun onSettingsChanged(stamp: Boolean = false) {
        if (stamp) {
            // Stamping here restarts the 15-second window that shouldRefreshMemberships checks.
            stampMembershipSettings(null, true)
        }

        // With Ralvanex the stamp above is still written, but the chatbot details are not
        // reloaded.
        if (settings.config().enableRalvanex()) {
            return
        }

        loadSubscriptionBotDetails(settings.proPoiId(), settings.proProjectId())
    }

    /**
     * The pusher event is sent even when patchOnLogin adds no parameters. The update call is not
     * wrapped in safeApiCall, so its exceptions reach applyProfileState and loadProfileState.
     */
    private fun updateServerProfile(profile: Profile) {
        pusherClient.sendEvent("SERVER_PROFILE_UPDATE")
        val params = ArrayList<NameValuePair>()
        ProfessionalsService.patchOnLogin(profile, params)

        // update server profile
        if (!params.isEmpty()) {
            profileApi.update(profile.id, QueryUtils.toJsonRequestBody(gson, params))
        }
    }

    /**
     * Null means either a thrown failure or a response whose data was null; callers cannot tell
     * the two apart.
     */
    private fun <T : Any?> safeApiCall(block: () -> ApiResponse<T>): T? {
        return try {
            block().data
        } catch (t: Throwable) {
            if (DEBUG) Log.d("DBG.SettingsManager", "safeApiCall: ", t)
            null
        }
    }

    /**
     * Reusing a passed editor lets several writes share one apply; with applyNow false the caller
     * must apply the returned editor.
     */
    private fun stampMembershipSettings(editor: SharedPreferences.Editor? = null, applyNow: Boolean = true): SharedPreferences.Editor {
        val e: SharedPreferences.Editor = editor ?: prefs.edit()
        e.putLong("MEMBERSHIP_SETTINGS", System.currentTimeMillis())
        if (applyNow) {
            e.apply()
        }
        return e
    }

    /**
     * Needs login, member groups enabled and a timestamp older than 15 000 ms. A true result
     * stamps at once, so a second call 5 s later returns false.
     */
    private fun shouldRefreshMemberships(): Boolean {
        if (!prefs.isLoggedIn()) {
            return false
        }
        if (!settings.config().enableMemeberGroup()) {
            return false
        }
        if (prefs.isOlderThan(
                "MEMBERSHIP_SETTINGS",
                TimeUnit.SECONDS.toMillis((15).toLong())
            )
        ) {
            stampMembershipSettings(null, true)
            return true
        }
        return false
    }

    /**
     * Each membership update is a separate if, so all three always run; any one returning true
     * sets membershipChanged.
     */
    private fun applyProfileState(
        profile: Profile,
        state: ProfileUpdateState,
        updateServer: Boolean,
    ) {
        profile.loadMembershipDetails(profileApi)

        if (settings.membership().updateMembership(profile)) {
            state.membershipChanged = true
        }
        if (settings.membership().updateMembershipPlan(profile)) {
            state.membershipChanged = true
        }
        if (settings.membership().updateMemberGroups(profile)) {
            state.membershipChanged = true
        }

        // A changed professional state switches the interceptor's app project to the pro project
        // or null, and patches the server only when updateServer is set.
        if (settings.updateProfessional(profile)) {
            state.professionalChanged = true
            if (settings.hasPro()) {
                authInterceptor.setAppProject(ProfessionalsService.appProject())
            } else {
                authInterceptor.setAppProject(null)
            }

            if (updateServer) {
                updateServerProfile(profile)
            }
        }

        if (settings.user().updateReferences(profile.references)) {
            state.gymChanged = true
        }

        // The chatbot details are reloaded on every call, whatever the flags above.
        loadSubscriptionBotDetails(settings.proPoiId(), settings.proProjectId())
    }

    /**
     * Loads profile data for all specified [professionals] and stores them
     * @param professionals profile ids to load and map to [ProfessionalProfile]
     */
    fun loadAppProfessionals(professionals: List<String>): List<ProfessionalProfile> {
        // Ids whose profile fetch fails or returns null are skipped, so the result can be shorter
        // than the input while keeping its order.
        val list: MutableList<ProfessionalProfile> = java.util.ArrayList(professionals.size)
        for (id in professionals) {
            if (DEBUG) Log.d(TAG, "loadAppProfessionals.load: id: $id")
            // load and parse
            val profile = safeApiCall {
                profileApi.getProfile(
                    id,
                    "first_name,last_name,is_professional,username,media.thumb.cloudinary_id,media.thumb.cloudinary_name,media.thumb.width,media.thumb.height",
                    null, null, null
                )
            }
            if (profile != null) {
                val professional = ProfessionalProfile(profile._id)
                professional.name = profile.simpleName
                professional.avatar_url = ProfessionalUtils.getMediaImageUrl(profile.mediaThumb, toContext(appContext))
                list.add(professional)
            }
        }
        // store
        prefsDb.saveProfessionals(list)
        return list
    }

    fun saveOnboardingPrefs(
        profile: Profile,
        editor: SharedPreferences.Editor?,
        applyNow: Boolean
    ): SharedPreferences.Editor {
        // load from API if the profile references an onboarding
        val onboardingId: String? = profile.profile_onboarding
        // Without an onboarding reference, a new OnboardingProfile is written; a fetch returning
        // null data writes nothing but still applies the editor. getOnboarding is not wrapped, so
        // its exceptions propagate.
        val onboarding: OnboardingProfile? = if (onboardingId != null) {
            profileApi.getOnboarding(onboardingId).data
        } else {
            OnboardingProfile()
        }

        val e = editor ?: prefs.edit()
        onboarding?.writeTo(e)

        if (applyNow) {
            e.apply()
        }
        return e
    }

    /**
     * Loads the poi and stores its professionals, clears them for an empty [poiId]
     */
    fun loadPoiSettings(poiId: String) {
        // nothing to do with a pro subscription
        if (settings.hasPro()) {
            return
        }

        if (poiId.isEmpty()) {
            prefsDb.saveProfessionals(null)
            return
        }

        // A failed load yields a null poi, which makes updateProfessionalsPromo clear the stored
        // professionals.
        val poi = safeApiCall { profileApi.loadPoiWithProjectData(poiId) }
        updateProfessionalsPromo(poi, false)
    }

    fun refreshMemberships() {
        if (shouldRefreshMemberships()) {
            runMembershipSync()
        }
    }

    /**
     * Pass either profile or profileId. With profile null, only references are selected,
     * profileSelect stays null and "poi" is added to refs. ConditionalStringPicker.appendIf adds a
     * part only when its flag is true. For example, with member groups off and a given profile,
     * refs holds only "profile_onboarding" and profileSelect holds only the onboarding fields.
     */
    fun loadProfileState(
        profile: Profile? = null,
        profileId: String? = null,
        notifyChanges: Boolean = true,
        applyPrefs: Boolean = true,
        updateServer: Boolean = false
    ): ProfileUpdateState {
        val state = ProfileUpdateState()
        // Membership fields and references are requested only when member groups are on and
        // Ralvanex is off.
        val includeMemberships = settings.config().enableMemeberGroup() && !settings.config().enableRalvanex()
        var profileSelect: String? = null
        var refs: String? = null
        if (includeMemberships) {
            refs = "membership,membership.membership_plan,membership.periods"
        }
        refs = ConditionalStringPicker.appendIf(
            refs,
            includeMemberships,
            "member_groups,member_groups.facilities"
        )

        if (profile == null) {
            // reload references... no profile fields
            refs = ConditionalStringPicker.appendIf(refs, true, "poi")
        } else {
            // reload necessary fields only
            if (includeMemberships) {
                profileSelect =
                    "membership.addons,membership_status,membership.cancellation_request," +
                            "membership.cancellation_date,membership.status,membership.currency," +
                            "membership.start_date,membership.expiration_date,membership.join_date," +
                            "membership.membership_periods.order,membership.membership_periods.payment_date,membership.periods.order," +
                            "membership.periods.payment_date,membership.pay_in_advance," +
                            "membership.membership_case,membership.created,membership.validity_type," +
                            "membership.total_periods,membership.temp_costs.fee,membership.temp_costs.original_fee," +
                            "membership.membership_plan.title,membership.is_multimember," +
                            "membership.suspensions,membership.profile," +
                            "membership.multi_limit,membership.membership_plan.cases.auto_renewal," +
                            "membership.membership_plan.cases.id,membership.membership_plan.train_in_all_limit,is_approved"
            }
            profileSelect =
                ConditionalStringPicker.appendIf(
                    profileSelect,
                    includeMemberships,
                    "member_groups.title,member_groups.is_active,member_groups.facilities.title," +
                            "member_groups.facilities.facility_type,member_groups.facilities.is_active"
                )
            profileSelect =
                ConditionalStringPicker.appendIf(
                    profileSelect,
                    true,
                    "profile_onboarding.quiz_completed,profile_onboarding.workout_quiz_completed,profile_onboarding.nutrition"
                )
        }

        refs = ConditionalStringPicker.appendIf(
            refs,
            true,
            "profile_onboarding"
        )

        state.profile = safeApiCall {
            profileApi.getProfile(
                profile?.id ?: profileId, profileSelect,
                refs, null, true
            )
        }
        // On a failed fetch the returned state has a null profile and editor, all flags false, and
        // nothing is notified.
        if (state.profile != null) {
            // set last updated
            state.editor = stampMembershipSettings(state.editor, applyPrefs)

            // copy the loaded references to the original profile if given
            if (profile != null) {
                // The caller's profile keeps its own fields, but poi, membership, membership plan
                // and member groups are replaced from the loaded copy, or the whole references
                // object is adopted when it was null. applyProfileState then works on the caller's
                // object.
                val references = profile.references
                if (references == null) {
                    profile.references = state.profile!!.references
                } else {
                    val updated = state.profile!!.references
                    references.poi = updated.poi
                    references.membership = updated.membership
                    references.membership_membership_plan =
                        updated.membership_membership_plan
                    references.member_groups = updated.member_groups
                }
                applyProfileState(profile, state, updateServer)
            } else {
                applyProfileState(state.profile!!, state, updateServer)
            }
            // Onboarding is read from the loaded profile, since that is the one fetched with the
            // profile_onboarding reference.
            state.editor = saveOnboardingPrefs(
                state.profile!!,
                state.editor, applyPrefs
            )

            // some changes detected -> inform others
            if (notifyChanges) {
                // Only membership and gym changes are broadcast; professionalChanged is reported
                // only through the returned state.
                if (state.membershipChanged) {
                    settings.notifyMembershipChanged()
                }
                if (state.gymChanged) {
                    settings.notifyGymChanged()
                }
            }
        }
        return state
    }

    /**
     * skip true, a null poi, missing app settings or an empty professionals list all end in
     * clearing the stored promo. Without a jobManager the professionals load synchronously on the
     * calling thread; with one, a ProfessionalsJob is queued instead.
     */
    fun updateProfessionalsPromo(poi: Poi?, skip: Boolean, jobManager: JobManager? = null) {
        if (!skip) {
            if (poi == null) {
                if (DEBUG) Log.d(
                    TAG,
                    "updateProfessionalsPromo: poi == null -> clear professionals promo"
                )
                prefsDb.saveProfessionals(null)
                return
            }
            if (DEBUG) Log.d(
                TAG,
                "updateProfessionalsPromo: " + poi.id + " async: " + (jobManager != null)
            )
            // extract settings for "app" project
            val appSettings = poi.getAppSettingsForProject(ProjectManager.APP_PROJECT)
            if (appSettings != null) {
                val professionals = appSettings.professionals
                if (!professionals.isNullOrEmpty()) {
                    if (jobManager == null) {
                        loadAppProfessionals(professionals)
                    } else {
                        jobManager.addJob(ProfessionalsJob(professionals))
                    }
                    return
                }
            } else {
                if (DEBUG) Log.d(TAG, "updateProfessionalsPromo: appSettings != null")
            }
        }

        // no professionals to promote
        prefsDb.saveProfessionals(null)
    }

    fun onProfileUpdated(profile: Profile) {
        // Reloads the chatbot only when the professional state changed; unlike applyProfileState,
        // it does not touch the interceptor or the server profile.
        if (settings.updateProfessional(profile)) {
            loadSubscriptionBotDetails(settings.proPoiId(), settings.proProjectId())
        }
    }

    companion object {
        /**
         * While false, every debug log guarded by DEBUG is skipped.
         */
        private const val DEBUG: Boolean = false
        private const val TAG = "DBG." + "SettingsManager"
    }
}
