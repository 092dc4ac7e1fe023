package migration;

import de.lorletec.core.db.model.UserProfile;

/** The UserProfile table's change of version 69. */
public class UserProfileMigration69 extends TableColumnsMigration<UserProfile> {

    public UserProfileMigration69(Class<UserProfile> table) {
        super(table);
    }
}
