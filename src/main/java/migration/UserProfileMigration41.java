package migration;

import de.lorletec.core.db.model.UserProfile;

/** The UserProfile table's change of version 41. */
public class UserProfileMigration41 extends TableColumnsMigration<UserProfile> {

    public UserProfileMigration41(Class<UserProfile> table) {
        super(table);
    }
}
