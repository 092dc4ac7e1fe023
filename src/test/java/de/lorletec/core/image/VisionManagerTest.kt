/*
 * Feeds scanned codes into VisionManager.handleVisionResult the way a scanner result Intent
 * carries them and checks what follows: a toast, a started screen or a selection callback. Each
 * test builds a fresh FragmentActivity and manager, and the TestBackend rule answers the network
 * calls; the sign-in test logs in first. Results of the sign-in and exercise scans are polled with
 * waitFor, while the rejection and bar code cases are asserted right after the call, so those two
 * are expected to complete synchronously.
 */
package de.lorletec.core.image

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.contracts.SelectionCallback
import app.contracts.SessionState
import app.di.AppInjector
import app.web.ApiEndpoints
import app.web.DeviceUuid
import backend.TestBackend
import backend.TestBackend.Companion.waitFor
import com.birbit.android.jobqueue.JobManager
import com.google.gson.Gson
import de.lorletec.R
import de.lorletec.core.settings.AppSettings
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * What a scanned code does (the scanner's result as WebViewActivity hands it to VisionManager.handleVisionResult), against
 * the back end stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class VisionManagerTest {

    @get:Rule
    val backend = TestBackend()
    private lateinit var activity: FragmentActivity
    private lateinit var manager: VisionManager
    /**
     * Ids handed to onSelected, in call order; the bar code test expects exactly one entry.
     */
    private val selected = mutableListOf<String>()

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        manager = VisionManager(activity)
    }

    /**
     * Wraps the code in the two extras handleVisionResult reads, sends RESULT_OK and passes every
     * dependency from AppInjector. DeviceUuid goes in a dagger.Lazy whose get fetches it from
     * AppInjector only when called.
     */
    private fun scan(code: String, isQr: Boolean = true) {
        val data = Intent().putExtra("VISION_RESULT_CODE", code).putExtra("VISION_RESULT_IS_QR", isQr)
        manager.handleVisionResult(239, Activity.RESULT_OK, data, AppInjector.get(Gson::class.java),
            AppInjector.get(SessionState::class.java), dagger.Lazy { AppInjector.get(DeviceUuid::class.java) },
            AppInjector.get(ApiEndpoints::class.java), AppInjector.get(AppSettings::class.java),
            AppInjector.get(JobManager::class.java), EventBus.getDefault(), object : SelectionCallback {
                // The non-null assertion fails the test if the callback ever hands a null id.
                override fun onSelected(id: String?, fromUser: Boolean) { selected.add(id!!) }
                override fun onCleared() {}
            })
    }

    @Test
    fun signInCodeIsConfirmedWithItsToken() {
        assertTrue(backend.login())
        scan("{\"type\":\"auth\",\"token\":\"t-42\"}")

        waitFor("answered") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.auth_success), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun exerciseLibraryCodeOpensTheExerciseOfItsCategory() {
        scan("{\"type\":\"ea-exercise-library\",\"_id\":\"e00000000000000000000001\"}")

        var started: Intent? = null
        // nextStartedActivity pops the intent from Robolectric's queue, so the lambda keeps the
        // first non-null one in started; calling it again would return the next intent or null.
        waitFor("exercise opened") { shadowOf(activity).nextStartedActivity?.also { started = it } != null }
        assertEquals(de.lorletec.ui.webview.WebViewActivity::class.java.name, started!!.component!!.className)
        val url = started!!.getStringExtra("key_url")!!
        // The URL must carry both the scanned exercise id and a category id that is not in the
        // scanned JSON at all.
        assertTrue(url, url.contains("k00000000000000000000001") && url.contains("e00000000000000000000001"))
    }

    @Test
    fun unknownCodeIsRefusedAndBarCodesGoToTheCallerUnread() {
        scan("just some text")
        // Asserted at once with no wait, so the rejection toast must already be shown when
        // handleVisionResult returns.
        assertEquals("Invalid QR code", ShadowToast.getTextOfLatestToast())

        // With isQr false the raw digits go to onSelected unparsed, and no activity may be
        // started.
        scan("4006381333931", isQr = false)
        assertEquals(listOf("4006381333931"), selected)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
