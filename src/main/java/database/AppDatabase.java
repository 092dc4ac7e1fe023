package database;

/**
 * The app's local database (file AppDatabase.db); its tables, version and migrations are in
 * com.raizlabs.android.dbflow.config.AppDatabaseAppDatabase_Database.
 */
public final class AppDatabase {

    private AppDatabase() {
    }
}
