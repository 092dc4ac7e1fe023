/*
 * Adds the INTEGER column isFavorite to the CategoryDB table through DBFlow's ALTER TABLE
 * migration. Categories stored before the upgrade read NULL in it.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.CategoryDB;

public class CategoryFavoriteMigration extends AlterTableMigration<CategoryDB> {

    public CategoryFavoriteMigration(Class<CategoryDB> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, "isFavorite");
    }
}
