package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.ProjectData;

/**
 * enableRalvanexStudioUtilization is INTEGER. ProjectData rows saved before the upgrade read NULL
 * in it.
 */
public class ProjectRalvanexStudioMigration extends AlterTableMigration<ProjectData> {

    public ProjectRalvanexStudioMigration(Class<ProjectData> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, "enableRalvanexStudioUtilization");
    }
}
