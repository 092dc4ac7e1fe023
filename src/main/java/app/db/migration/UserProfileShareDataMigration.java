/*
 * Adds the INTEGER column shareDataToGym to the UserProfile table. DBFlow runs the ALTER TABLE
 * queued in onPreMigrate, and existing profiles read NULL there.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.UserProfile;

public class UserProfileShareDataMigration extends AlterTableMigration<UserProfile> {

    public UserProfileShareDataMigration(Class<UserProfile> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, "shareDataToGym");
    }
}
