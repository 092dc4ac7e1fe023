/*
 * Everything comes from TableColumnsMigration; this constructor only passes the
 * UserProfileAppearanceData table class on.
 */
package migration;

import de.lorletec.core.db.model.UserProfileAppearanceData;

/** The UserProfileAppearanceData table's change of version 74. */
public class UserProfileAppearanceDataMigration74 extends TableColumnsMigration<UserProfileAppearanceData> {

    public UserProfileAppearanceDataMigration74(Class<UserProfileAppearanceData> table) {
        super(table);
    }
}
