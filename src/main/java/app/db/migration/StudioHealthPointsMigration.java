/*
 * Adds an INTEGER column showHealthPoints and a TEXT column shop_from to the AppSettings table
 * through DBFlow's ALTER TABLE migration. Neither column has a default.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.AppSettings;

public class StudioHealthPointsMigration extends AlterTableMigration<AppSettings> {

    public StudioHealthPointsMigration(Class<AppSettings> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, "showHealthPoints");
        addColumn(SQLiteType.TEXT, "shop_from");
    }
}
