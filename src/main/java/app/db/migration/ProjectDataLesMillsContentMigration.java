/*
 * Adds four INTEGER lesMills content columns to the ProjectData table. Each is queued in
 * onPreMigrate and applied by the base migration as a separate ALTER TABLE.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.ProjectData;

public class ProjectDataLesMillsContentMigration extends AlterTableMigration<ProjectData> {

    public ProjectDataLesMillsContentMigration(Class<ProjectData> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // Columns are appended in call order, so the Cycle column lands after the Gf column.
        addColumn(SQLiteType.INTEGER, "enableLesMillsBaseContent");
        addColumn(SQLiteType.INTEGER, "enableLesMillsGfContent");
        addColumn(SQLiteType.INTEGER, "enableLesMillsCycleContent");
        addColumn(SQLiteType.INTEGER, "enableLesMillsFullContent");
    }
}
