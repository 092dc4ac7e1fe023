/*
 * Adds one INTEGER column to the AppSettings table. DBFlow runs the ALTER TABLE queued in
 * onPreMigrate, and settings rows saved before it read NULL.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.AppSettings;

public class StudioLucyMigration extends AlterTableMigration<AppSettings> {

    public StudioLucyMigration(Class<AppSettings> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // new key
        addColumn(SQLiteType.INTEGER, "enableLucy");
    }
}
