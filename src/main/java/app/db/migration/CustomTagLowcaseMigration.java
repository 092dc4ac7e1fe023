/*
 * Adds a TEXT column tag_lowcase to the CustomTag table. No default value is supplied, so existing
 * tags read NULL there until they are rewritten.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.CustomTag;

public class CustomTagLowcaseMigration extends AlterTableMigration<CustomTag> {

    public CustomTagLowcaseMigration(Class<CustomTag> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.TEXT, "tag_lowcase");
    }
}
