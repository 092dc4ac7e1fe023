package migration;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The migrations of this package are known only by their table and version: each brings its table up to the columns
 * of the table's adapter (those the table already has stay as they are).
 */
public abstract class TableColumnsMigration<T> extends AlterTableMigration<T> {

    private static final Pattern COLUMN = Pattern.compile("`(\\w+)` (TEXT|INTEGER|REAL|BLOB)");

    protected TableColumnsMigration(Class<T> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        Matcher m = COLUMN.matcher(FlowManager.getModelAdapter(getTable()).getCreationQuery());
        while (m.find()) {
            addColumn(SQLiteType.valueOf(m.group(2)), m.group(1));
        }
    }
}
