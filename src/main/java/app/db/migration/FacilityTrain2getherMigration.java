/*
 * Adds three TEXT columns for train2gether description, sports and preferences to the
 * FitnessFacility table. Each is queued before migration and issued by the base class as its own
 * ALTER TABLE.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.FitnessFacility;

public class FacilityTrain2getherMigration extends AlterTableMigration<FitnessFacility> {

    public FacilityTrain2getherMigration(Class<FitnessFacility> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.TEXT, "train2getherDescr");
        addColumn(SQLiteType.TEXT, "train2getherSports");
        addColumn(SQLiteType.TEXT, "train2getherPrefs");
    }
}
