/*
 * Adds three INTEGER columns to the ProjectData table. DBFlow applies each one as its own ALTER
 * TABLE ADD COLUMN statement after onPreMigrate queues them.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.ProjectData;

public class ProjectRalvanexMigration extends AlterTableMigration<ProjectData> {

    public ProjectRalvanexMigration(Class<ProjectData> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // new key
        addColumn(SQLiteType.INTEGER, "enableFNSubscription");
        addColumn(SQLiteType.INTEGER, "enableFNSubscriptionFree");
        // Rows saved before the upgrade read NULL in all three columns.
        addColumn(SQLiteType.INTEGER, "enableRalvanex");
    }
}
