/*
 * Adds two INTEGER columns, gym_visible_all and gym_chain_visible_all, to the AppSettings table.
 * Each becomes a separate ALTER TABLE statement, and both read NULL in older rows.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.AppSettings;

public class StudioGymVisibilityMigration extends AlterTableMigration<AppSettings> {

    public StudioGymVisibilityMigration(Class<AppSettings> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, "gym_visible_all");
        addColumn(SQLiteType.INTEGER, "gym_chain_visible_all");
    }
}
