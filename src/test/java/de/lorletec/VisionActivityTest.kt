/*
 * Checks how the scanner is opened and how it reacts when camera access is refused.
 * ActivityNavigator.startQrScan is called from a plain host activity, and the recorded start is
 * checked for VisionActivity's request code. VisionActivity is then built from that very intent
 * and its hint text is checked. The camera request it makes is answered with a denial, and the
 * scanner must then be finishing with a cancelled result.
 */
package de.lorletec

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.eventbus.ActivityNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The QR/bar code scanner as the app opens it (ActivityNavigator.startQrScan, request 239). */
@RunWith(RobolectricTestRunner::class)
class VisionActivityTest {

    @Test
    fun scannerOpensInTheAskedModeAndCancelsWhenTheCameraIsRefused() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        ActivityNavigator.startQrScan(host, 3)
        // nextStartedActivityForResult consumes the recorded start and carries both the intent and
        // the request code it was started with.
        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals(VisionActivity.REQUEST_CODE, started.requestCode)

        // Building the scanner from the captured intent passes on exactly the extras the navigator
        // set, and the hint text depends on them.
        val scanner = Robolectric.buildActivity(VisionActivity::class.java, started.intent).setup().get()
        assertEquals(scanner.getString(R.string.vision_hint_code), scanner.findViewById<TextView>(R.id.vision_hint).text.toString())

        // no camera permission yet: it is asked for; a refusal closes the scanner without a result
        val asked = shadowOf(scanner).lastRequestedPermission
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0])
        // Robolectric shows no permission dialog, so the denial is delivered by calling the
        // handler directly with the recorded request code.
        scanner.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertTrue(scanner.isFinishing)
        // RESULT_CANCELED is also an activity's result when setResult is never called, so this
        // holds whether the scanner sets it or leaves no result.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scanner).resultCode)
    }
}
