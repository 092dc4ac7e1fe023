package migration;

import de.lorletec.core.db.model.UserProfile;

/** The UserProfile table's change of version 36. */
public class UserProfileMigration36 extends TableColumnsMigration<UserProfile> {

    public UserProfileMigration36(Class<UserProfile> table) {
        super(table);
    }
}
