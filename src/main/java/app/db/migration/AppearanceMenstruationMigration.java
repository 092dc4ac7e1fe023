/*
 * Adds a single INTEGER column, is_menstruation, to the UserProfileAppearanceData table, and the
 * base migration runs the queued ALTER TABLE.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.UserProfileAppearanceData;

public class AppearanceMenstruationMigration extends AlterTableMigration<UserProfileAppearanceData> {

    public AppearanceMenstruationMigration(Class<UserProfileAppearanceData> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // Rows already stored read NULL here until they are written.
        addColumn(SQLiteType.INTEGER, "is_menstruation");
    }
}
