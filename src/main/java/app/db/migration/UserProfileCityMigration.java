/*
 * Adds two TEXT columns, city_residence and salutation, to the UserProfile table. DBFlow turns
 * each queued definition into one ALTER TABLE statement, and older rows read NULL.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.UserProfile;

public class UserProfileCityMigration extends AlterTableMigration<UserProfile> {

    public UserProfileCityMigration(Class<UserProfile> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // new keys
        addColumn(SQLiteType.TEXT, "city_residence");
        addColumn(SQLiteType.TEXT, "salutation");
    }
}
