package listeners;

import de.lorletec.api.model.ProjectSettingsLoadResult;

/**
 * A screen that shows project settings and hears when they changed.
 */
public interface ProjectSettingsListener {
    void onProjectSettingsChanged(ProjectSettingsLoadResult changes);
}
