package migration;

import de.lorletec.core.db.model.AppSettings;

/** The AppSettings table's change of version 69. */
public class AppSettingsMigration69 extends TableColumnsMigration<AppSettings> {

    public AppSettingsMigration69(Class<AppSettings> table) {
        super(table);
    }
}
