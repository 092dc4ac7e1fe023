package migration;

import de.lorletec.core.db.model.UserProfile;

/** The UserProfile table's change of version 81. */
public class UserProfileMigration81 extends TableColumnsMigration<UserProfile> {

    public UserProfileMigration81(Class<UserProfile> table) {
        super(table);
    }
}
