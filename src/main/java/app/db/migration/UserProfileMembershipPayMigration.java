/*
 * Adds the INTEGER column membershipPayInAdvance to the UserProfile table. DBFlow issues the ALTER
 * TABLE after onPreMigrate, and existing profiles read NULL there.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.UserProfile;

public class UserProfileMembershipPayMigration extends AlterTableMigration<UserProfile> {

    public UserProfileMembershipPayMigration(Class<UserProfile> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, "membershipPayInAdvance");
    }
}
