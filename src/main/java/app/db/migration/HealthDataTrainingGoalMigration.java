/*
 * Adds a TEXT column training_goal_secondary to the FitnessFacility table. When migrating, DBFlow
 * turns the queued definition into a single ALTER TABLE ADD COLUMN statement.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.FitnessFacility;

public class HealthDataTrainingGoalMigration extends AlterTableMigration<FitnessFacility> {

    public HealthDataTrainingGoalMigration(Class<FitnessFacility> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // new key
        addColumn(SQLiteType.TEXT, "training_goal_secondary");
    }
}
