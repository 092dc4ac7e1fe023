/*
 * Adds one TEXT column, proSubTypes, to the FitnessFacility table, queued in onPreMigrate for the
 * base AlterTableMigration to apply as ALTER TABLE.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.FitnessFacility;

public class FacilityProSubTypesMigration extends AlterTableMigration<FitnessFacility> {

    public FacilityProSubTypesMigration(Class<FitnessFacility> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.TEXT, "proSubTypes");
    }
}
