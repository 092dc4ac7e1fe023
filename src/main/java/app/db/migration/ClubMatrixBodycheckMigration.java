/*
 * Adds one INTEGER column, disable_matrix_for_bodycheck_results, to the AppSettings table.
 * onPreMigrate queues it and the base migration issues the ALTER TABLE statement.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.AppSettings;

public class ClubMatrixBodycheckMigration extends AlterTableMigration<AppSettings> {

    public ClubMatrixBodycheckMigration(Class<AppSettings> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, "disable_matrix_for_bodycheck_results");
    }
}
