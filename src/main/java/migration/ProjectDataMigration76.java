package migration;

import de.lorletec.core.db.model.ProjectData;

/** The ProjectData table's change of version 76. */
public class ProjectDataMigration76 extends TableColumnsMigration<ProjectData> {

    public ProjectDataMigration76(Class<ProjectData> table) {
        super(table);
    }
}
