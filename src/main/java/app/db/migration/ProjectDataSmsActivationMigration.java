/*
 * Adds one INTEGER column, enableSMSActivation, to the ProjectData table. Existing rows read NULL
 * in it because no default value is given.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.ProjectData;

public class ProjectDataSmsActivationMigration extends AlterTableMigration<ProjectData> {

    public ProjectDataSmsActivationMigration(Class<ProjectData> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, "enableSMSActivation");
    }
}
