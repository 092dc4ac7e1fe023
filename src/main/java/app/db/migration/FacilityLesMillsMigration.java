/*
 * Adds four INTEGER lesMills columns to the FitnessFacility table. Each is queued in onPreMigrate
 * and applied by the base migration as a separate ALTER TABLE statement, in the order listed.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.FitnessFacility;

public class FacilityLesMillsMigration extends AlterTableMigration<FitnessFacility> {

    public FacilityLesMillsMigration(Class<FitnessFacility> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, "lesMillsBase");
        addColumn(SQLiteType.INTEGER, "lesMillsCycle");
        addColumn(SQLiteType.INTEGER, "lesMillsGf");
        addColumn(SQLiteType.INTEGER, "lesMillsFull");
    }
}
