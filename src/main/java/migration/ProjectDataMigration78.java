package migration;

import de.lorletec.core.db.model.ProjectData;

/** The ProjectData table's change of version 78. */
public class ProjectDataMigration78 extends TableColumnsMigration<ProjectData> {

    public ProjectDataMigration78(Class<ProjectData> table) {
        super(table);
    }
}
