/*
 * Adds a TEXT column, mobile, to the UserProfile table, queued in onPreMigrate and applied by the
 * base AlterTableMigration as ALTER TABLE.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.UserProfile;

public class UserProfileMobileMigration extends AlterTableMigration<UserProfile> {

    public UserProfileMobileMigration(Class<UserProfile> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.TEXT, "mobile");
    }
}
