package de.lorletec.core.notifications

import backend.TestBackend
import backend.TestBackend.Companion.waitFor
import de.lorletec.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** After sign-in the main screen registers this install for pushes as a device of the member at the back end. */
@RunWith(RobolectricTestRunner::class)
class PushRegistrationTest {

    @get:Rule
    val backend = TestBackend()

    private fun devices() = com.google.gson.JsonParser.parseString(backend.send("GET", "api/devices?limit=0"))
        .asJsonObject["data"].asJsonArray.map { it.asJsonObject }

    @Test
    fun theRegisteredDeviceBelongsToTheSignedInMember() {
        assertTrue(backend.login())
        Robolectric.buildActivity(MainActivity::class.java).setup()

        // demo's user id (stubs/backend/seed.json)
        waitFor("device registered") { devices().any { it["owner"].asString == "u00000000000000000000001" } }
        // the sign-in registered one too, for demo's profile: no device of anyone else
        assertEquals(setOf("u00000000000000000000001", "p00000000000000000000001"), devices().map { it["owner"].asString }.toSet())
    }
}
