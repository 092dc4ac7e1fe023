package migration;

import de.lorletec.core.db.model.UserProfile;

/** The UserProfile table's change of version 75. */
public class UserProfileMigration75 extends TableColumnsMigration<UserProfile> {

    public UserProfileMigration75(Class<UserProfile> table) {
        super(table);
    }
}
