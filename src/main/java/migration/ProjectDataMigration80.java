package migration;

import de.lorletec.core.db.model.ProjectData;

/** The ProjectData table's change of version 80. */
public class ProjectDataMigration80 extends TableColumnsMigration<ProjectData> {

    public ProjectDataMigration80(Class<ProjectData> table) {
        super(table);
    }
}
