/*
 * Adds seven body-composition columns to the UserProfileAppearanceData table, one TEXT and six
 * REAL. Each is queued in onPreMigrate, and the base migration applies it as a separate ALTER
 * TABLE ADD COLUMN statement.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.UserProfileAppearanceData;

public class AppearanceBodyCompositionMigration extends AlterTableMigration<UserProfileAppearanceData> {

    public AppearanceBodyCompositionMigration(Class<UserProfileAppearanceData> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // Existing rows get NULL in every new column because no default is given.
        addColumn(SQLiteType.TEXT, "nutrition_style");
        addColumn(SQLiteType.REAL, "water");
        addColumn(SQLiteType.REAL, "muscle_mass");
        addColumn(SQLiteType.REAL, "muscle_distribution");
        addColumn(SQLiteType.REAL, "fat_mass");
        addColumn(SQLiteType.REAL, "fat_distribution");
        addColumn(SQLiteType.REAL, "visceral_fat");
    }
}
