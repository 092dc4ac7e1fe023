/*
 * Adds a TEXT column, mediaCloudinaryName, to the MediaItem table, queued in onPreMigrate for the
 * base AlterTableMigration to execute as ALTER TABLE.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.MediaItem;

public class MediaCloudinaryMigration extends AlterTableMigration<MediaItem> {

    public MediaCloudinaryMigration(Class<MediaItem> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.TEXT, "mediaCloudinaryName");
    }
}
