package migration;

import de.lorletec.core.db.model.CategoryDB;

/** The CategoryDB table's change of version 39. */
public class CategoryDBMigration39 extends TableColumnsMigration<CategoryDB> {

    public CategoryDBMigration39(Class<CategoryDB> table) {
        super(table);
    }
}
