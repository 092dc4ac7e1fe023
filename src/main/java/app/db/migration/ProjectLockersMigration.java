/*
 * Adds the INTEGER column enable_lockers to the ProjectData table. SQLite rejects a duplicate
 * column name, so this must run only against a schema that lacks it.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.ProjectData;

public class ProjectLockersMigration extends AlterTableMigration<ProjectData> {

    public ProjectLockersMigration(Class<ProjectData> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // new key
        addColumn(SQLiteType.INTEGER, "enable_lockers");
    }
}
