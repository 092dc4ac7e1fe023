/*
 * Adds a TEXT column routineGoals and an INTEGER column has_fn_subscription_access to the
 * UserProfile table. DBFlow issues one ALTER TABLE per column, and older rows read NULL.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.UserProfile;

public class UserProfileRoutineGoalsMigration extends AlterTableMigration<UserProfile> {

    public UserProfileRoutineGoalsMigration(Class<UserProfile> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // new keys
        addColumn(SQLiteType.TEXT, "routineGoals");
        addColumn(SQLiteType.INTEGER, "has_fn_subscription_access");
    }
}
