package migration;

import de.lorletec.core.db.model.ProjectData;

/** The ProjectData table's change of version 44. */
public class ProjectDataMigration44 extends TableColumnsMigration<ProjectData> {

    public ProjectDataMigration44(Class<ProjectData> table) {
        super(table);
    }
}
