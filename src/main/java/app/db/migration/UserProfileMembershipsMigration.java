/*
 * Adds a TEXT column memberships to the UserProfile table. When DBFlow migrates, the definition
 * queued in onPreMigrate becomes one ALTER TABLE ADD COLUMN statement.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.UserProfile;

public class UserProfileMembershipsMigration extends AlterTableMigration<UserProfile> {

    public UserProfileMembershipsMigration(Class<UserProfile> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // new key
        addColumn(SQLiteType.TEXT, "memberships");
    }
}
