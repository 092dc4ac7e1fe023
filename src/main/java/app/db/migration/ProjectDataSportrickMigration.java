/*
 * Adds an INTEGER column, enableSportrick, to the ProjectData table, queued in onPreMigrate and
 * executed by the base migration as ALTER TABLE.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.ProjectData;

public class ProjectDataSportrickMigration extends AlterTableMigration<ProjectData> {

    public ProjectDataSportrickMigration(Class<ProjectData> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, "enableSportrick");
    }
}
