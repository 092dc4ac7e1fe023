/*
 * Adds an INTEGER column, enableFitpoint, to the ProjectData table. Existing rows hold NULL in it
 * because the column has no default.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.ProjectData;

public class ProjectDataFitpointMigration extends AlterTableMigration<ProjectData> {

    public ProjectDataFitpointMigration(Class<ProjectData> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, "enableFitpoint");
    }
}
