package migration;

import de.lorletec.core.db.model.UserProfile;

/** The UserProfile table's change of version 72. */
public class UserProfileMigration72 extends TableColumnsMigration<UserProfile> {

    public UserProfileMigration72(Class<UserProfile> table) {
        super(table);
    }
}
