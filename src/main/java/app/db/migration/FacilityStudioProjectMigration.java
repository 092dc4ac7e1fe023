/*
 * Adds a TEXT column, studioProject, to the FitnessFacility table. Existing rows hold NULL there
 * until updated, because no default is given.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.FitnessFacility;

public class FacilityStudioProjectMigration extends AlterTableMigration<FitnessFacility> {

    public FacilityStudioProjectMigration(Class<FitnessFacility> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.TEXT, "studioProject");
    }
}
