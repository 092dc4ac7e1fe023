/*
 * Adds a REAL rating column and an INTEGER fitpoints column to the FitnessFacility table, so
 * rating can hold fractional values while fitpoints stores whole numbers.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.FitnessFacility;

public class FacilityRatingMigration extends AlterTableMigration<FitnessFacility> {

    public FacilityRatingMigration(Class<FitnessFacility> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.REAL, "rating");
        addColumn(SQLiteType.INTEGER, "fitpoints");
    }
}
