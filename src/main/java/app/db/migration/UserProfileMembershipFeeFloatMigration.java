/*
 * Adds a REAL column, membershipFeeCostFloat, to the UserProfile table, so fee values can hold
 * fractions alongside the INTEGER membershipFeeCost column.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.UserProfile;

public class UserProfileMembershipFeeFloatMigration extends AlterTableMigration<UserProfile> {

    public UserProfileMembershipFeeFloatMigration(Class<UserProfile> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.REAL, "membershipFeeCostFloat");
    }
}
