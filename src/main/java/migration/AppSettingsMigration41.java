package migration;

import de.lorletec.core.db.model.AppSettings;

/** The AppSettings table's change of version 41. */
public class AppSettingsMigration41 extends TableColumnsMigration<AppSettings> {

    public AppSettingsMigration41(Class<AppSettings> table) {
        super(table);
    }
}
