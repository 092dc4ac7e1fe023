/*
 * Adds the INTEGER column enableFnCompanyFitness to the ProjectData table. When DBFlow migrates,
 * the definition queued in onPreMigrate becomes one ALTER TABLE ADD COLUMN statement.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.ProjectData;

public class ProjectFnCompanyFitnessMigration extends AlterTableMigration<ProjectData> {

    public ProjectFnCompanyFitnessMigration(Class<ProjectData> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, "enableFnCompanyFitness");
    }
}
