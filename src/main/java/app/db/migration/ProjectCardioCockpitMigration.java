/*
 * Adds the INTEGER column enableCardioCockpit to the ProjectData table. DBFlow executes the ALTER
 * TABLE after onPreMigrate, and existing rows read NULL.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.ProjectData;

public class ProjectCardioCockpitMigration extends AlterTableMigration<ProjectData> {

    public ProjectCardioCockpitMigration(Class<ProjectData> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, "enableCardioCockpit");
    }
}
