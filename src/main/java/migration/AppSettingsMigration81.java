package migration;

import de.lorletec.core.db.model.AppSettings;

/** The AppSettings table's change of version 81. */
public class AppSettingsMigration81 extends TableColumnsMigration<AppSettings> {

    public AppSettingsMigration81(Class<AppSettings> table) {
        super(table);
    }
}
