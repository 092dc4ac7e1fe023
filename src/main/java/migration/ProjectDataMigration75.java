package migration;

import de.lorletec.core.db.model.ProjectData;

/** The ProjectData table's change of version 75. */
public class ProjectDataMigration75 extends TableColumnsMigration<ProjectData> {

    public ProjectDataMigration75(Class<ProjectData> table) {
        super(table);
    }
}
