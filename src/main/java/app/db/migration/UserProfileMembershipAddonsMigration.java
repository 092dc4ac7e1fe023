/*
 * Adds an INTEGER column hasMembershipAddons and a TEXT column membershipAddons to the UserProfile
 * table. Profiles saved before the upgrade read NULL in both.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.UserProfile;

public class UserProfileMembershipAddonsMigration extends AlterTableMigration<UserProfile> {

    public UserProfileMembershipAddonsMigration(Class<UserProfile> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, "hasMembershipAddons");
        addColumn(SQLiteType.TEXT, "membershipAddons");
    }
}
