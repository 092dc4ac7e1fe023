/*
 * Adds an INTEGER column, hasCS, to the UserProfile table, queued in onPreMigrate for the base
 * AlterTableMigration to apply as ALTER TABLE.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.UserProfile;

public class UserProfileCsMigration extends AlterTableMigration<UserProfile> {

    public UserProfileCsMigration(Class<UserProfile> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, "hasCS");
    }
}
