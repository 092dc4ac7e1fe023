/*
 * Adds two INTEGER weekly check-in columns, membershipCheckinsWeekLimit and
 * membershipCheckinsWeekLeft, to the UserProfile table. The base migration issues each as its own
 * ALTER TABLE.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.UserProfile;

public class UserProfileWeeklyCheckinsMigration extends AlterTableMigration<UserProfile> {

    public UserProfileWeeklyCheckinsMigration(Class<UserProfile> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, "membershipCheckinsWeekLimit");
        addColumn(SQLiteType.INTEGER, "membershipCheckinsWeekLeft");
    }
}
