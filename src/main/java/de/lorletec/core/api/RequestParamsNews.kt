/*
 * Builds the query parameters for the news home screen and the news categories screen from the
 * session's user data, app news filters and app flags. Both public factories go through
 * getNewsParams, which first picks a project. When no gym counts as selected, it returns early
 * with a fixed project list. Otherwise it reads the home or categories variant of each filter,
 * joins extra projects and, for the home screen, builds a category exclusion expression. The
 * include flags and filterProject are added to the fields inherited from RequestParams.
 */
package de.lorletec.core.api

import app.eventbus.BooleanFlags
import de.lorletec.AppFlags
import app.brand.Analytics
import app.contracts.SessionState
import app.util2.TextUtils2
import app.util.pick


class RequestParamsNews(language: Analytics) : RequestParams() {

    /**
     * Each include field is either left null, meaning the parameter is not set, or set to true;
     * getNewsParams never assigns false.
     */
    var includeVT: Boolean? = null
    var includeCF: Boolean? = null
    var includeFNVT: Boolean? = null
    var includeFNCF: Boolean? = null
    var includeDepartments: Boolean? = null

    // project the results are restricted to when at least one include flag is set
    var filterProject: String? = null

    init {
        // The parameter is an Analytics value, and only its code() string is stored as the request
        // language.
        this.language = language.code()
    }

    companion object {
        @JvmStatic
        fun newsHome(settings: SessionState, language: Analytics): RequestParamsNews {
            // isHome = true selects the home variants of the filters and enables the category
            // exclusion step.
            return getNewsParams(settings, language, true)
        }

        fun categories(settings: SessionState, language: Analytics): RequestParamsNews {
            // isHome = false selects the categories variants; category is not touched here.
            return getNewsParams(settings, language, false)
        }

        private fun getNewsParams(settings: SessionState, language: Analytics, isHome: Boolean): RequestParamsNews {

            val r = RequestParamsNews(language)

            val gymSettings = settings.userData()

            if (isHome) {
                r.category = "".ifEmpty { null }
            }

            val customApp = BooleanFlags.CUSTOM_APP
            // A custom app always counts as having a gym; otherwise a non-empty poiId is required.
            // The flag can still be cleared below.
            var hasGymSelected = customApp || !gymSettings.poiId().isNullOrEmpty()

            val onlyAlsoGlobalContent = AppFlags.includeDefaultProject()
            val filters = settings.app().newsFilters()

            val project: String?
            if (customApp) {
                project = "prj::4506dabc-5080-4f38-aa86-ccb7f0486c41"
            } else {
                val poiProject = gymSettings.poiProject()
                val customAppProject = gymSettings.customAppProject()
                if (ProjectManager.isPoiFromCustomApp(poiProject, customAppProject)) {
                    project = if (ProjectManager.isCustomAppProjectNormal(customAppProject)) customAppProject else poiProject
                } else if (onlyAlsoGlobalContent) {
                    project = null
                    hasGymSelected = false
                } else {
                    // nothing set, use the default project
                    project = "prj::01f61104-4bde-431a-9c59-3a7e592cef22"
                }
            }

            // if the user has not selected a gym, we don't need to compute all the filters
            if (!hasGymSelected) {
                // In the early path the project list starts with the default project, then
                // non-empty custom app and gym projects are passed to joinIf. includeDepartments
                // is forced on, while the other include flags, poiId and filterProject stay unset.
                r.project = "prj::01f61104-4bde-431a-9c59-3a7e592cef22"
                // add selected custom project
                r.project = TextUtils2.joinIf(!gymSettings.customAppProject().isNullOrEmpty(), r.project, gymSettings.customAppProject())
                r.project = TextUtils2.joinIf(!gymSettings.gymProject().isNullOrEmpty(), r.project, gymSettings.gymProject())
                r.includeDepartments = true
                return r
            }

            val poi = gymSettings.poiId()
            val gymProject = gymSettings.gymProject()
            // pick receives isHome plus the home and categories variants. The gym project and POI
            // are only included when their value is non-empty, not merely when the filter allows
            // it.
            val includeProject = pick(isHome, filters.homeIncludeProject(), filters.categoriesIncludeProject())
            val includeGymProject = pick(isHome, filters.homeIncludeGymProject(), filters.categoriesIncludeGymProject()) && !gymProject.isNullOrEmpty()
            val includePoi = pick(isHome, filters.homeIncludePoi(), filters.categoriesIncludePoi()) && !poi.isNullOrEmpty()
            // Each candidate is true or null, never false, so a disabled filter leaves the
            // parameter out of the request.
            r.includeVT = pick(isHome, if (filters.homeIncludeVT()) true else null, if (filters.categoriesIncludeVT()) true else null)
            r.includeCF = pick(isHome, if (filters.homeIncludeCF()) true else null, if (filters.categoriesIncludeCF()) true else null)
            r.includeFNVT = pick(isHome, if (filters.homeIncludeFNVT()) true else null, if (filters.categoriesIncludeFNVT()) true else null)
            r.includeFNCF = pick(isHome, if (filters.homeIncludeFNCF()) true else null, if (filters.categoriesIncludeFNCF()) true else null)
            r.includeDepartments = pick(isHome, if (filters.homeIncludeDepartments()) true else null, if (filters.categoriesIncludeDepartments()) true else null)
            if (includeProject) {
                r.project = project
            }
            // Order matters: the chosen project goes first when includeProject is set, then the
            // gym project, then the default project when includeDefaultProject is on.
            r.project = TextUtils2.joinIf(includeGymProject, r.project, gymProject)
            r.project = TextUtils2.joinIf(onlyAlsoGlobalContent, r.project, "prj::01f61104-4bde-431a-9c59-3a7e592cef22")
            if (includePoi) {
                r.poiId = poi
            }

            // exclude the categories whose filter is switched off
            if (isHome && r.category == null) {
                // Builds an exclusion expression for each disabled category: the first entry is
                // prefixed with "-" and later ones with "+-". Example: with only the second and
                // third categories disabled, the result is "-<second>+-<third>". If none are
                // disabled, category stays null.
                val b = StringBuilder()
                if (!filters.firstCategoryEnabled()) {
                    b.append("-").append("cat::4833e587-9ad8-4699-89e1-c9500889ceeb")
                }
                if (!filters.secondCategoryEnabled()) {
                    if (b.length > 0) {
                        b.append("+-")
                    } else {
                        b.append("-")
                    }
                    b.append("cat::6e275e52-e40a-492e-958d-a2463d190860")
                }
                if (!filters.thirdCategoryEnabled()) {
                    if (b.length > 0) {
                        b.append("+-")
                    } else {
                        b.append("-")
                    }
                    b.append("cat::41c65cc5-b636-45c9-9aa3-4461b04a9f54")
                }
                if (b.length > 0) {
                    r.category = b.toString()
                }
            }

            // restrict results to the project if any include flag is set
            if (r.includeVT == true || r.includeCF == true || r.includeFNVT == true || r.includeFNCF == true || r.includeDepartments == true) {
                // filterProject receives the project from the selection step, which may differ
                // from the joined r.project list.
                r.filterProject = project
            }
            return r
        }
    }
}
