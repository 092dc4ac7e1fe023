/*
 * Tests the purchase path from the store to the backend check. The test class is both the
 * PurchaseManager's callback and an EventBus subscriber, and it records in its fields the last
 * value each callback delivers. setUp builds a ShopApi aimed at a MockWebServer and registers on
 * the default bus; tearDown clears the static store purchase and unregisters. In the main test,
 * the store purchase is set before the manager starts, purchase() yields its token, and a
 * PurchaseVerifyJob posts the server's answer. manager.verifyPurchase then reports success or
 * VERIFICATION depending on whether the token matches the store's.
 */
package de.lorletec.api.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import app.api.ApiFactory;
import app.api.ApiRequestInterceptor;
import de.lorletec.core.api.interfaces.ShopApi;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import purchase.PurchaseCallback;
import purchase.PurchaseManager;
import purchases.BillingError;

/**
 * The subscription purchase: the store stand-in answers "unpaid" unless the test sets a purchase;
 * a bought purchase is verified by the backend and then acknowledged.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseFlowTest implements PurchaseCallback {

    /**
     * JUnit makes a new instance per test, so these start as null or false in every test and hold
     * only that test's callbacks.
     */
    private MockWebServer server;
    private ShopApi api;
    private PurchaseVerifyJob.Event verified;
    private BillingError failure;
    private String completedToken;
    private String successUrl;
    private boolean ready;

    /**
     * In EventBus's default posting mode the event is delivered on the posting thread, so a post
     * made during job.onRun() is visible as soon as that call returns.
     */
    @Subscribe
    public void onVerified(PurchaseVerifyJob.Event event) {
        verified = event;
    }

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // The ShopApi resolves its paths against the server's root url, so the verify request
        // arrives at MockWebServer and is recorded there.
        api = new ApiFactory(ApplicationProvider.getApplicationContext(), server.url("/").toString(), new OkHttpClient(),
                new Gson(), new ApiRequestInterceptor(null, null, null, false, "de")).createService(ShopApi.class);
        // EventBus rejects registering an object that has no @Subscribe method; onVerified gives
        // this class one.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        // The store purchase is static and outlives the test instance, so it is reset here so that
        // a purchase set in one test does not reach the next.
        PurchaseManager.setStorePurchase(null, null);
        EventBus.getDefault().unregister(this);
        server.shutdown();
    }

    private PurchaseManager startStore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PurchaseManager manager = new PurchaseManager(activity, null, "calculatejumpers", "freetrial", this);
        // start() must run before purchase() or verifyPurchase(); the first test expects
        // onPurchaseReady to have fired by the time it returns.
        manager.start();
        return manager;
    }

    @Test
    public void withoutAPurchaseTheStoreAnswersUnpaid() {
        PurchaseManager manager = startStore();
        assertTrue(ready);

        // With no store purchase set, the purchase ends in onPurchaseFailed instead of
        // onPurchaseCompleted.
        manager.purchase();

        assertEquals(BillingError.USER_CANCELED, failure);
        assertNull(completedToken);
        // The same failure counts as retryable and does not end the flow at the value 1 given
        // here.
        assertTrue(manager.isRetryable(failure, 1));
        assertFalse(manager.shouldFinish(failure, 1));
    }

    @Test
    public void aBoughtPurchaseIsVerifiedAndThenAcknowledged() throws Throwable {
        // This is set before startStore() so the store already holds the order and token when the
        // manager starts.
        PurchaseManager.setStorePurchase("order-1", "token-1");
        PurchaseManager manager = startStore();
        manager.purchase();
        assertEquals("token-1", completedToken);

        // MockWebServer replies in queue order, so the response must be queued before the job
        // runs; it reports verified false together with a redirect url.
        server.enqueue(new MockResponse().setBody("{\"data\":{\"verified\":false,\"redirect\":{\"url\":\"https://www.portal.example/welcome\"}}}"));
        PurchaseVerifyJob job = new PurchaseVerifyJob("order-1", "calculatejumpers", completedToken, "prj::app", "de.jumpers", "ev-1");
        // The api is assigned directly, pointing the job at the mock server instead of whatever it
        // would get otherwise.
        job.api = api;
        job.onRun();

        RecordedRequest r = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/shop/purchases/verify", r.getRequestUrl().encodedPath());
        // The body is checked as raw JSON, with the token under the snake_case key purchase_token.
        assertTrue(r.getBody().readUtf8().contains("\"purchase_token\":\"token-1\""));
        assertNotNull(verified);
        assertFalse(verified.isVerified());
        assertEquals("token-1", verified.purchaseToken);

        // Even with verified false, the manager receives the token and the redirect; success here
        // rests on the token matching the store purchase, as the next test shows from the other
        // side.
        manager.verifyPurchase(verified.purchaseToken, verified.getRedirect().url);
        assertEquals("https://www.portal.example/welcome", successUrl);
    }

    @Test
    public void aTokenTheStoreDidNotSellFailsVerification() {
        PurchaseManager.setStorePurchase("order-1", "token-1");
        PurchaseManager manager = startStore();

        // "forged" differs from the store's "token-1", so verification fails and no success url is
        // delivered.
        manager.verifyPurchase("forged", "https://www.portal.example/welcome");

        assertEquals(BillingError.VERIFICATION, failure);
        assertNull(successUrl);
    }

    @Override
    public void onPurchaseReady() {
        ready = true;
    }

    @Override
    public void onPurchaseCompleted(String orderId, String productId, String purchaseToken) {
        completedToken = purchaseToken;
    }

    @Override
    public void onPurchaseSuccess(String redirectTo) {
        successUrl = redirectTo;
    }

    @Override
    public void onPurchaseFailed(BillingError error, int responseCode) {
        failure = error;
    }
}
