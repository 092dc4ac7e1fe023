/*
 * Adds a TEXT column, gender_preference, to the FitnessFacility table. It stays NULL in existing
 * rows because no default value is supplied.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.FitnessFacility;

public class FacilityGenderPreferenceMigration extends AlterTableMigration<FitnessFacility> {

    public FacilityGenderPreferenceMigration(Class<FitnessFacility> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.TEXT, "gender_preference");
    }
}
