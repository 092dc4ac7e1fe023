/*
 * Adds a TEXT title column to the MediaItem table. Rows already stored read NULL in it because no
 * default is supplied.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.MediaItem;

public class MediaTitleMigration extends AlterTableMigration<MediaItem> {

    public MediaTitleMigration(Class<MediaItem> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.TEXT, "title");
    }
}
