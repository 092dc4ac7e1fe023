package listeners

import de.lorletec.api.model.ProjectSettingsLoadResult

/**
 * A home tab that the main screen informs about loads and project setting changes.
 */
interface HomeScreenListener {
    /** The first time the tab's data is needed. */
    fun onFirstLoad()

    /** The session's settings were loaded. */
    fun onSettingsLoaded()

    /** Project settings changed; only the changed keys need work. */
    fun onSettingsChanged(changes: ProjectSettingsLoadResult)

    /** Custom theme colours are applied to the tab's views. */
    fun applyThemeStyles()
}
