package migration;

import de.lorletec.core.db.model.AppSettings;

/** The AppSettings table's change of version 46. */
public class AppSettingsMigration46 extends TableColumnsMigration<AppSettings> {

    public AppSettingsMigration46(Class<AppSettings> table) {
        super(table);
    }
}
