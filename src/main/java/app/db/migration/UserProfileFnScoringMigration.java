/*
 * Adds one INTEGER column, paricipate_fn_scoring, to the UserProfile table. It stays NULL in
 * existing rows because no default is supplied.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.UserProfile;

public class UserProfileFnScoringMigration extends AlterTableMigration<UserProfile> {

    public UserProfileFnScoringMigration(Class<UserProfile> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, "paricipate_fn_scoring");
    }
}
