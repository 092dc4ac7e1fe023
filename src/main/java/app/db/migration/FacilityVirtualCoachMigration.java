/*
 * Adds one INTEGER column, virtualCoach, to the FitnessFacility table, queued in onPreMigrate and
 * applied by the base migration with ALTER TABLE.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.FitnessFacility;

public class FacilityVirtualCoachMigration extends AlterTableMigration<FitnessFacility> {

    public FacilityVirtualCoachMigration(Class<FitnessFacility> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, "virtualCoach");
    }
}
