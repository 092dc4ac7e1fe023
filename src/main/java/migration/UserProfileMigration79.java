package migration;

import de.lorletec.core.db.model.UserProfile;

/** The UserProfile table's change of version 79. */
public class UserProfileMigration79 extends TableColumnsMigration<UserProfile> {

    public UserProfileMigration79(Class<UserProfile> table) {
        super(table);
    }
}
