/*
 * Runs PaymentInfoJob and LoadShopSettingsJob, both built with a hosting activity, against a
 * MockWebServer. The server's dispatcher records every request and answers by method and path from
 * the answers map. setUp initialises AppInjector, points AuthDataStore at the server and stores a
 * profile id. Each test sets the session profile's customer id and the canned answers, starts the
 * job with a callback and polls until that callback has run. It then checks the recorded requests
 * and the values the job kept in AuthDataStore, AppSettings and the saved country list.
 */
package de.lorletec.core.jobs.profile

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import app.contracts.SessionState
import app.di.AppInjector
import app.request.BaseRequest
import backend.TestBackend
import com.birbit.android.jobqueue.Job
import com.birbit.android.jobqueue.JobManager
import com.google.gson.JsonParser
import de.lorletec.R
import de.lorletec.core.db.model.UserProfile
import de.lorletec.core.jobs.project.LoadShopSettingsJob
import app.discount.Order
import de.lorletec.core.settings.AppSettings
import de.lorletec.core.settings.AuthDataStore
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The jobs behind the profile data screens: enabling in-gym purchases (payment info) in the complete-profile wizard and
 * its shop settings, with the real server's shop customer answers (body check and professional check:
 * ProfileCheckJobsTest on the back end stand-in).
 */
@RunWith(RobolectricTestRunner::class)
class ProfileDataJobsTest {

    /**
     * setTheme comes before super.onCreate so that the activity the jobs get as their host starts
     * with the app's theme.
     */
    class Host : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
        }
    }

    private lateinit var server: MockWebServer
    /**
     * The dispatcher runs on the server's thread while the test reads, so the list is
     * copy-on-write.
     */
    private val requests = CopyOnWriteArrayList<RecordedRequest>()
    /**
     * Keys are "METHOD /path" without the query string. Requests with no entry get {"data":null}.
     */
    private val answers = HashMap<String, String>()
    private var latch = CountDownLatch(1)
    private var expected: Class<*>? = null
    private var received: BaseRequest<*>? = null

    @Subscribe
    fun onEvent(event: BaseRequest<*>) {
        if (expected?.isInstance(event) == true) {
            received = event
            latch.countDown()
        }
    }

    @Before
    fun setUp() {
        server = MockWebServer()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests.add(request)
                // encodedPath leaves out the query, so "GET /api/shop/customers?id=cus_1" matches
                // the key "GET /api/shop/customers".
                val key = request.method + " " + request.requestUrl!!.encodedPath()
                return MockResponse().setBody(answers[key] ?: "{\"data\":null}")
            }
        }
        server.start()
        // AppInjector has to be initialised before any of the get calls below.
        AppInjector.init(ApplicationProvider.getApplicationContext())
        AppInjector.get(AuthDataStore::class.java).setBaseUrl(server.url("/").toString())
        // commit writes synchronously, so the profile id is stored before any job reads it.
        AppInjector.get(AppSettings::class.java).edit().putString("PROFILE_ID", "pro::1").commit()
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
        server.shutdown()
    }

    private fun <E : BaseRequest<*>> run(job: Job, eventClass: Class<E>): E {
        latch = CountDownLatch(1)
        expected = eventClass
        AppInjector.get(JobManager::class.java).addJobInBackground(job)
        assertTrue("no " + eventClass.simpleName, latch.await(10, TimeUnit.SECONDS))
        @Suppress("UNCHECKED_CAST")
        return received as E
    }

    /**
     * first throws if no recorded request matches, which fails the test.
     */
    private fun sent(method: String, path: String): RecordedRequest =
        requests.first { it.method == method && it.requestUrl!!.encodedPath() == path }

    @Test
    fun aCustomerWithCardsGetsADefaultBankAccountForGymPurchases() {
        (AppInjector.get(SessionState::class.java).getUserProfile() as UserProfile).customerId = "cus_1"
        // The customer has one payment card, which leads the job to create private info with a
        // default bank account.
        answers["GET /api/shop/customers"] = "{\"data\":[{\"_id\":\"cus_1\",\"payment_details\":{\"payment_cards\":[{\"id\":\"card_1\"}]}}]}"
        answers["POST /api/private-info"] = "{\"data\":{\"_id\":\"pi::1\",\"bank_accounts\":[{\"iban\":\"DE02\",\"is_default\":true," +
                "\"allow_in_gym_purchases\":true}]}}"
        // setup() takes the activity through create, start and resume before the job uses it.
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        var done = false

        // The callback only sets a flag, and waitFor polls until it flips.
        PaymentInfoJob(host).runWithCallback { done = true }
        TestBackend.waitFor("payment info loaded") { done }

        assertTrue(done)
        // The customer id from the session profile is sent as the id query value.
        assertEquals("cus_1", sent("GET", "/api/shop/customers").requestUrl!!.queryParameter("id"))
        val created = sent("POST", "/api/private-info")
        assertEquals("cus_1", created.requestUrl!!.queryParameter("customer"))
        // The first bank account in the posted body must be both the default and allowed for
        // in-gym purchases.
        val account = JsonParser.parseString(created.body.readUtf8()).asJsonObject["bank_accounts"].asJsonArray[0].asJsonObject
        assertTrue(account["is_default"].asBoolean)
        assertTrue(account["allow_in_gym_purchases"].asBoolean)
        assertNotNull(AppInjector.get(AuthDataStore::class.java).getBankData())
        // The bank data kept locally comes from the server's answer, whose iban is "DE02".
        assertEquals("DE02", AppInjector.get(AuthDataStore::class.java).getBankData().iban)
    }

    @Test
    fun theWizardsShopSettingsStoreTheCustomerAndRefreshTheCountries() {
        // The logged-in flag is set before the job runs.
        AppInjector.get(AppSettings::class.java).edit().putBoolean("LOGGEDIN", true).commit()
        (AppInjector.get(SessionState::class.java).getUserProfile() as UserProfile).customerId = "cus_1"
        // The answer has a card and a billing address but an empty shipping address list.
        answers["GET /api/shop/customers"] = "{\"data\":[{\"_id\":\"cus_1\",\"payment_details\":{\"payment_cards\":[{\"id\":\"c\"}]}," +
                "\"billing_address\":[{\"city\":\"Berlin\"}],\"shipping_address\":[]}]}"
        answers["GET /api/country"] = "{\"data\":[{\"code\":\"de\",\"name\":\"Germany\"}]}"
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        var customer: Order? = null

        // The callback receives the customer as an Order, and waitFor polls until it is set.
        LoadShopSettingsJob(host).withCallback { customer = it }.run()
        TestBackend.waitFor("shop settings loaded") { customer != null }

        assertEquals("cus_1", customer?._id)
        val prefs = AppInjector.get(AppSettings::class.java).getPrefs()
        assertEquals("cus_1", prefs.getString("CUSTOMER_ID", null))
        assertTrue(prefs.getBoolean("has_cards", false))
        // getBoolean defaults to true here, so the check only passes if the job stored false for
        // the empty shipping list.
        assertFalse("no shipping address", prefs.getBoolean("has_address", true))
        // The one country in the /api/country answer ends up in the saved country list.
        assertEquals(1, app.projectstate.ListUtils.getSavedCountries().size)
    }
}
