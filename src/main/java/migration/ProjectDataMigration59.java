package migration;

import de.lorletec.core.db.model.ProjectData;

/** The ProjectData table's change of version 59. */
public class ProjectDataMigration59 extends TableColumnsMigration<ProjectData> {

    public ProjectDataMigration59(Class<ProjectData> table) {
        super(table);
    }
}
