/*
 * Adds seventeen columns to the UserProfileAppearanceData table: three REAL, seven TEXT and seven
 * INTEGER. Each addColumn call only queues a definition. When the migration runs, DBFlow issues
 * one ALTER TABLE ADD COLUMN statement per queued entry, because SQLite adds a single column per
 * statement.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.UserProfileAppearanceData;

public class AppearanceNutritionMigration extends AlterTableMigration<UserProfileAppearanceData> {

    public AppearanceNutritionMigration(Class<UserProfileAppearanceData> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // new key
        addColumn(SQLiteType.REAL, "body_mass_index");
        // SQLite rejects a column name the table already has, so this migration must run only
        // against a schema that has none of these columns.
        addColumn(SQLiteType.REAL, "fat_visceral_rate");

        addColumn(SQLiteType.TEXT, "stock");
        addColumn(SQLiteType.TEXT, "pref");
        addColumn(SQLiteType.TEXT, "intolers");
        addColumn(SQLiteType.TEXT, "non_prefs");
        addColumn(SQLiteType.TEXT, "social_cultural_adjust");
        addColumn(SQLiteType.TEXT, "vitamins");

        addColumn(SQLiteType.INTEGER, "body_specifics");
        addColumn(SQLiteType.INTEGER, "diabetes");
        addColumn(SQLiteType.INTEGER, "heart_desease");
        addColumn(SQLiteType.INTEGER, "meals_per_day");
        addColumn(SQLiteType.INTEGER, "snaks_per_day");
        addColumn(SQLiteType.TEXT, "training_time");
        addColumn(SQLiteType.INTEGER, "office_meal");
        addColumn(SQLiteType.INTEGER, "easy_prepare");

        // None of the seventeen columns gets a default, so every row present before the upgrade
        // reads NULL in all of them.
        addColumn(SQLiteType.REAL, "total_caloric");
    }
}
