/*
 * Runs a login as a coroutine job and returns an AuthErrorMessage built with true on success and
 * false when the login call or the profile is missing. Callers set it up through the chained
 * setters; execute then either reuses a given login response or logs in with the credentials, and
 * both paths meet in login. With a fixed project the session goes straight into preferences.
 * Otherwise the country project, the POI, the project settings and the subscription status load in
 * parallel on the given scope, then the profile is patched, project data and the fitness login
 * follow, and finalizePrefs commits the shared editor.
 */
package de.lorletec.core.jobs.auth

import android.content.SharedPreferences
import androidx.lifecycle.LifecycleOwner
import login.LoginCredentials
import app.contracts.SessionState
import app.eventbus.BooleanFlags
import app.api.QueryUtils
import app.util2.StringUtils
import com.google.gson.Gson
import de.lorletec.AppFlags
import de.lorletec.api.ApiException
import de.lorletec.api.job.base.CoroutineJob
import de.lorletec.core.api.ProjectManager
import de.lorletec.core.api.interfaces.PoiApi
import de.lorletec.core.api.interfaces.ProfileApi
import de.lorletec.core.api.interfaces.ProjectApi
import de.lorletec.core.api.service.AuthService
import de.lorletec.core.api.service.AuthServiceFitness
import de.lorletec.core.model.LoginResponse
import de.lorletec.core.model.References
import de.lorletec.core.model.gyms.Poi
import de.lorletec.core.model.user.Profile
import de.lorletec.core.settings.AuthDataStore
import de.lorletec.core.settings.SettingsManager
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import org.joda.time.DateTime

/**
 * The injected fields are lateinit, so injection must fill them before execute runs, or reading
 * them throws UninitializedPropertyAccessException.
 */
class LoginJob(
    lifecycleOwner: LifecycleOwner
) : CoroutineJob<AuthErrorMessage>(lifecycleOwner) {
    @Inject
    lateinit var settingsManager: SettingsManager
    @Inject
    lateinit var settings: SessionState
    @Inject
    lateinit var gson: dagger.Lazy<Gson>
    @Inject
    lateinit var authServiceMain: AuthService
    @Inject
    lateinit var authService: AuthServiceFitness
    @Inject
    lateinit var projectApi: ProjectApi
    @Inject
    lateinit var poiApi: PoiApi
    @Inject
    lateinit var profileApi: ProfileApi
    @Inject
    lateinit var authDataStore: AuthDataStore

    /**
     * Set from the login response in login; storeSession may replace it with the profile the
     * update call returns.
     */
    private lateinit var profile: Profile
    private lateinit var authToken: String
    private var username: String? = null
    private var password: String? = null
    private var loginCode: String? = null
    private var country: String? = null
    /**
     * Assigned only in initAuthForCountry, which finishes before loadProjectData reads it; the
     * fixed-project path neither sets nor reads it.
     */
    private lateinit var countryProject: String
    /**
     * Set by setLoginResponse; when present, execute skips the credential call.
     */
    private var loginResponse: LoginResponse? = null
    private var keepBiometry = false
    /**
     * Holds the editor from loadProfileState, so finalizePrefs writes its own keys into that same
     * editor and commits it; it stays null while a POI must still be selected.
     */
    private var prefsEditor: SharedPreferences.Editor? = null
    private var autoLogin = false

    override suspend fun execute(scope: CoroutineScope): AuthErrorMessage {
        // an already known login response skips the credential login
        val loginResponse = loginResponse
        if (loginResponse != null) {
            return login(
                loginResponse, scope,
                LoginCredentials(username, password, loginCode)
            )
        }

        val loginData =
            LoginCredentials(username, password, loginCode, autoLogin)

        // A null response ends the job with a failed result before any field is changed.
        val response = authService.login(loginData) ?: return AuthErrorMessage(false)

        return login(response, scope, loginData)
    }

    private suspend fun login(
        response: LoginResponse,
        scope: CoroutineScope,
        loginData: LoginCredentials
    ): AuthErrorMessage {
        // Without a profile in the response the job fails at once.
        profile = response.profile?.also { profile = it } ?: kotlin.run {
            return AuthErrorMessage(false)
        }

        authToken = response.token

        // with a fixed project the session is stored directly
        if (AppFlags.usesFixedProject()) {
            storeSession(response, loginData)
            return AuthErrorMessage(true)
        }

        country = profile.getCountry()

        // load country list and project data
        val jobSaveAuth = scope.async {
            initAuthForCountry(loginData)
        }

        // Settings and subscription status run alongside the country lookup and are awaited only
        // after the profile patch.
        val job3 = scope.async {
            safeCall { projectApi.runtasticGetSettings(authToken) }
        }
        val job4 = scope.async {
            safeCall { projectApi.runtasticGetSubscribeStatus(authToken) }
        }
        // Null when no POI is to be loaded, see loadPoi.
        val tSettings = loadPoi(scope)

        // Both must finish first: the POI is attached to profile before the patch sends it, and
        // countryProject must be set before loadProjectData reads it.
        awaitBlocking(jobSaveAuth, tSettings)

        val jobPatchProfile = scope.async {
            authService.patchProfileOnLogin(profile, country, authToken)
        }
        // Started and awaited at once, so the patch runs alone before the settings results are
        // read.
        jobPatchProfile.await()

        val projectSettingsLoadResult = job3.await()
        val rtkProjectSubscription = job4.await()

        // A missing result counts as inactive: null gives false, and a result with status true
        // gives true.
        val rtkProjectSubscriptionActive = rtkProjectSubscription != null && rtkProjectSubscription.status

        settings.setUserProfile(response.user, profile)

        // selectPoi decides below whether the profile state is loaded and a device is fetched or
        // created.
        val selectPoi = profile.needSelectPoiAtLogin(settings)
        // load data from server for the current project
        val projectData =
            authServiceMain.loadProjectData(selectPoi, countryProject, profile.poi)

        val project = projectData.project
        // The profile state is loaded without notifying or applying, so its editor gathers changes
        // that finalizePrefs commits.
        if (!selectPoi) {
            prefsEditor = settingsManager.loadProfileState(profile, notifyChanges = false, applyPrefs = false).editor
        }

        authServiceMain.loginFitness(
            selectPoi,
            response,
            profile,
            countryProject,
            project,
            projectSettingsLoadResult,
            rtkProjectSubscriptionActive
        )

        if (!selectPoi) {
            authServiceMain.getOrCreateDevice(response.getProfileId())
        }

        finalizePrefs()

        return AuthErrorMessage(true)
    }

    /**
     * Moves the profile to the fixed project if needed and stores the session data in the preferences.
     */
    private fun storeSession(response: LoginResponse, loginData: LoginCredentials) {
        // The profile is moved only when its poi differs from the fixed value; the profile
        // returned by the update replaces the local one.
        if (profile.poi != "---") {
            profile = profileApi.updateWithToken(
                profile.getId(),
                QueryUtils.createBaseIdBody("---", gson.get()), "prj::01f61104-4bde-431a-9c59-3a7e592cef22",
                authToken
            ).data!!
        }

        authServiceMain.initAuth(authToken, loginData, "prj::01f61104-4bde-431a-9c59-3a7e592cef22")
        authDataStore.saveEmail(response.user.getEmail())
        authDataStore.saveUsername(response.user.getUsername())
        val media = profile.media?.thumbOrOtherMedia

        // All session keys go into one editor, so they are written together on apply.
        val editor = prefs.edit()
            .putString("PROFILE_ID", profile.id)
            .putString("USER_ID", response.userId)
            .putString("AUTH_TOKEN", authToken)
            .putString("AUTH_REFRESH_TOKEN", response.refreshToken)
            .putString("SOULMATE_TAGS", profile.soulmaite?.topics)
            .putString("SOULMATE_AVATAR_CLOUD", media?.cloudinaryName)
            .putString("SOULMATE_AVATAR_ID", media?.cloudinaryId)
            .putBoolean("SOULMATE_HAS_AI_PROFILING", true)
        prefs.saveAuthState(false, editor)
        // apply writes in the background, while finalizePrefs uses commit, which writes before it
        // returns.
        editor.apply()
    }

    /**
     * Loads all supported countries, resolves the project of the user's country and initializes auth with it.
     */
    private fun initAuthForCountry(loginData: LoginCredentials) {

        // countryList may be null; the lookup below then falls back to APP_PROJECT.
        val countryList = authService.loadCountries()
        settings.setCountries(countryList)

        // find project for country
        countryProject =
            if (!country.isNullOrEmpty())
                // An entry counts only if StringUtils.matches accepts its code and it has a
                // non-empty project, so a matching entry with an empty project is skipped; if no
                // entry qualifies, APP_PROJECT is used.
                countryList?.find { StringUtils.matches(it.code, country) && !it.project.isNullOrEmpty() }?.project
                    ?: ProjectManager.APP_PROJECT
            else
                ProjectManager.APP_PROJECT

        authServiceMain.initAuth(authToken, loginData, countryProject)
    }

    private fun finalizePrefs() {
        // Reuses the editor from loadProfileState when there is one, else opens a new one.
        prefsEditor = prefsEditor
            ?: prefs.edit()

        // Stores the current time in epoch milliseconds.
        prefsEditor?.putLong("COUNTRY_LANG_LOADED", DateTime.now().getMillis())
        prefs.saveAuthState(false, prefsEditor)

        // the stored biometry data is dropped unless it should be kept
        if (!keepBiometry) {
            prefsEditor?.remove("BIOMETRY_ENC")
        }
        // commit writes at once, before the project switch below reads prefs.
        prefsEditor?.commit()
        // custom apps are switched to their fixed project
        if (BooleanFlags.CUSTOM_APP) {
            // The switch happens only when the current project differs, so a repeated login
            // doesn't switch again.
            if (!StringUtils.isEqual(
                    prefs.currentProjectId(),
                    "prj::4506dabc-5080-4f38-aa86-ccb7f0486c41"
                )
            ) {
                prefs.switchProject("prj::4506dabc-5080-4f38-aa86-ccb7f0486c41")
            }
        }
    }

    private fun loadPoi(scope: CoroutineScope): Deferred<Unit>? {
        // Returns null when the profile has no POI or the app flag skips loading; otherwise
        // loading starts unless this is a custom app whose settings disable it. For example, a
        // non-custom app with a POI always starts the load.
        return if (profile.poi.isNullOrEmpty() || AppFlags.skipsPoiLoading())
            null
        else if (!BooleanFlags.CUSTOM_APP || !settings.app().isPoiLoadingDisabled())
            scope.async { loadPoiIntoProfile() }
        else null
    }

    /**
     * Loads the profile's POI with its project references and attaches it to the profile.
     */
    private fun loadPoiIntoProfile() {
        var poi: Poi? = null

        // An ApiException leaves poi null, and that null is still stored below, which clears any
        // earlier POI reference.
        try {
            poi = poiApi.get(profile.poi, "project,sub_project,sub_sub_project").data
        } catch (e: ApiException) {
        }

        // References is created on first use so the POI can be attached.
        if (profile.references == null) {
            profile.references = References()
        }
        profile.references.poi = poi
    }

    /**
     * Only the username is taken from the response; password and login code keep what their
     * setters gave.
     */
    fun setLoginResponse(loginResponse: LoginResponse): LoginJob {
        this.loginResponse = loginResponse
        username = loginResponse.username()
        return this
    }

    /**
     * An empty string becomes null, so LoginCredentials never gets an empty value; login code and
     * password follow the same rule.
     */
    fun setUsername(username: String?): LoginJob {
        if (username?.isEmpty() == true) {
            this.username = null
        } else {
            this.username = username
        }
        return this
    }

    fun setLoginCode(loginCode: String?): LoginJob {
        if (loginCode?.isEmpty() == true) {
            this.loginCode = null
        } else {
            this.loginCode = loginCode
        }
        return this
    }

    fun setPassword(password: String?): LoginJob {
        if (password?.isEmpty() == true) {
            this.password = null
        } else {
            this.password = password
        }
        return this
    }

    /**
     * When false, finalizePrefs removes the stored biometry entry.
     */
    fun setKeepBiometry(keepBiometry: Boolean): LoginJob {
        this.keepBiometry = keepBiometry
        return this
    }
}
