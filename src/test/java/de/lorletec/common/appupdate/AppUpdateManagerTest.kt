/*
 * Tests the in-app update check that MainActivity runs, against the Play Core testing class
 * FakeAppUpdateManager. setUp signs in through the TestBackend rule and marks the app as installed
 * by the Play Store package, which the check requires. Each test sets the fake's update state,
 * starts MainActivity, and idles the main looper. It then checks which flow the fake shows,
 * feeding any activity results and download steps back by hand. Declines are stored through
 * PreferenceStore, and the staleness and priority tests read that stored version.
 */
package de.lorletec.common.appupdate

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.contracts.PreferenceStore
import app.di.AppInjector
import backend.TestBackend
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import de.lorletec.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The in-app update check of the main screen against the Play Store stand-in (the library's FakeAppUpdateManager):
 * an available update starts the flow, a finished download offers the restart, and the rules that hold it back.
 */
@RunWith(RobolectricTestRunner::class)
class AppUpdateManagerTest {

    @get:Rule val backend = TestBackend()
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * This getter calls the factory and casts on every access; the tests set the fake's state and
     * read it back through it.
     */
    private val store get() = AppUpdateManagerFactory.create(context) as FakeAppUpdateManager

    @Before
    fun setUp() {
        assertTrue(backend.login())
        // Both the initiating and the installing package are the Play Store package; the third
        // test swaps the installer to check that the store is then not asked at all.
        shadowOf(context.packageManager).setInstallSourceInfo(context.packageName, "com.android.vending", "com.android.vending")
    }

    private fun startMain(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup(Bundle()).get()
        shadowOf(Looper.getMainLooper()).idle()
        return main
    }

    /**
     * Depth-first search returning the first TextView whose text equals the given string exactly,
     * or null.
     */
    private fun find(view: View, text: String): TextView? {
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
        return null
    }

    @Test
    fun availableUpdateStartsTheFlowAndOffersTheRestart() {
        // The available version code is 342252500 and only the flexible type is allowed.
        store.setUpdateAvailable(342252500, AppUpdateType.FLEXIBLE)
        val main = startMain()
        assertTrue(store.isConfirmationDialogVisible)

        store.userAcceptsUpdate()
        // The update flow is launched through an intent sender, so RESULT_OK is fed back under its
        // recorded request code, as if the user had accepted it.
        shadowOf(main).callOnActivityResult(shadowOf(main).lastIntentSenderRequest.requestCode, Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(find(main.window.decorView, "Download started"))
        store.downloadStarts()
        store.downloadCompletes()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(find(main.window.decorView, "An update has been downloaded."))
        // !! fails the test with a NullPointerException if no "Restart" view is shown; clicking it
        // is expected to leave the fake's install splash visible.
        find(main.window.decorView, "Restart")!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(store.isInstallSplashScreenVisible)
    }

    @Test
    fun failedDownloadIsOfferedAgainOnTheNextResume() {
        store.setUpdateAvailable(342252500, AppUpdateType.FLEXIBLE)
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup(Bundle())
        shadowOf(Looper.getMainLooper()).idle()
        store.userAcceptsUpdate()
        shadowOf(screen.get()).callOnActivityResult(shadowOf(screen.get()).lastIntentSenderRequest.requestCode, Activity.RESULT_OK, null)
        store.downloadStarts()
        store.downloadFails()
        shadowOf(Looper.getMainLooper()).idle()

        // Pausing and resuming runs the check again, and after the failed download the same
        // version must be offered again.
        screen.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(store.isConfirmationDialogVisible)
    }

    @Test
    fun noFlowWithoutAnUpdateOrOutsidePlayStoreInstalls() {
        startMain()
        // Without setUpdateAvailable the fake reports no update, so neither the flexible nor the
        // immediate flow opens.
        assertFalse(store.isConfirmationDialogVisible || store.isImmediateFlowVisible)

        // installed from elsewhere: the store is not asked at all
        shadowOf(context.packageManager).setInstallSourceInfo(context.packageName, null, "com.example.other")
        // Called here without a type; the assertion holds because the install source stops the
        // check first.
        store.setUpdateAvailable(342252500)
        startMain()
        assertFalse(store.isConfirmationDialogVisible || store.isImmediateFlowVisible)
    }

    @Test
    fun declinedFlexibleUpdateWaitsUntilItIsAWeekStale() {
        // Storing this version as already offered stands for a decline, so only staleness can
        // bring the flexible flow back.
        AppInjector.get(PreferenceStore::class.java).saveUpdateNotified(342252500)
        store.setUpdateAvailable(342252500, AppUpdateType.FLEXIBLE)
        store.setClientVersionStalenessDays(6)
        startMain()
        assertFalse(store.isConfirmationDialogVisible)

        // At 6 days stale the dialog stays hidden and at 7 it shows, so a week is where the
        // declined version is offered again.
        store.setClientVersionStalenessDays(7)
        startMain()
        assertTrue(store.isConfirmationDialogVisible)
    }

    @Test
    fun highPriorityUpdateRunsImmediatelyEvenWhenDeclined() {
        AppInjector.get(PreferenceStore::class.java).saveUpdateNotified(342252500)
        store.setUpdateAvailable(342252500)
        // With priority 4 the immediate flow opens despite the stored decline, and the flexible
        // dialog does not.
        store.setUpdatePriority(4)
        startMain()
        assertTrue(store.isImmediateFlowVisible)
        assertFalse(store.isConfirmationDialogVisible)
    }

    @Test
    fun declinedUpdateIsRememberedAndNotOfferedAgain() {
        store.setUpdateAvailable(342252500, AppUpdateType.FLEXIBLE)
        val main = startMain()
        // A launched flow leaves an intent sender request; its request code is used to answer it.
        val storePage = shadowOf(main).lastIntentSenderRequest
        assertNotNull(storePage)

        store.userRejectsUpdate()
        shadowOf(main).callOnActivityResult(storePage.requestCode, Activity.RESULT_CANCELED, null)
        shadowOf(Looper.getMainLooper()).idle()
        // Cancelling stores the declined version code, and the next start reads it and offers
        // nothing.
        assertEquals(342252500, AppInjector.get(PreferenceStore::class.java).updateNotifiedState)

        // back on the screen: the declined version is not offered again
        startMain()
        assertFalse(store.isConfirmationDialogVisible)
    }
}
