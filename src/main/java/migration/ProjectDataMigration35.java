package migration;

import de.lorletec.core.db.model.ProjectData;

/** The ProjectData table's change of version 35. */
public class ProjectDataMigration35 extends TableColumnsMigration<ProjectData> {

    public ProjectDataMigration35(Class<ProjectData> table) {
        super(table);
    }
}
