package migration;

import de.lorletec.core.db.model.AppSettings;

/** The AppSettings table's change of version 70. */
public class AppSettingsMigration70 extends TableColumnsMigration<AppSettings> {

    public AppSettingsMigration70(Class<AppSettings> table) {
        super(table);
    }
}
