/*
 * Adds three TEXT columns and one REAL column, waist_circumference, to the FitnessFacility table.
 * Each is queued in onPreMigrate and applied as its own ALTER TABLE statement.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.FitnessFacility;

public class HealthDataInsuranceMigration extends AlterTableMigration<FitnessFacility> {

    public HealthDataInsuranceMigration(Class<FitnessFacility> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // new key
        addColumn(SQLiteType.TEXT, "insurance");
        addColumn(SQLiteType.TEXT, "pre_existent");
        // REAL stores a floating-point value, and rows saved earlier hold NULL here.
        addColumn(SQLiteType.REAL, "waist_circumference");
        addColumn(SQLiteType.TEXT, "contraindications_bc");
    }
}
