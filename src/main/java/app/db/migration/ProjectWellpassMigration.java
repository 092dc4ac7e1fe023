/*
 * Adds one INTEGER column to the ProjectData table. DBFlow executes the ALTER TABLE after
 * onPreMigrate, and earlier rows read NULL in it.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.ProjectData;

public class ProjectWellpassMigration extends AlterTableMigration<ProjectData> {

    public ProjectWellpassMigration(Class<ProjectData> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, "enableEgymWellpass");
    }
}
