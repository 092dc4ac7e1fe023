package migration;

import de.lorletec.core.db.model.ProjectData;

/** The ProjectData table's change of version 39. */
public class ProjectDataMigration39 extends TableColumnsMigration<ProjectData> {

    public ProjectDataMigration39(Class<ProjectData> table) {
        super(table);
    }
}
