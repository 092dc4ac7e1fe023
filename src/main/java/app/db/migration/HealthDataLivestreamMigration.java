/*
 * Adds livestreamProject as TEXT and livestreamProjectType as INTEGER to the FitnessFacility
 * table.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.FitnessFacility;

public class HealthDataLivestreamMigration extends AlterTableMigration<FitnessFacility> {

    /**
     * DBFlow derives the target table name from this model class when it builds the ALTER TABLE
     * statements.
     */
    public HealthDataLivestreamMigration(Class<FitnessFacility> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.TEXT, "livestreamProject");
        addColumn(SQLiteType.INTEGER, "livestreamProjectType");
    }
}
