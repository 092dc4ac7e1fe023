/*
 * Refreshes a user's membership data in the background. The execute method starts up to four
 * network loads as parallel async tasks. Each load runs only when isDelayed() is true or its
 * expiry timestamp in the preferences has passed. Execute then awaits the tasks, updates the
 * project or user state in settings when something changed, and runs at most one of the membership
 * or multimember UI callbacks. Open fees signal their own UI callback from inside their task. When
 * a list callback is set, execute only delivers membership addons and skips every other load.
 */
package de.lorletec.core.jobs.profile

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import de.lorletec.api.job.base.CoroutineUiJob
import de.lorletec.core.api.interfaces.ProfileApi
import de.lorletec.core.api.interfaces.ProjectApi
import de.lorletec.core.api.service.AuthService
import de.lorletec.core.api.service.PoiService
import de.lorletec.core.db.model.UserProfile
import de.lorletec.core.model.user.Profile
import app.contracts.FeatureFlags
import app.contracts.SessionState
import app.util2.DateFormatters
import app.util2.ReflectionUtils
import com.google.gson.Gson
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import org.joda.time.DateTime
import membership.MembershipAddon
import membership.MultimemberInfo

/**
 * Loads the user's membership, the membership settings of the project, the multimember info
 * and the open fees in parallel, refreshes the UI on changes and keeps the load times in the
 * preferences.
 */
class GetMembershipJob(lifecycleOwner: LifecycleOwner) : CoroutineUiJob<Unit>(lifecycleOwner) {

    @Inject
    lateinit var api: ProfileApi

    @Inject
    lateinit var projectApi: ProjectApi

    @Inject
    lateinit var authService: AuthService

    @Inject
    lateinit var settings: SessionState

    @Inject
    lateinit var gson: Gson

    /**
     * Each deferred stays null unless execute started its load; these null checks decide which
     * results are read and which preference timestamps are written.
     */
    private var multimemberJob: Deferred<Boolean>? = null
    private var profileMembershipJob: Deferred<Boolean>? = null
    private var membershipSettingsJob: Deferred<Boolean>? = null
    private var openFeesJob: Deferred<Unit>? = null

    /**
     * Lateinit: it must be set before the open fees task reports a change, or reading it throws.
     */
    private lateinit var loadOpenFeesUi: () -> Unit
    /**
     * Optional; while it is null, needsMultimemberLoad returns false, so the multimember load
     * never starts.
     */
    private var loadMultimemberUi: (() -> Unit)? = null
    /**
     * Lateinit: it must be set before a membership or settings change is found, or execute throws
     * when it reads this.
     */
    private lateinit var loadMembershipUi: () -> Unit

    private var listCallback: ((List<MembershipAddon>?) -> Unit)? = null
    /**
     * When true, deliverAddonSettings reloads from the network even inside the expiry window.
     */
    private var useCache = false

    /**
     * Delivers the membership addons from the cache, or loads them again when forced or expired.
     */
    private fun deliverAddonSettings() {
        // Loads when useCache is true or ADDONS_LOADED is past its 600000 window; otherwise the
        // stored JSON copy is decoded and delivered.
        val needsLoad = useCache || getPrefs().isExpired("ADDONS_LOADED", 600000L)
        if (needsLoad) {
            val membershipId = settings.user.membershipId
            if (membershipId.isNullOrEmpty()) {
                return runOnUiWith(
                    listCallback,
                    null
                )
            }

            val md = api.loadMembershipDetail(membershipId).data
            // The time is stamped before the result is checked, so a null or empty answer also
            // restarts the window, and later calls inside it get the addons stored before.
            getPrefs().setLoadedAt("ADDONS_LOADED")
            if (md == null || md.addon_settings.isNullOrEmpty()) {
                return runOnUiWith(
                    listCallback,
                    null
                )
            }
            val addons = md.buildAddons(
                context.resources,
                FeatureFlags.SWEDISH_EDIT_PROFILE,
                DateFormatters.dateFormat(settings.user.locale)
            )
            // Keeps both the list and its JSON; the cached path decodes that JSON with gson.
            settings.user.setAddons(addons, gson.toJson(addons))
            return runOnUiWith(listCallback, addons)
        }
        runOnUiWith(listCallback, settings.user.getAddons(gson))
    }

    private fun loadMultimemberNet(): Boolean {
        // Offline, this reports no change, but execute still stamps MEMBERSHIP_MULTIMEMBER_LOADED
        // because the task was started.
        if (!getPrefs().isOnline()) {
            return false
        }

        if (DEBUG) Log.d(TAG, "loadMultimemberNet: start")
        val membershipId = settings.user.membershipId
        val response = api.getMembershipMembers(membershipId)
        val mi = MultimemberInfo(response.data)
        // Change detection relies on MultimemberInfo equality; the cast requires settings.user to
        // be a UserProfile, otherwise it throws ClassCastException.
        return if ((settings.user as UserProfile).multimemberInfo != mi) {
            if (DEBUG) Log.d(TAG, "loadMultimemberNet: new multi_members")
            (settings.user as UserProfile).multimemberInfo = mi
            true
        } else {
            if (DEBUG) Log.d(TAG, "loadMultimemberNet: end")
            false
        }
    }

    private fun loadOpenFeesNet() {
        if (DEBUG) Log.d(TAG, "loadOpenFeesNet: start")
        if (!getPrefs().isOnline()) {
            return
        }

        val changed = authService.loadAndSaveOpenFees()
        if (changed) {
            if (DEBUG) Log.d(TAG, "loadOpenFeesNet: loadOpenFeesUi.invoke()")
            // Open fees report their UI change here, inside the task, because their deferred
            // carries no result for execute.
            runOnUi(loadOpenFeesUi)
        }
        if (DEBUG) Log.d(TAG, "loadOpenFeesNet: end")
    }

    private fun loadMembershipSettingsNet(): Boolean {
        if (!getPrefs().isOnline()) {
            return false
        }

        if (DEBUG) Log.d(TAG, "loadMembershipSettingsNet: start")
        var changed = false
        // get membership settings of the project
        val projectDelta = PoiService.getMembershipSettings(
            "bank_data_mandatory,currency,currency_position,price_separator,separator_before_decimal,passport_number_mandatory",
            projectApi,
            settings,
            null
        )
        val project = settings.project
        // changed becomes true once the callback fires for any field; each call writes that value
        // into the stored project.
        ReflectionUtils.copyFields(project, projectDelta, { _, field, value ->
            field.set(project, value)
            changed = true
        }, 1)
        if (DEBUG) Log.d(TAG, "loadMembershipSettingsNet: end")
        return changed
    }

    private fun loadProfileMembershipNet(): Boolean {
        if (!getPrefs().isOnline()) {
            return false
        }

        if (DEBUG) Log.d(TAG, "loadProfileMembershipNet: start")
        // The Ralvanex branch fills a fresh Profile rather than the stored one.
        return if (settings.project.enableRalvanex()) {
            // The Boolean from authService serves directly as the change flag.
            authService.loadRalvanexMembership(Profile(), settings)
        } else {
            val userId = settings.userId
            val fields = "membership.addons,membership_status,membership.cancellation_request,membership.cancellation_date,membership.status,membership.currency,membership.start_date,membership.expiration_date,membership.join_date,membership.membership_periods.order,membership.membership_periods.payment_date," +
                    "membership.periods.order,membership.periods.payment_date,membership.pay_in_advance,membership.membership_case,membership.created,membership.validity_type,membership.total_periods,membership.temp_costs.fee,membership.temp_costs.original_fee,membership.membership_plan.title," +
                    "membership.is_multimember,membership.suspensions,membership.profile,membership.multi_limit,membership.membership_plan.cases.auto_renewal,membership.membership_plan.cases.id,membership.membership_plan.train_in_all_limit,is_approved"
            val response = api.getProfile(
                userId,
                fields,
                "membership,membership.membership_plan,membership.periods",
                null,
                true
            )
            val p = response.data
            // A null profile skips detail loading but is still passed to applyProfile, whose
            // result is the change flag.
            p?.loadMembershipDetails(api)
            settings.user.applyProfile(p)
        }
    }

    override suspend fun execute(scope: CoroutineScope) {

        // Addon delivery excludes everything else: with a list callback set, no other load runs
        // and no timestamps are written.
        if (listCallback != null) {
            return deliverAddonSettings()
        }

        if (needsOpenFeesLoad()) {
            // Each async task starts at once, so all selected loads run in parallel; nothing is
            // awaited until every task is launched.
            openFeesJob = scope.async { loadOpenFeesNet() }
        }
        if (needsMembershipLoad()) {
            profileMembershipJob = scope.async { loadProfileMembershipNet() }
            // The membership expiry already holds here, so only the Ralvanex check decides.
            // Ralvanex projects skip the project settings load.
            if (needsMembershipLoadNonRalvanex()) {
                membershipSettingsJob = scope.async { loadMembershipSettingsNet() }
            }
        }
        if (needsMultimemberLoad()) {
            multimemberJob = scope.async { loadMultimemberNet() }
        }

        // Each result is null when its task never started, which is why the checks below compare
        // with == true.
        val hasMembershipChanges = profileMembershipJob?.await()
        val hasMembershipProjectChanges = membershipSettingsJob?.await()
        val hasMultimemberChanges = multimemberJob?.await()

        if (DEBUG) Log.d(
            TAG,
            "executeNet: hasMembershipChanges=$hasMembershipChanges, hasMembershipProjectChanges=$hasMembershipProjectChanges, hasMultimemberChanges=$hasMultimemberChanges"
        )

        // Project and user state are updated before any UI callback runs.
        if (hasMembershipProjectChanges == true) {
            if (DEBUG) Log.d(TAG, "loadMembershipSettingsNet: updateProject()")
            settings.updateProject()
        }
        if (hasMembershipChanges == true || hasMultimemberChanges == true) {
            if (DEBUG) Log.d(TAG, "loadMembershipSettingsNet: updateUser()")
            settings.updateUser()
        }

        // The membership UI takes priority. For example, if membership is false, settings is null
        // and multimember is true, only the multimember callback runs.
        if (hasMembershipChanges == true || hasMembershipProjectChanges == true) {
            if (DEBUG) Log.d(TAG, "hasMembershipChanges: loadMembershipUi.invoke()")
            runOnUi(loadMembershipUi)
        } else if (hasMultimemberChanges == true) {
            if (DEBUG) Log.d(TAG, "hasMultimemberChanges: loadMultimemberUi.invoke()")
            loadMultimemberUi?.let { runOnUi(it) }
        }

        // Awaited last, so fee loading does not hold back the membership UI; the job still ends
        // only after the fees finish.
        openFeesJob?.await()

        // Timestamps are written for every task that was started, even one that returned early
        // while offline.
        if (profileMembershipJob != null || membershipSettingsJob != null || multimemberJob != null || openFeesJob != null) {
            val now = DateTime.now().millis
            getPrefs().edit().apply {
                // Either membership task stamps MEMBERSHIP_LOADED; for a Ralvanex project only the
                // profile task starts.
                if (profileMembershipJob != null || membershipSettingsJob != null) {
                    putLong("MEMBERSHIP_LOADED", now)
                }
                if (multimemberJob != null) {
                    putLong("MEMBERSHIP_MULTIMEMBER_LOADED", now)
                }
                if (openFeesJob != null) {
                    putLong("OPENFEES_LOADED", now)
                }
                if (DEBUG) Log.d(TAG, "editor.apply()")
                apply()
            }
        }
    }

    /**
     * Each setter returns this so that calls can be chained before the job runs.
     */
    fun setOpenFeesUiCallback(function: () -> Unit): GetMembershipJob {
        loadOpenFeesUi = function
        return this
    }

    fun setMultimemberUiCallback(function: () -> Unit): GetMembershipJob {
        loadMultimemberUi = function
        return this
    }

    fun setMembershipUiCallback(function: () -> Unit): GetMembershipJob {
        loadMembershipUi = function
        return this
    }

    /**
     * Setting a list callback switches execute into addon delivery only.
     */
    fun setListCallback(function: (List<MembershipAddon>?) -> Unit, useCache: Boolean): GetMembershipJob {
        listCallback = function
        this.useCache = useCache
        return this
    }

    private fun needsMembershipLoad(): Boolean {
        // isDelayed() forces a load regardless of the stored timestamp.
        return isDelayed() || getPrefs().isExpired("MEMBERSHIP_LOADED", 600000L)
    }

    private fun needsMultimemberLoad(): Boolean {
        // Requires a multimember UI callback and a multimember user, then applies the usual
        // isDelayed-or-expiry test.
        return loadMultimemberUi != null && settings.user.isMultimember &&
                (isDelayed() || getPrefs().isExpired("MEMBERSHIP_MULTIMEMBER_LOADED", 600000L))
    }

    private fun needsOpenFeesLoad(): Boolean {
        // Ralvanex projects never load open fees.
        return !settings.project.enableRalvanex() && (isDelayed() || getPrefs().isExpired("OPENFEES_LOADED", 600000L))
    }

    /**
     * [needsMembershipLoad] and [!project.enableRalvanex]
     */
    private fun needsMembershipLoadNonRalvanex(): Boolean {
        // Uses the same expiry test as needsMembershipLoad plus the non-Ralvanex condition; inside
        // execute only the latter can differ.
        return !settings.project.enableRalvanex() &&
                (isDelayed() || getPrefs().isExpired("MEMBERSHIP_LOADED", 600000L))
    }

    companion object {
        private const val TAG = "DBG.GetMembershipCJob"
        /**
         * Being false, it turns off all debug logging in this job.
         */
        private val DEBUG = false
    }
}
