/*
 * Adds the TEXT column proSubSubTypes to the FitnessFacility table. DBFlow runs the ALTER TABLE
 * after onPreMigrate queues it, and older rows read NULL.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.FitnessFacility;

public class HealthDataProSubMigration extends AlterTableMigration<FitnessFacility> {

    public HealthDataProSubMigration(Class<FitnessFacility> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.TEXT, "proSubSubTypes");
    }
}
