/*
 * Adds the INTEGER columns fitpointsLevelMin and fitpointsLevelMax to the FitnessFacility table
 * through a DBFlow ALTER TABLE migration.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.FitnessFacility;

public class HealthDataFitpointsLevelMigration extends AlterTableMigration<FitnessFacility> {

    public HealthDataFitpointsLevelMigration(Class<FitnessFacility> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // new keys
        addColumn(SQLiteType.INTEGER, "fitpointsLevelMin");
        // SQLite adds only one column per ALTER TABLE statement, so each addColumn call becomes
        // its own statement.
        addColumn(SQLiteType.INTEGER, "fitpointsLevelMax");
    }
}
