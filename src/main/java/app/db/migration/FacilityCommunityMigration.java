/*
 * Adds six community columns to the FitnessFacility table, three REAL and three TEXT. They are
 * queued in onPreMigrate so the base migration can issue one ALTER TABLE per column.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.FitnessFacility;

public class FacilityCommunityMigration extends AlterTableMigration<FitnessFacility> {

    public FacilityCommunityMigration(Class<FitnessFacility> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // The REAL columns hold floating-point values and the TEXT columns hold strings.
        addColumn(SQLiteType.REAL, "community_height");
        addColumn(SQLiteType.REAL, "community_weight");
        addColumn(SQLiteType.REAL, "community_fat");
        addColumn(SQLiteType.TEXT, "community_nutrition");
        addColumn(SQLiteType.TEXT, "community_training_goal");
        addColumn(SQLiteType.TEXT, "community_training_level");
    }
}
