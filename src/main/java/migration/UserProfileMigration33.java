package migration;

import de.lorletec.core.db.model.UserProfile;

/** The UserProfile table's change of version 33. */
public class UserProfileMigration33 extends TableColumnsMigration<UserProfile> {

    public UserProfileMigration33(Class<UserProfile> table) {
        super(table);
    }
}
