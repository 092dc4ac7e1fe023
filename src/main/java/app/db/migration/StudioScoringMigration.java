/*
 * Adds the INTEGER column showScoringSystem to the AppSettings table. SQLite rejects a duplicate
 * column, so this must run once, on a schema without it.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.AppSettings;

public class StudioScoringMigration extends AlterTableMigration<AppSettings> {

    public StudioScoringMigration(Class<AppSettings> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, "showScoringSystem");
    }
}
