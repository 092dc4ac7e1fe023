package migration;

import de.lorletec.core.db.model.AppSettings;

/** The AppSettings table's change of version 71. */
public class AppSettingsMigration71 extends TableColumnsMigration<AppSettings> {

    public AppSettingsMigration71(Class<AppSettings> table) {
        super(table);
    }
}
