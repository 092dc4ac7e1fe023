package migration;

import de.lorletec.core.db.model.UserProfile;

/** The UserProfile table's change of version 42. */
public class UserProfileMigration42 extends TableColumnsMigration<UserProfile> {

    public UserProfileMigration42(Class<UserProfile> table) {
        super(table);
    }
}
