/*
 * Adds an INTEGER column, enableKaiserConnection, to the ProjectData table, queued in onPreMigrate
 * for the base migration to issue as ALTER TABLE.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.ProjectData;

public class ProjectDataKaiserMigration extends AlterTableMigration<ProjectData> {

    public ProjectDataKaiserMigration(Class<ProjectData> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, "enableKaiserConnection");
    }
}
