/*
 * Adds a REAL column healthPoints and two INTEGER columns, studioCheckins and studioCheckinsMax,
 * to the FitnessFacility table through DBFlow.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.FitnessFacility;

public class HealthDataPointsMigration extends AlterTableMigration<FitnessFacility> {

    public HealthDataPointsMigration(Class<FitnessFacility> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // None of the three columns is given a default, so existing rows read NULL in all of them.
        addColumn(SQLiteType.REAL, "healthPoints");
        addColumn(SQLiteType.INTEGER, "studioCheckins");
        addColumn(SQLiteType.INTEGER, "studioCheckinsMax");
    }
}
