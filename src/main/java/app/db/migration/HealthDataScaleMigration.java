/*
 * Adds an INTEGER column scaleEnabled to the FitnessFacility table. Because no default is set,
 * rows from before the upgrade hold NULL there.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.FitnessFacility;

public class HealthDataScaleMigration extends AlterTableMigration<FitnessFacility> {

    public HealthDataScaleMigration(Class<FitnessFacility> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, "scaleEnabled");
    }
}
