package migration;

import de.lorletec.core.db.model.ProjectData;

/** The ProjectData table's change of version 37. */
public class ProjectDataMigration37 extends TableColumnsMigration<ProjectData> {

    public ProjectDataMigration37(Class<ProjectData> table) {
        super(table);
    }
}
