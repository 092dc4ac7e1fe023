/*
 * Stores the user's account id, professional lists, app professional, subscription flag and shown
 * routines in the "user_preferences" file, using one delegated property per key. Every read of a
 * property goes to its delegate and every assignment writes through that delegate's setter.
 * Updates therefore read a value, change it in place and assign it back only when something
 * changed. updateSubscriptions rebuilds most fields from a UserProfile, updateProfessionalInfo and
 * updateProfessionalsData patch display fields on stored profiles, and clearAll resets everything.
 */
package app.prefs

import android.content.Context
import android.util.Log
import chatbot.ChatbotInfo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import app.model.ProfessionalProfile
import de.lorletec.core.db.model.UserProfile


/**
 * appProject picks out the app's own professional: it is compared with each profile's project
 * field when choosing the selection, the app professional and the project-filtered lists.
 */
class UserPreferences(context: Context, gson: Gson, private val appProject: String) {


    private val prefs: PreferencesFile = PreferencesFile(context, "user_preferences", gson)

    companion object {
        private val DEBUG = false

        private const val TAG = "DBG.UserPreferences"
    }

    /**
     * Like every delegated property below, this class keeps no in-memory copy, so reading the same
     * property twice goes through its delegate twice.
     */
    private var id by prefs.stringPreference("ID")

    // KEY_HAS_PROFESSIONAL_SUB
    private var hasProfessionalSubscription by prefs.booleanPreference("KEY_HAS_PROFESSIONAL_SUB")

    // KEY_APP_PROFESSIONAL
    private var appProfessional by prefs.objectPreference("KEY_APP_PROFESSIONAL", ProfessionalProfile::class.java)

    // KEY_PROFESSIONAL_PRJ
    private var appProfessionalProject by prefs.stringPreference("KEY_PROFESSIONAL_PRJ")

    // KEY_SELECTED_PROFESSIONALS
    private var selectedProfessionals by SelectedProfessionalsDelegate(prefs, "KEY_SELECTED_PROFESSIONALS")


    private var availableProfessionals by AvailableProfessionalsDelegate(prefs, "AVAILABLE_PROFESSIONALS")
    private var promoProfessionals by PromoProfessionalsDelegate(prefs, "KEY_PROFESSIONALS_PROMO")

    private var shownRoutines by ShownRoutinesDelegate(prefs, "KEY_SHOW_ROUTINES")


    /**
     * A null profile gives false. Otherwise all three display fields are copied only if at least
     * one differs, and true means the caller must write the profile back to storage.
     */
    private fun applyInfoToProfessional(p: ProfessionalProfile?, botInfo: ChatbotInfo): Boolean {
        p ?: return false

        // Early exit if nothing changed
        val unchanged = p.avatar_url == botInfo.avatar_url &&
                p.name == botInfo.name &&
                p.initialMessage == botInfo.initialMessage

        if (unchanged) return false

        p.avatar_url = botInfo.avatar_url
        p.name = botInfo.name
        p.initialMessage = botInfo.initialMessage

        return true
    }

    /**
     * Every entry whose professional id matches is patched, not just the first, and the loop never
     * stops early. The result is true if any entry changed.
     */
    private fun updateMatchingProfessionals(list: List<ProfessionalProfile>, botInfo: ChatbotInfo): Boolean {
        var updated = false
        for (p in list) {
            if (p.professional == botInfo.professional) {
                if (applyInfoToProfessional(p, botInfo)) {
                    updated = true
                }
            }
        }
        return updated
    }

    /**
     * Each of the three targets is read, patched and saved on its own. A professional stored in
     * several places is therefore patched in each, with one write per changed target.
     */
    fun updateProfessionalInfo(info: ChatbotInfo) {
        val ap = appProfessional
        if (applyInfoToProfessional(ap, info)) {
            if (DEBUG) Log.d(TAG, "hasUpdates: appProfessional = ${appProfessional}")
            appProfessional = ap
        }
        updateAvailableProfessionals(info)
        updateSelectedProfessionals(info)
    }
    val appProfessionalPoi : String?
        get() = appProfessional?.poi
    val appProfessionalId : String?
        get() = appProfessional?.professional

    val appProfessionalProjectKey : String?
        get() =  appProfessionalProject

    /**
     * The list read here is the one mutated in place. Assigning it back is what saves the change.
     */
    private fun updateAvailableProfessionals(botInfo: ChatbotInfo) {
        val available = availableProfessionals
        if (updateMatchingProfessionals(available, botInfo)) {
            if (DEBUG) Log.d(TAG, "hasUpdates: updateAvailableProfessionals")
            availableProfessionals = available
        }
    }

    fun updateShownRoutines(routines: List<String>) {
        shownRoutines = routines
    }

    /**
     * A null argument is stored as an empty list, so this path never stores null.
     */
    fun updatePromoProfessionals(professionals: List<ProfessionalProfile>?) {
        promoProfessionals = professionals ?: emptyList()
    }

    private fun updateSelectedProfessionals(botInfo: ChatbotInfo) {
        val selected = selectedProfessionals
        if (updateMatchingProfessionals(selected, botInfo)) {
            if (DEBUG) Log.d(TAG, "hasUpdates: updateSelectedProfessionals")
            selectedProfessionals = selected
        }
    }

    /**
     * Unlike applyInfoToProfessional, this copies only avatar_url and name and leaves
     * initialMessage alone. Local entries with no remote match stay as they are. For example,
     * local [A "x"] and remote [A "y", B] rename A to "y" and return true, and B is ignored.
     */
    private fun syncProfessionalNames(
        local: List<ProfessionalProfile>,
        remote: List<ProfessionalProfile>
    ): Boolean {
        var updated = false
        local.forEach { p ->
            val r = remote.find { it.professional == p.professional }
            if (r != null && (p.avatar_url != r.avatar_url || p.name != r.name)) {
                p.avatar_url = r.avatar_url
                p.name = r.name
                updated = true
            }
        }
        return updated
    }

    /**
     * Each field is reset through its own delegate before the whole file is cleared.
     */
    fun clearAll() {
        id = null
        hasProfessionalSubscription = false
        appProfessional = null
        appProfessionalProject = null
        selectedProfessionals = emptyList()
        availableProfessionals = emptyList()
        promoProfessionals = emptyList()
        shownRoutines = emptyList()
        prefs.clear()
    }

    fun updateProfessionalsData(professionals: List<ProfessionalProfile>) {
        if(DEBUG) Log.d(TAG, "updateProfessionalsData: start")
        // Handle availableProfessionals
        val localAvailable = availableProfessionals
        if (syncProfessionalNames(localAvailable, professionals)) {
            availableProfessionals = localAvailable
            if(DEBUG) Log.d(TAG, "updateProfessionalsData: availableProfessionals updated")
        }

        // Handle selectedProfessionals
        val localSelected = selectedProfessionals
        if (syncProfessionalNames(localSelected, professionals)) {
            selectedProfessionals = localSelected
            if(DEBUG) Log.d(TAG, "updateProfessionalsData: selectedProfessionals updated")
        }
    }

    /**
     * Recomputes each stored field from the profile, writes only the fields that differ, and
     * returns true if at least one was written.
     */
    fun updateSubscriptions(profile: UserProfile): Boolean {
        if(DEBUG) Log.d(TAG, "updateSubscriptions: start")
        var updated = false

        if (profile.id != id) {
            id = profile.id
            updated = true
        }

        // The list is accepted as profiles only when it is non-empty and its first element is a
        // ProfessionalProfile. In every other case, including null, the result is an empty list.
        val available = profile.availableProfessionals ?.takeIf { it.isNotEmpty() && it[0] is ProfessionalProfile }
            ?.let { it as List<ProfessionalProfile> }
            ?: emptyList<ProfessionalProfile>()

        // List inequality compares elements with equals, so a write happens whenever any element
        // differs by ProfessionalProfile's equality.
        if (availableProfessionals != available) {
            availableProfessionals = available
            updated = true
        }

        // With nothing available the selection is empty. Otherwise the profile's own selection is
        // used if it passes the same first-element check, and failing that the first available
        // profile for appProject. Example: appProject "p", available [X(project "q"), Y(project
        // "p")] and no selection give [Y].
        val selected = if (available.isEmpty()) {
           emptyList<ProfessionalProfile>()
        } else {
            val list = profile.selectedProfessionals
            if (list?.isNotEmpty() == true && list[0] is ProfessionalProfile) {
                list as List<ProfessionalProfile>
            } else {
                val found = available.firstOrNull { it.project == appProject }
                if (found != null) listOf(found) else emptyList()
            }
        }

        if (selectedProfessionals != selected) {
            selectedProfessionals = selected
            updated = true
        }

        // If no selected profile belongs to appProject, this is null. That clears the app
        // professional and its project, and the flag below becomes false.
        val projectProfessional = selected.firstOrNull { it.project == appProject }

        if(appProfessional != projectProfessional){
            appProfessional = projectProfessional
            updated = true
        }
        val professionalProject = projectProfessional?.professional_project
        if (appProfessionalProject != professionalProject) {
            appProfessionalProject = professionalProject
            updated = true
        }

        // The subscription flag is true only for a non-null, non-empty professional_project.
        val hasProfessionalSub = !professionalProject.isNullOrEmpty()
        if (hasProfessionalSubscription != hasProfessionalSub) {
            if (DEBUG) Log.d(TAG, "loadSubscriptionBotDetails: new HasProfessionalSubscription = $hasProfessionalSub")
            hasProfessionalSubscription = hasProfessionalSub
            updated = true
        }

        if(DEBUG) Log.d(TAG, "updateSubscriptions: end has: ${hasProfessionalSubscription}")
        return updated
    }

    val professionalsPair: Pair<List<ProfessionalProfile>?, List<ProfessionalProfile>?>
        get() = availableProfessionals to selectedProfessionals

    /**
     * This reads from the available list, not the selection.
     */
    fun getAppProjectProfessionals(): List<ProfessionalProfile> =
        availableProfessionals.filter { it.project == appProject }

    /**
     * distinct keeps one null if some profiles have no professional_project, and preserves
     * first-seen order.
     */
    fun getAppProjectProfessionalProjects(): List<String?> =
        getAppProjectProfessionals().map { it.professional_project }.distinct()

    /**
     * Throws NullPointerException when no app professional is stored, for example before
     * updateSubscriptions has found one or after clearAll.
     */
    fun requireAppProfessional() : ProfessionalProfile = appProfessional!!

    /**
     * Returns 0 when no app professional is stored.
     */
    fun getAppProfessionalHash() : Int = appProfessional?.hashCode() ?: 0

    fun getAvatarUrlForProfessional(professionalId: String): String? =
        availableProfessionals.find { it.professional == professionalId }?.avatar_url

    val promoProfessionalsList: List<ProfessionalProfile>?
        get() = promoProfessionals

    val appProfessionalAvatarUrl : String?
        get() = appProfessional?.avatar_url

    val appProfessionalName : String?
        get() = appProfessional?.name
    // Available professionals keyed by their non-empty project
    val availableProfessionalsByProject: Map<String, ProfessionalProfile>
        get() = availableProfessionals.filter { !it.project.isNullOrEmpty() }.associateBy { it.project }

    val isProfessionalSubscribed: Boolean
        get() = hasProfessionalSubscription

    val shownRoutinesList: List<String>?
        get() = shownRoutines




    // Delegates storing a Gson-serialized list under a preference key
    class ShownRoutinesDelegate(
        private val prefs: PreferencesFile,
        private val key: String
    ) : ReadWriteProperty<Any, List<String>> {

        /**
         * The TypeToken keeps the full List<String> type for Gson to deserialize with, since the
         * generic argument is erased at runtime.
         */
        private val type = object : TypeToken<List<String>>() {}.type

        override fun getValue(thisRef: Any, property: KProperty<*>): List<String> =
            prefs.getObject(key, type)

        /**
         * Each assignment serializes the whole list and writes it under the key through the file's
         * editor with apply().
         */
        override fun setValue(thisRef: Any, property: KProperty<*>, value: List<String>) {
            prefs.edit().putObject(key, value).apply()
        }
    }

    class PromoProfessionalsDelegate(
        private val prefs: PreferencesFile,
        private val key: String
    ) : ReadWriteProperty<Any, List<ProfessionalProfile>> {

        /**
         * This delegate and the two below share the same profile-list type token and read/write
         * pattern; they differ only in the key they are given.
         */
        private val type = object : TypeToken<List<ProfessionalProfile>>() {}.type

        override fun getValue(thisRef: Any, property: KProperty<*>): List<ProfessionalProfile> =
            prefs.getObject(key, type)

        override fun setValue(thisRef: Any, property: KProperty<*>, value: List<ProfessionalProfile>) {
            prefs.edit().putObject(key, value).apply()
        }
    }

    class AvailableProfessionalsDelegate(
        private val prefs: PreferencesFile,
        private val key: String
    ) : ReadWriteProperty<Any, List<ProfessionalProfile>> {

        /**
         * The available list backs avatar lookup, the project map and both project filters.
         */
        private val type = object : TypeToken<List<ProfessionalProfile>>() {}.type

        override fun getValue(thisRef: Any, property: KProperty<*>): List<ProfessionalProfile> =
            prefs.getObject(key, type)

        override fun setValue(thisRef: Any, property: KProperty<*>, value: List<ProfessionalProfile>) {
            prefs.edit().putObject(key, value).apply()
        }
    }

    class SelectedProfessionalsDelegate(
        private val prefs: PreferencesFile,
        private val key: String
    ) : ReadWriteProperty<Any, List<ProfessionalProfile>> {
        /**
         * updateSubscriptions writes this list, and both name-sync paths write it back after
         * patching entries in place.
         */
        private val type = object : TypeToken<List<ProfessionalProfile>>() {}.type
        override fun getValue(thisRef: Any, property: KProperty<*>): List<ProfessionalProfile> =
            prefs.getObject(key, type)

        override fun setValue(thisRef: Any, property: KProperty<*>, value: List<ProfessionalProfile>) {
            prefs.edit().putObject(key, value).apply()
        }
    }

}
