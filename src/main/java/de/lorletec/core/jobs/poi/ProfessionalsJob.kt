/*
 * Job that returns professional profiles for a fixed id list by handing the list to
 * SettingsManager.loadAppProfessionals. It passes an empty string to BaseJob and builds its
 * request object from eventId.
 */
package de.lorletec.core.jobs.poi

import de.lorletec.core.jobs.BaseJob
import de.lorletec.core.settings.SettingsManager
import javax.inject.Inject
import app.model.ProfessionalProfile
import prefs.PrefsDatabase
import app.request.BaseRequest

class ProfessionalsJob(private val professionalIds: List<String>) :
    BaseJob<List<ProfessionalProfile>>("") {

    @Inject
    lateinit var settingsManager: SettingsManager

    @Inject
    lateinit var prefsDB: PrefsDatabase

    /**
     * Request type that only passes its string on to BaseRequest.
     */
    class EventProfessionalsRequest(pros: String) :
        BaseRequest<List<ProfessionalProfile>>(pros)

    @Suppress("UNCHECKED_CAST")
    override
    fun createRequest(): BaseRequest<List<ProfessionalProfile>> {
        return EventProfessionalsRequest(eventId)
    }

    override fun loadData(): List<ProfessionalProfile> {
        // The result is returned unchanged, with no filtering or caching here.
        val list = settingsManager.loadAppProfessionals(professionalIds)
        return list
    }
}
