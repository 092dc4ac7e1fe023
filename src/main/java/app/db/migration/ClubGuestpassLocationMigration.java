/*
 * Adds two INTEGER columns for guest-pass and trial-training location settings to the AppSettings
 * table. Both are queued in onPreMigrate for the base migration to apply as separate ALTER TABLE
 * statements.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.AppSettings;

public class ClubGuestpassLocationMigration extends AlterTableMigration<AppSettings> {

    public ClubGuestpassLocationMigration(Class<AppSettings> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, "enableGuestpassLocation");
        addColumn(SQLiteType.INTEGER, "enableTrialTrainingLocation");
    }
}
