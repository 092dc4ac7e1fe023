/*
 * Adds an INTEGER column enableEvent to the ProjectData table through DBFlow's ALTER TABLE
 * migration. Project rows saved earlier read NULL in it.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.ProjectData;

public class ProjectEventMigration extends AlterTableMigration<ProjectData> {

    public ProjectEventMigration(Class<ProjectData> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // new key
        addColumn(SQLiteType.INTEGER, "enableEvent");
    }
}
