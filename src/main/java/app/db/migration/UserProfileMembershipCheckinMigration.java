/*
 * Adds two INTEGER columns, membershipCheckinLimit and membershipCheckinsLeft, to the UserProfile
 * table. Both are queued in onPreMigrate and applied as separate ALTER TABLE statements.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.UserProfile;

public class UserProfileMembershipCheckinMigration extends AlterTableMigration<UserProfile> {

    public UserProfileMembershipCheckinMigration(Class<UserProfile> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, "membershipCheckinLimit");
        addColumn(SQLiteType.INTEGER, "membershipCheckinsLeft");
    }
}
