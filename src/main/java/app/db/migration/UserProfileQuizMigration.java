/*
 * Adds the INTEGER columns quiz_completed and has_ai_profiling and the TEXT column
 * ralvanexReferralCode to the UserProfile table. DBFlow applies each one as its own ALTER TABLE
 * statement.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.UserProfile;

public class UserProfileQuizMigration extends AlterTableMigration<UserProfile> {

    public UserProfileQuizMigration(Class<UserProfile> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // new keys
        addColumn(SQLiteType.INTEGER, "quiz_completed");
        addColumn(SQLiteType.INTEGER, "has_ai_profiling");
        // All three columns read NULL in profiles stored earlier.
        addColumn(SQLiteType.TEXT, "ralvanexReferralCode");
    }
}
