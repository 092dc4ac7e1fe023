/*
 * Adds the INTEGER columns cancellation_date and train2GetherCount and the TEXT column
 * cancellation_request to the UserProfile table through DBFlow's ALTER TABLE migration.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.UserProfile;

public class UserProfileCancellationMigration extends AlterTableMigration<UserProfile> {

    public UserProfileCancellationMigration(Class<UserProfile> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // cancellation_date is typed INTEGER, and profiles stored before the upgrade read NULL in
        // it.
        addColumn(SQLiteType.INTEGER, "cancellation_date");
        addColumn(SQLiteType.INTEGER, "train2GetherCount");
        addColumn(SQLiteType.TEXT, "cancellation_request");
    }
}
