/*
 * Adds one TEXT column, bodyScanId, to the FitnessFacility table. Existing rows read NULL there
 * because the column is added without a default.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.FitnessFacility;

public class FacilityBodyScanMigration extends AlterTableMigration<FitnessFacility> {

    public FacilityBodyScanMigration(Class<FitnessFacility> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.TEXT, "bodyScanId");
    }
}
