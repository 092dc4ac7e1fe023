package migration;

import de.lorletec.core.db.model.ProjectData;

/** The ProjectData table's change of version 33. */
public class ProjectDataMigration33 extends TableColumnsMigration<ProjectData> {

    public ProjectDataMigration33(Class<ProjectData> table) {
        super(table);
    }
}
