package migration;

import de.lorletec.core.db.model.ProjectData;

/** The ProjectData table's change of version 69. */
public class ProjectDataMigration69 extends TableColumnsMigration<ProjectData> {

    public ProjectDataMigration69(Class<ProjectData> table) {
        super(table);
    }
}
