/*
 * Adds one INTEGER column to the ProjectData table through DBFlow. No default is given, so
 * existing project rows read NULL there.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.ProjectData;

public class ProjectMilonMigration extends AlterTableMigration<ProjectData> {

    public ProjectMilonMigration(Class<ProjectData> table) {
        super(table);
    }


    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, "enableMilon");
    }
}
