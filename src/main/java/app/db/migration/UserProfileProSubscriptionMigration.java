/*
 * Adds the INTEGER column has_professional_subscription_access to the UserProfile table through
 * DBFlow's ALTER TABLE migration. No default is set, so older profiles read NULL.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.UserProfile;

public class UserProfileProSubscriptionMigration extends AlterTableMigration<UserProfile> {

    public UserProfileProSubscriptionMigration(Class<UserProfile> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // new key
        addColumn(SQLiteType.INTEGER, "has_professional_subscription_access");
    }
}
