package migration;

import de.lorletec.core.db.model.ProjectData;

/** The ProjectData table's change of version 74. */
public class ProjectDataMigration74 extends TableColumnsMigration<ProjectData> {

    public ProjectDataMigration74(Class<ProjectData> table) {
        super(table);
    }
}
