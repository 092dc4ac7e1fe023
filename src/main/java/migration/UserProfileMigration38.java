package migration;

import de.lorletec.core.db.model.UserProfile;

/** The UserProfile table's change of version 38. */
public class UserProfileMigration38 extends TableColumnsMigration<UserProfile> {

    public UserProfileMigration38(Class<UserProfile> table) {
        super(table);
    }
}
