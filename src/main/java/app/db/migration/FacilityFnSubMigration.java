/*
 * Adds an INTEGER column, fnSubFacility, to the FitnessFacility table. onPreMigrate queues it and
 * the base migration executes the ALTER TABLE.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.FitnessFacility;

public class FacilityFnSubMigration extends AlterTableMigration<FitnessFacility> {

    public FacilityFnSubMigration(Class<FitnessFacility> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, "fnSubFacility");
    }
}
