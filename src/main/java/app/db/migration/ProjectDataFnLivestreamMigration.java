/*
 * Adds one INTEGER column, isFnLivestreamsAllowed, to the ProjectData table, queued before
 * migration and applied by the base AlterTableMigration as ALTER TABLE.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.ProjectData;

public class ProjectDataFnLivestreamMigration extends AlterTableMigration<ProjectData> {

    public ProjectDataFnLivestreamMigration(Class<ProjectData> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, "isFnLivestreamsAllowed");
    }
}
