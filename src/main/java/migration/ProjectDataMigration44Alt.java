package migration;

import de.lorletec.core.db.model.ProjectData;

/** The ProjectData table's change of version 44. */
public class ProjectDataMigration44Alt extends TableColumnsMigration<ProjectData> {

    public ProjectDataMigration44Alt(Class<ProjectData> table) {
        super(table);
    }
}
