package migration;

import de.lorletec.core.db.model.UserProfile;

/** The UserProfile table's change of version 82. */
public class UserProfileMigration82 extends TableColumnsMigration<UserProfile> {

    public UserProfileMigration82(Class<UserProfile> table) {
        super(table);
    }
}
