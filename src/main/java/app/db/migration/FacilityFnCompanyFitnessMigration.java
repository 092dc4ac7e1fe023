/*
 * Adds one INTEGER column, fnCompanyFitnessEnabled, to the FitnessFacility table. It is queued
 * before migration and applied by the base class as an ALTER TABLE ADD COLUMN.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.FitnessFacility;

public class FacilityFnCompanyFitnessMigration extends AlterTableMigration<FitnessFacility> {

    public FacilityFnCompanyFitnessMigration(Class<FitnessFacility> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, "fnCompanyFitnessEnabled");
    }
}
