/*
 * Adds the column customButtonOwnServiceUrl, typed INTEGER, to the AppSettings table. DBFlow
 * issues the ALTER TABLE after onPreMigrate, and existing rows read NULL.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.AppSettings;

public class StudioCustomButtonMigration extends AlterTableMigration<AppSettings> {

    public StudioCustomButtonMigration(Class<AppSettings> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, "customButtonOwnServiceUrl");
    }
}
