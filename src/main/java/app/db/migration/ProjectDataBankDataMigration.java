/*
 * Adds one INTEGER column, bank_data_mandatory, to the ProjectData table, queued in onPreMigrate
 * and run by the base migration as ALTER TABLE.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.ProjectData;

public class ProjectDataBankDataMigration extends AlterTableMigration<ProjectData> {

    public ProjectDataBankDataMigration(Class<ProjectData> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, "bank_data_mandatory");
    }
}
