/*
 * Holds a project's loaded fields, a few checks over them, and an overlay of a sub-project's
 * settings. applySubProject copies by reflection every non-static field declared on
 * SubProjectSettings, except id, into this project's settings, and creates them first when they
 * are absent.
 */
package project;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import de.lorletec.api.modelnoproguard.project.ProjectSettings;
import de.lorletec.api.modelnoproguard.project.SubProjectSettings;
import projects.ApplicationSettings;
import projects.SubProject;

/**
 * A project (brand or studio chain) with its settings.
 */
public class Project {
    public String id;
    public String parent;
    public String sub_parent;
    public ProjectSettings settings;
    public ApplicationSettings application_settings;
    public String sportrick_id;
    public boolean enableBarmer;
    public java.util.List<String> routine_types;

    public boolean isBarmerEnabled() {
        return enableBarmer;
    }

    /**
     * Also returns false while settings are not loaded, not only when the flag is off.
     */
    public boolean isCountryAllowed() {
        return settings != null && settings.enableCountrySettings;
    }

    public boolean hasRoutineTypes() {
        return routine_types != null && !routine_types.isEmpty();
    }

    /**
     * Takes over the feature settings of the given sub-project and its sportrick id.
     */
    public void applySubProject(SubProject subProject, String sportrickId) {
        // This is set before the early return, so the sportrick id changes even when the
        // sub-project brings no settings.
        this.sportrick_id = sportrickId;
        if (subProject == null || subProject.settings == null) {
            return;
        }
        if (settings == null) {
            settings = new ProjectSettings();
        }
        try {
            for (Field f : SubProjectSettings.class.getDeclaredFields()) {
                // Static fields are class-wide rather than per-object settings, so they are
                // skipped along with id.
                if (Modifier.isStatic(f.getModifiers()) || "id".equals(f.getName())) {
                    continue;
                }
                f.setAccessible(true);
                f.set(settings, f.get(subProject.settings));
            }
        } catch (IllegalAccessException e) {
            // Fields copied before the failure keep their new values; the error is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}
