/*
 * Adds six membership columns to the UserProfile table, one TEXT validity type and five INTEGER.
 * They are queued in onPreMigrate for the base migration to apply as one ALTER TABLE each.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.UserProfile;

public class UserProfileMembershipFeeMigration extends AlterTableMigration<UserProfile> {

    public UserProfileMembershipFeeMigration(Class<UserProfile> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // membershipFeeCost holds whole numbers only, and a REAL counterpart is added by a
        // separate migration.
        addColumn(SQLiteType.INTEGER, "membershipFeeCost");
        addColumn(SQLiteType.TEXT, "membershipValidityType");
        addColumn(SQLiteType.INTEGER, "membershipValidityPeriod");
        addColumn(SQLiteType.INTEGER, "membershipEnd");
        addColumn(SQLiteType.INTEGER, "membershipNextPayment");
        addColumn(SQLiteType.INTEGER, "trialTrainingCompleted");
    }
}
