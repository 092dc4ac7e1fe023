/*
 * Drives, under Robolectric, the hand-off from a web page screen to the workout screen.
 * openFromWebPage starts WebViewActivity from a bare caller activity, has its fragment handle an
 * in-page link, and builds WOActivity from the intent that link starts. Both tests then check the
 * workout screen: one checks the page its web fragment loads, the other checks that a device
 * connect is refused with a toast.
 */
package de.lorletec.ui.gyms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import de.lorletec.R;
import de.lorletec.ui.webview.WebViewActivity;
import de.lorletec.ui.webview.WebViewFragment2;

/**
 * The workout screen: a web page's "my-workout" link opens WOActivity, which shows the user's workout page in its web
 * fragment.
 */
@RunWith(RobolectricTestRunner.class)
public class WOActivityTest {

    @Before
    public void setUp() throws Exception {
        // Clears EventBus's static default instance by reflection, so getDefault builds a fresh
        // bus for each test and no subscriber registered by an earlier test still gets events.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    private WOActivity openFromWebPage() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewActivity.start(caller, "Plan", "https://portal.example/plan", null);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // Runs the queued main-looper work so the fragment transaction has committed before the
        // fragment is looked up by its container id.
        shadowOf(Looper.getMainLooper()).idle();
        WebViewFragment2 page = (WebViewFragment2) web.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);

        // Feeds the link name straight to the fragment's handler; the intent it starts is then
        // read off the web screen's shadow.
        page.onOpenPage("my-workout");
        Intent started = shadowOf(web).getNextStartedActivity();
        assertNotNull("the link opens a screen", started);
        assertEquals(WOActivity.class.getName(), started.getComponent().getClassName());
        assertTrue("the web page closes", web.isFinishing());

        WOActivity wo = Robolectric.buildActivity(WOActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return wo;
    }

    @Test
    public void myWorkoutLinkOpensTheWorkoutPage() {
        WOActivity wo = openFromWebPage();

        Fragment fragment = wo.getSupportFragmentManager().findFragmentById(R.id.root_layout);
        assertTrue(fragment instanceof WebViewFragment2);
        WebView webView = fragment.requireView().findViewById(R.id.web_view);
        String loaded = shadowOf(webView).getLastLoadedUrl();
        assertNotNull(loaded);
        assertTrue(loaded, loaded.startsWith("https://coachdesk.example"));
        assertFalse(wo.isFinishing());
    }

    @Test
    public void aKeiserDeviceOutsideThePlanIsRefused() {
        WOActivity wo = openFromWebPage();

        // Passes a null first argument and a JSON device description; false plus the
        // not-part-of-plan toast means the connect was turned down.
        assertFalse(wo.onKeiserConnect(null, "{\"equipment\":\"M3i\",\"id\":\"aa:bb\"}"));
        assertEquals(wo.getString(R.string.keiser_not_part_of_plan), ShadowToast.getTextOfLatestToast());
    }
}
