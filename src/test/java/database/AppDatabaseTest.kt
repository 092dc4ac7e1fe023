/*
 * Exercises the app's DBFlow database under Robolectric, all through the single file
 * AppDatabase.db in the app's database path. One test builds a version-100 file with plain SQLite,
 * lets FlowManager open it, and checks that it comes out at version 106 with its row kept and the
 * new columns present. The others save and reload a FitnessFacility, reading its raw row back, and
 * check that a favourite removed through UserProfile is gone from the stored rows.
 */
package database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.sql.language.SQLite
import de.lorletec.core.db.model.FavoritePoi
import de.lorletec.core.db.model.FitnessFacility
import de.lorletec.core.db.model.UserProfile
import de.lorletec.core.model.user.GenderPreference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app's database definition (AppDatabaseAppDatabase_Database) as the DBFlow stand-in opens it: an older database
 * is migrated to version 106, and the user's data is stored through its generated adapter (table UserProfileData).
 */
@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    private fun columns(db: SQLiteDatabase, table: String): Set<String> =
        db.rawQuery("PRAGMA table_info(`$table`)", null).use { c -> generateSequence { if (c.moveToNext()) c.getString(1) else null }.toSet() }

    @Test
    fun databaseOfVersion100IsMigratedTo106AndKeepsItsRows() {
        // Closes whatever DBFlow already holds, so the file can be replaced and init below opens
        // it anew.
        FlowManager.destroy()
        val file = context.getDatabasePath("AppDatabase.db")
        // The databases directory may not exist yet, and an old file must not leak into the schema
        // built below.
        file.parentFile!!.mkdirs()
        file.delete()
        // The old schema is written by hand: UserProfile has only id and username, ProjectData
        // only id, and UserProfileData does not exist.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE `UserProfile`(`id` TEXT, `username` TEXT, PRIMARY KEY(`id`))")
            db.execSQL("CREATE TABLE `ProjectData`(`id` TEXT, PRIMARY KEY(`id`))")
            db.execSQL("INSERT INTO `UserProfile`(`id`, `username`) VALUES ('p1', 'anna')")
            // The stored user_version is what DBFlow compares with 106 to decide which migrations
            // to run.
            db.version = 100
        }
        FlowManager.init(context)

        // The row inserted before the upgrade is still readable through the model.
        assertEquals("anna", SQLite.select().from(UserProfile::class.java).querySingle()!!.username)
        // Opened read-only with plain SQLite, so the schema is checked as it sits on disk.
        SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            assertEquals(106, db.version)
            assertTrue(columns(db, "UserProfile").containsAll(listOf("membershipOtherCheckinsLimit", "has_professional_subscription_access",
                "membershipJoin", "hasMembershipAddons", "membershipCheckinsWeekLimit", "membershipCheckinsWeekLeft")))
            assertTrue(columns(db, "ProjectData").containsAll(listOf("enable_lockers", "enableMilon", "enableRalvanexStudioUtilization")))
            assertTrue(columns(db, "UserProfileData").contains("workoutAPIId"))
        }
    }

    @Test
    fun userDataIsStoredThroughTheGeneratedAdapter() {
        // Saved under the key p1; the set and the enum must survive the column conversion.
        FitnessFacility().apply {
            id = "p1"
            workoutApiId = "w7"
            proSubTypes = linkedSetOf("yoga", "pilates")
            genderPreference = GenderPreference.female
        }.save()

        // Only the key is set, so every other field checked below comes from the stored row.
        val loaded = FitnessFacility().apply { id = "p1" }
        loaded.load()
        assertEquals("w7", loaded.workoutApiId)
        assertEquals(setOf("yoga", "pilates"), loaded.proSubTypes)
        assertEquals(GenderPreference.female, loaded.genderPreference)
        SQLiteDatabase.openDatabase(context.getDatabasePath("AppDatabase.db").path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery("SELECT `workoutAPIId`, `proSubTypes` FROM `UserProfileData`", null).use { c ->
                assertTrue(c.moveToFirst())
                assertEquals("w7", c.getString(0))
                // The set is stored as JSON array text, in the insertion order linkedSetOf keeps.
                assertEquals("[\"yoga\",\"pilates\"]", c.getString(1))
            }
        }
    }

    @Test
    fun aRemovedFavouriteStaysRemoved() {
        // FavoritePoi has no id: its row is keyed by all its columns
        val profile = UserProfile().apply { id = "p1" }
        profile.addFavorite("gym1")
        profile.addFavorite("gym2")
        profile.removeFavorite("gym1")

        // Only one row may remain, so the removal deleted the gym1 row rather than adding another.
        assertEquals(listOf("gym2"), SQLite.select().from(FavoritePoi::class.java).queryList().map { it.poiId })
        // A fresh object with the same id is asked, so the answer does not rest on the first
        // object.
        assertFalse(UserProfile().apply { id = "p1" }.isFavorite("gym1"))
    }
}
