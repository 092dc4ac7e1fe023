package projects;

import de.lorletec.api.modelnoproguard.project.SubProjectSettings;

/**
 * A sub-project (region or studio group) of a project.
 */
public class SubProject {
    public String id;
    public SubProjectSettings settings;
    public ApplicationSettings application_settings;
}
