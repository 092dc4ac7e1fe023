package migration;

import de.lorletec.core.db.model.AppSettings;

/** The AppSettings table's change of version 40. */
public class AppSettingsMigration40 extends TableColumnsMigration<AppSettings> {

    public AppSettingsMigration40(Class<AppSettings> table) {
        super(table);
    }
}
