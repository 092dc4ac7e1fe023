/*
 * Adds a TEXT column and an INTEGER column, fitpointsDiscount, to the FitnessFacility table
 * through DBFlow's ALTER TABLE migration.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.FitnessFacility;

public class HealthDataPolarMigration extends AlterTableMigration<FitnessFacility> {

    public HealthDataPolarMigration(Class<FitnessFacility> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // new key
        addColumn(SQLiteType.TEXT, "polar_device");
        // SQLite rejects a duplicate column name, so this migration must run only on a schema that
        // lacks both columns.
        addColumn(SQLiteType.INTEGER, "fitpointsDiscount");
    }
}
