package de.lorletec.ui.importData

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.Button
import androidx.test.core.app.ApplicationProvider
import app.di.AppInjector
import app.model.ImportSource
import de.customtabs.DeepLinkActivity
import backend.TestBackend
import de.lorletec.R
import de.lorletec.core.settings.AppSettings
import importdata.ImportAuthFragment
import importdata.ImportProgressFragment
import importdata.ImportSelectDataFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The import wizard: select data -> authorise (Runtastic sign-in page / Health Connect permissions) ->
 * progress, hosted by ImportActivity (the app's server: the back end stand-in).
 */
@RunWith(RobolectricTestRunner::class)
class ImportActivityTest {

    @get:Rule
    val backend = TestBackend()

    @Before
    fun setUp() {
        assertTrue(backend.login())
    }

    private fun launch(source: ImportSource) = Robolectric.buildActivity(ImportActivity::class.java,
        Intent(ApplicationProvider.getApplicationContext(), ImportActivity::class.java).putExtra("EXTRA_DATA", source)).setup()

    private fun ImportActivity.current() = supportFragmentManager.findFragmentById(R.id.content_holder_fl)

    private fun waitFor(what: String, cond: () -> Boolean) = TestBackend.waitFor(what, cond)

    private fun switchRow(activity: ImportActivity, position: Int) {
        val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        list.findViewHolderForAdapterPosition(position)!!.itemView
            .findViewById<androidx.appcompat.widget.SwitchCompat>(R.id.import_data_switch).performClick()
    }

    @Test
    fun healthConnectWithoutTheProviderEndsWithCode274() {
        val activity = launch(ImportSource.health_connect).get()
        assertTrue(activity.current() is ImportSelectDataFragment)
        val button = activity.findViewById<Button>(R.id.import_button)
        // nothing chosen yet: the import cannot start
        assertTrue(!button.isEnabled)

        // the user switches on "allow all" (the row after the period)
        switchRow(activity, 1)
        assertTrue(button.isEnabled)
        assertTrue(AppInjector.get(AppSettings::class.java).getPreferences().getBoolean("settings_gfit_steps", false))

        button.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Robolectric has no Health Connect app: permissions cannot be requested
        assertTrue(activity.isFinishing)
        assertEquals(274, shadowOf(activity).resultCode)
    }

    @Test
    fun runtasticSignInLeadsToTheImportProgress() {
        val activity = launch(ImportSource.runtastic).get()
        assertTrue(activity.current() is ImportSelectDataFragment)
        // the user chooses to import the durations (first row)
        switchRow(activity, 0)
        assertTrue(activity.findViewById<Button>(R.id.import_button).isEnabled)
        activity.findViewById<Button>(R.id.import_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.current() is ImportAuthFragment)

        // the auth job fetches the sign-in page, which opens in the browser through DeepLinkActivity
        var signIn: Intent? = null
        waitFor("sign-in page") {
            signIn = shadowOf(activity).peekNextStartedActivityForResult()?.intent
            signIn != null
        }
        assertEquals(DeepLinkActivity::class.java.name, signIn!!.component!!.className)
        assertEquals("https://runtastic.example/oauth?c=7", signIn!!.getStringExtra("EXTRA_URL"))

        // the page redirects back with the token
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK,
            Intent().setData(Uri.parse("lorletec://deeplink/?token=tok-1")))
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(AppInjector.get(AppSettings::class.java).getPreferences().getBoolean("app_settings_runtastics_enable", false))
        assertTrue(activity.current().toString(), activity.current() is ImportProgressFragment)
        // the import settings go to the server and the account is subscribed for new activities
        waitFor("settings upload") { backend.get("api/runtastic/settings") != "{\"data\":{}}" }
        waitFor("subscription") { runCatching { backend.get("api/runtastic/subscribe") }.isSuccess }
    }
}
