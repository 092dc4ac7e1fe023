/*
 * Adds one TEXT column to the UserProfile table. SQLite rejects a duplicate column name, so this
 * must run only against a schema that lacks it.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.UserProfile;

public class UserProfileWellpassTanMigration extends AlterTableMigration<UserProfile> {

    public UserProfileWellpassTanMigration(Class<UserProfile> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.TEXT, "wellpass_tan");
    }
}
