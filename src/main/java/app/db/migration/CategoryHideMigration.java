/*
 * Adds the INTEGER column hide to the CategoryDB table. DBFlow issues the ALTER TABLE once
 * onPreMigrate has queued it, and existing rows read NULL.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.CategoryDB;

public class CategoryHideMigration extends AlterTableMigration<CategoryDB> {

    public CategoryHideMigration(Class<CategoryDB> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, "hide");
    }
}
