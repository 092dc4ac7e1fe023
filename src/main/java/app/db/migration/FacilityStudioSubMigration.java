/*
 * Adds two columns to the FitnessFacility table, TEXT studioSubProject and INTEGER
 * studioSubAllowShop. Both are queued in onPreMigrate and applied as separate ALTER TABLE
 * statements.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.FitnessFacility;

public class FacilityStudioSubMigration extends AlterTableMigration<FitnessFacility> {

    public FacilityStudioSubMigration(Class<FitnessFacility> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.TEXT, "studioSubProject");
        addColumn(SQLiteType.INTEGER, "studioSubAllowShop");
    }
}
