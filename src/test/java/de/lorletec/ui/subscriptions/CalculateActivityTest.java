/*
 * Exercises the subscription screen against a local MockWebServer whose address is written as the
 * app's base URL before each test. PurchaseManager.setStorePurchase decides what the store
 * reports. Without a call the purchase stays unpaid and no request is sent; with an order and a
 * token the screen posts a verify request. tearDown clears the store purchase and stops the
 * server, so a bought purchase does not carry into the next test. A further test follows the terms
 * link into the page that shows the terms.
 */
package de.lorletec.ui.subscriptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import backend.TestBackend;
import de.lorletec.R;
import de.lorletec.core.settings.AuthDataStore;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import purchase.PurchaseManager;

/**
 * The subscription screen: the store (a stand-in that answers "unpaid") offers the purchase; an
 * unpaid purchase keeps the screen open for another try, a bought one is verified by the backend
 * and the screen closes with the page to open.
 */
@RunWith(RobolectricTestRunner.class)
public class CalculateActivityTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // Storing the server's root as the base URL routes the screen's API calls to
        // MockWebServer, which the request assertions then read.
        new AuthDataStore(ApplicationProvider.getApplicationContext()).setBaseUrl(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        PurchaseManager.setStorePurchase(null, null);
        server.shutdown();
    }

    @Test
    public void anUnpaidPurchaseKeepsTheScreenOpenForAnotherTry() {
        CalculateActivity activity = Robolectric.buildActivity(CalculateActivity.class).setup().get();
        View purchase = activity.findViewById(R.id.purchase);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, purchase.getVisibility());
        assertEquals("By taking part in the prize draw you accept the terms of use",
                ((android.widget.TextView) activity.findViewById(R.id.calculate_agb)).getText().toString());

        purchase.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        assertTrue(purchase.isEnabled());
        // Zero recorded requests show that an unpaid purchase never reaches the verify call.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void theTermsLinkOpensTheTermsPage() {
        CalculateActivity activity = Robolectric.buildActivity(CalculateActivity.class).setup().get();
        android.widget.TextView agb = activity.findViewById(R.id.calculate_agb);
        android.text.Spanned text = (android.text.Spanned) agb.getText();
        // The first clickable span in the terms text is the link. Calling its onClick directly
        // acts like a tap on it.
        text.getSpans(0, text.length(), android.text.style.ClickableSpan.class)[0].onClick(agb);

        android.content.Intent terms = shadowOf(activity).getNextStartedActivity();
        // The recorded intent is launched in the single-fragment host, so its web view can be
        // checked for the loaded terms page.
        de.lorletec.ui.base.SingleFragmentActivityNew page =
                Robolectric.buildActivity(de.lorletec.ui.base.SingleFragmentActivityNew.class, terms).setup().get();
        android.webkit.WebView web = page.findViewById(R.id.webview);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<h1>Terms of use</h1>"));
        // titled by the EXTRA_TITLE the link passes, not the app's name
        assertEquals(activity.getString(R.string.terms_of_use), page.getTitle().toString());
    }

    @Test
    public void aBoughtPurchaseIsVerifiedAndTheScreenReturnsThePage() throws Exception {
        PurchaseManager.setStorePurchase("order-1", "token-1");
        // Only the redirect address of this response reaches the result. The verified flag in it
        // is false, and the screen still closes with RESULT_OK.
        server.enqueue(new MockResponse().setBody(
                "{\"data\":{\"verified\":false,\"redirect\":{\"url\":\"https://www.portal.example/welcome\"}}}"));
        CalculateActivity activity = Robolectric.buildActivity(CalculateActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.purchase).performClick();

        // takeRequest blocks up to 10 seconds for the verify call and yields null on timeout,
        // which would fail the next line.
        RecordedRequest r = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("/api/shop/purchases/verify", r.getRequestUrl().encodedPath());
        assertTrue(r.getBody().readUtf8().contains("\"purchase_token\":\"token-1\""));
        // The screen finishes only after handling the response, so this wait comes before the
        // result checks.
        TestBackend.waitFor("purchase verified", activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("https://www.portal.example/welcome", shadowOf(activity).getResultIntent().getStringExtra("EXTRA_URL"));
    }
}
