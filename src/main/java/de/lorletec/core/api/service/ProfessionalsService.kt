/*
 * Keeps the profile's selected professional for the app project consistent with the professionals
 * it can access, and adds the resulting map as an "app_professional_selected" patch entry.
 * patchOnLogin works on the Profile fields during login. changeProfessionalProject builds the map
 * from the professional profiles held by SessionState. The app project always comes from
 * ProjectManager.APP_PROJECT.
 */
package de.lorletec.core.api.service

import de.lorletec.core.api.ProjectManager
import de.lorletec.core.model.user.Profile
import app.payment.NameValuePair
import app.model.ProfessionalProfile
import app.contracts.SessionState
import app.util2.StringUtils

object ProfessionalsService {

    @JvmStatic
    fun changeProfessionalProject(patchModels: ArrayList<NameValuePair>, project: String?, projectProfessional: String?, settings: SessionState) {
        // The switch is only made when StringUtils.same reports the two projects as different.
        // Otherwise no patch entry is added.
        if (!StringUtils.same(project, projectProfessional)) {
            changeProfessionalProject(patchModels, projectProfessional, settings)
        }
    }

    fun patchOnLogin(profile: Profile, patchList: MutableList<NameValuePair>) {
        val appProject = appProject()
        // get professionals for current project
        val currentProfessionals = profile.app_professional_subscription_access?.entries?.firstOrNull { it.key == appProject }?.value
        // get current (selected) professional
        val currentPro = profile.app_professional_selected?.entries?.firstOrNull { it.key == appProject }
        val nextPro = currentProfessionals?.firstOrNull()
        // Only two cases produce a patch. A selection with no accessible professional left is
        // removed, and a missing selection gets the first accessible professional. An existing
        // selection is kept even if it is no longer in the list.
        if (nextPro == null && currentPro != null) {
            // there is element - but no professionals left => remove element
            profile.app_professional_selected.remove(appProject)
            patchList.add(NameValuePair.change("app_professional_selected", profile.app_professional_selected))
            return
        } else if (nextPro != null && currentPro == null) {
            // no selected value yet, but a professional is available
            if (profile.app_professional_selected == null) {
                profile.app_professional_selected = mapOf(appProject to nextPro)
            } else {
                profile.app_professional_selected?.put(appProject, nextPro)
            }
            patchList.add(NameValuePair.change("app_professional_selected", profile.app_professional_selected))
        }
    }

    @JvmStatic
    fun appProject(settings: SessionState): String? {
        // Returns null unless the session uses the app project.
        return if (settings.useAppProject()) appProject() else null
    }

    @JvmStatic
    fun appProject(): String {
        return ProjectManager.APP_PROJECT
    }

    fun changeProfessionalProject(patchModels: ArrayList<NameValuePair>, professionalProject: String?, settings: SessionState) {
        val app = appProject()
        val (project, selectedProfiles) = settings.professionalProfiles() as Pair<List<ProfessionalProfile>, List<ProfessionalProfile>>
        // If no profile for the app project has the requested professional project, it returns
        // without adding a patch.
        val professional = project.filter { it.project == app }.firstOrNull { it.professional_project == professionalProject } ?: return
        val selected = LinkedHashMap<String?, ProfessionalProfile>()
        // Keyed by project, so a later profile with the same project replaces an earlier one. The
        // LinkedHashMap keeps the original order, and an existing app entry keeps its position
        // when it is overwritten below.
        for (p in selectedProfiles) {
            selected[p.project] = p
        }
        selected[app] = professional.copy()
        // The whole selection map is sent, not just the app entry.
        patchModels.add(NameValuePair.change("app_professional_selected", selected))
    }
}
