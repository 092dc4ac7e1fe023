/*
 * Adds twelve columns to the ProjectData table: four TEXT content-type columns and eight INTEGER
 * columns. Each addColumn call only queues a definition in onPreMigrate. DBFlow then runs one
 * ALTER TABLE ADD COLUMN statement per queued entry.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.ProjectData;

public class ProjectContentTypeMigration extends AlterTableMigration<ProjectData> {

    public ProjectContentTypeMigration(Class<ProjectData> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.TEXT, "classScheduleContentType");
        addColumn(SQLiteType.TEXT, "magazineContentType");
        addColumn(SQLiteType.TEXT, "exercisesContentType");
        addColumn(SQLiteType.TEXT, "videosTutorialsContentType");

        // None of these columns gets a default value, so rows written before the upgrade read NULL
        // in all twelve.
        addColumn(SQLiteType.INTEGER, "enableVirtualCoach");
        addColumn(SQLiteType.INTEGER, "enableAppointment");
        addColumn(SQLiteType.INTEGER, "enableBodyScanIQ");
        addColumn(SQLiteType.INTEGER, "enableShowPoiCheckins");
        addColumn(SQLiteType.INTEGER, "enableLuci");
        addColumn(SQLiteType.INTEGER, "enablePhotoStream");

        // SQLite rejects any name the table already holds, so each of these columns must be absent
        // before the migration runs.
        addColumn(SQLiteType.INTEGER, "enableEsolutionBooking");
        addColumn(SQLiteType.INTEGER, "enableEsolutionAppt");
    }
}
