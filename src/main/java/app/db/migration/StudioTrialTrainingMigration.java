/*
 * Adds two INTEGER columns, enableTrialTraining and enableBringFriend, to the AppSettings table.
 * DBFlow applies each as its own ALTER TABLE ADD COLUMN statement, and earlier rows read NULL in
 * both.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.AppSettings;

public class StudioTrialTrainingMigration extends AlterTableMigration<AppSettings> {

    public StudioTrialTrainingMigration(Class<AppSettings> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // new key
        addColumn(SQLiteType.INTEGER, "enableTrialTraining");
        addColumn(SQLiteType.INTEGER, "enableBringFriend");
    }
}
