package migration;

import de.lorletec.core.db.model.ProjectData;

/** The ProjectData table's change of version 81. */
public class ProjectDataMigration81 extends TableColumnsMigration<ProjectData> {

    public ProjectDataMigration81(Class<ProjectData> table) {
        super(table);
    }
}
