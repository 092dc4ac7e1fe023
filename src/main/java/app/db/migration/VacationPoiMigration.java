/*
 * Adds three TEXT columns, poi, poiTitle and title, to the Vacation table. They are queued in
 * onPreMigrate so the base migration appends them in that order, and each is NULL for existing
 * rows.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.model.vacation.Vacation;

public class VacationPoiMigration extends AlterTableMigration<Vacation> {

    public VacationPoiMigration(Class<Vacation> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.TEXT, "poi");
        addColumn(SQLiteType.TEXT, "poiTitle");
        addColumn(SQLiteType.TEXT, "title");
    }
}
