/*
 * Opens TtLockDialogFragment for a locker on a bare AppCompatActivity and checks its name and its
 * enabled unlock button. It then clicks the button and asks TTLockClient for the lock's status to
 * confirm that it is now unlocked, with the message shown and the button gone.
 */
package de.brivilix.ui

import android.Manifest
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.button.MaterialButton
import com.ttlock.bl.sdk.api.TTLockClient
import com.ttlock.bl.sdk.callback.GetLockStatusCallback
import com.ttlock.bl.sdk.entity.LockError
import de.lorletec.R
import locker.LockerData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TtLockDialogFragmentTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The query passes the same lock data "key" as the locker below; status stays -1 when onFail
     * answers or nothing arrives before idle returns, which fails the comparison.
     */
    private fun lockStatus(mac: String): Int {
        var status = -1
        TTLockClient.getDefault().getLockStatus("key", mac, object : GetLockStatusCallback {
            override fun onGetLockStatusSuccess(s: Int) {
                status = s
            }
            override fun onGetDoorSensorStatusSuccess(s: Int) {}
            override fun onFail(error: LockError) {}
        })
        // Callbacks posted to the main looper run here, so status holds whatever was answered by
        // then.
        idle()
        return status
    }

    @Test
    fun aLockedLockerIsOpenedWithTheActionButton() {
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
            .grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // lockMac must match the address queried at the end, and lockData the key lockStatus
        // passes.
        val locker = LockerData().apply {
            lockMac = "AA:BB:CC:DD:EE:01"
            lockAlias = "Locker 12"
            lockData = "key"
        }

        // showDialog adds the fragment under the tag looked up below; idle lets the transaction
        // run so requireView works.
        TtLockDialogFragment.showDialog(activity.supportFragmentManager, locker)
        idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("TtLockDialogFragment") as TtLockDialogFragment
        val action = dialog.requireView().findViewById<MaterialButton>(R.id.ttlock_action)
        val name = dialog.requireView().findViewById<android.widget.TextView>(R.id.ttlock_name)

        assertEquals("Locker 12", name.text.toString())
        // Before any click the locker counts as locked, so the button offers the unlock action.
        assertEquals(activity.getString(R.string.actionUnlock), action.text.toString())
        assertTrue(action.isEnabled)

        // The unlock command and its answer are delivered through the main looper before the
        // checks.
        action.performClick()
        idle()

        assertEquals(TTLockClient.STATUS_UNLOCKED, lockStatus("AA:BB:CC:DD:EE:01"))
        val message = dialog.requireView().findViewById<android.widget.TextView>(R.id.ttlock_message)
        // After a successful unlock the message replaces the action button.
        assertEquals(View.VISIBLE, message.visibility)
        assertEquals(View.GONE, action.visibility)
    }
}
