package migration;

import de.lorletec.core.db.model.UserProfile;

/** The UserProfile table's change of version 80. */
public class UserProfileMigration80 extends TableColumnsMigration<UserProfile> {

    public UserProfileMigration80(Class<UserProfile> table) {
        super(table);
    }
}
