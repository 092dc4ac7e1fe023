/*
 * Adds a TEXT column, tosText, to the AppSettings table by queuing it in onPreMigrate for the base
 * AlterTableMigration to apply.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.AppSettings;

public class ClubTosMigration extends AlterTableMigration<AppSettings> {

    public ClubTosMigration(Class<AppSettings> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.TEXT, "tosText");
    }
}
