/*
 * Adds a TEXT column bodycheckId and a REAL column weight to the UserProfileAppearanceData table
 * through DBFlow's ALTER TABLE migration.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.UserProfileAppearanceData;

public class AppearanceBodycheckMigration extends AlterTableMigration<UserProfileAppearanceData> {

    public AppearanceBodycheckMigration(Class<UserProfileAppearanceData> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // new key
        addColumn(SQLiteType.TEXT, "bodycheckId");
        // No default value is given, so rows saved before the upgrade read NULL in both columns.
        addColumn(SQLiteType.REAL, "weight");
    }
}
