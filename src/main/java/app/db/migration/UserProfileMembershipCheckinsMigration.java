/*
 * Adds two INTEGER columns, membershipOtherCheckinsLimit and membershipOtherCheckinsLeft, to the
 * UserProfile table through DBFlow's ALTER TABLE migration.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.UserProfile;

public class UserProfileMembershipCheckinsMigration extends AlterTableMigration<UserProfile> {

    public UserProfileMembershipCheckinsMigration(Class<UserProfile> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // new keys
        addColumn(SQLiteType.INTEGER, "membershipOtherCheckinsLimit");
        // Neither column has a default, so existing profiles read NULL in both until they are
        // rewritten.
        addColumn(SQLiteType.INTEGER, "membershipOtherCheckinsLeft");
    }
}
