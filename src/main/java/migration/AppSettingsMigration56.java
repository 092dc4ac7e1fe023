package migration;

import de.lorletec.core.db.model.AppSettings;

/** The AppSettings table's change of version 56. */
public class AppSettingsMigration56 extends TableColumnsMigration<AppSettings> {

    public AppSettingsMigration56(Class<AppSettings> table) {
        super(table);
    }
}
