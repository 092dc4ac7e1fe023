/*
 * Adds a TEXT column, profile_onboarding, to the UserProfile table. Existing rows read NULL in it
 * because no default is given.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.UserProfile;

public class UserProfileOnboardingMigration extends AlterTableMigration<UserProfile> {

    public UserProfileOnboardingMigration(Class<UserProfile> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.TEXT, "profile_onboarding");
    }
}
