/*
 * Adds an INTEGER column, enableQRCodeCheckIn, to the ProjectData table, queued in onPreMigrate
 * for the base AlterTableMigration to run as ALTER TABLE.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.ProjectData;

public class ProjectDataQrCheckInMigration extends AlterTableMigration<ProjectData> {

    public ProjectDataQrCheckInMigration(Class<ProjectData> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, "enableQRCodeCheckIn");
    }
}
