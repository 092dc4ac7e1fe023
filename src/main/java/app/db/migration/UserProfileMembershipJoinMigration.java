/*
 * Adds an INTEGER column membershipJoin to the UserProfile table. SQLite rejects a duplicate
 * column name, so this must run only on a schema that lacks it.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.UserProfile;

public class UserProfileMembershipJoinMigration extends AlterTableMigration<UserProfile> {

    public UserProfileMembershipJoinMigration(Class<UserProfile> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // new key
        addColumn(SQLiteType.INTEGER, "membershipJoin");
    }
}
