/*
 * Adds two INTEGER livestream toggle columns, gymLivestreamsEnabled and fnLivestreamsEnabled, to
 * the FitnessFacility table. The base migration applies them after onPreMigrate queues them.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.FitnessFacility;

public class FacilityLivestreamsMigration extends AlterTableMigration<FitnessFacility> {

    public FacilityLivestreamsMigration(Class<FitnessFacility> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, "gymLivestreamsEnabled");
        addColumn(SQLiteType.INTEGER, "fnLivestreamsEnabled");
    }
}
