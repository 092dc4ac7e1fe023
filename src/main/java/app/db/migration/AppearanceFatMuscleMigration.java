/*
 * Extends the UserProfileAppearanceData table with eight REAL columns for fat categories and for
 * per-limb and torso muscle values. They are queued before migration so the base class can issue
 * one ALTER TABLE per column.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.UserProfileAppearanceData;

public class AppearanceFatMuscleMigration extends AlterTableMigration<UserProfileAppearanceData> {

    public AppearanceFatMuscleMigration(Class<UserProfileAppearanceData> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // Columns are appended in the order listed, and SQLite rejects the statement for a name
        // that already exists.
        addColumn(SQLiteType.REAL, "fat_visceral");
        addColumn(SQLiteType.REAL, "fat_essential");
        addColumn(SQLiteType.REAL, "fat_reserve");
        addColumn(SQLiteType.REAL, "left_arm_muscles");
        addColumn(SQLiteType.REAL, "right_arm_muscles");
        addColumn(SQLiteType.REAL, "left_leg_muscles");
        addColumn(SQLiteType.REAL, "right_leg_muscles");
        addColumn(SQLiteType.REAL, "torso_muscles");
    }
}
