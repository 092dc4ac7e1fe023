package migration;

import de.lorletec.core.db.model.AppSettings;

/** The AppSettings table's change of version 42. */
public class AppSettingsMigration42 extends TableColumnsMigration<AppSettings> {

    public AppSettingsMigration42(Class<AppSettings> table) {
        super(table);
    }
}
