/*
 * Adds one REAL column, total_caloric_requirements, to the UserProfileAppearanceData table. Once
 * onPreMigrate has queued the definition, DBFlow runs the ALTER TABLE statement, and existing rows
 * read NULL there.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.UserProfileAppearanceData;

public class AppearanceCaloricMigration extends AlterTableMigration<UserProfileAppearanceData> {

    public AppearanceCaloricMigration(Class<UserProfileAppearanceData> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // new key
        addColumn(SQLiteType.REAL, "total_caloric_requirements");
    }
}
