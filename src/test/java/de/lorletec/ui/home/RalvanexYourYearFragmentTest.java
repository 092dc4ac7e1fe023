/*
 * Robolectric tests that show the year fragment in a themed host activity and poll the main looper
 * until its asynchronous load finishes. A JUnit rule provides the back end, and `setUp` signs in
 * through it before each test. Each test first PUTs the challenge image the API will return, then
 * shows the fragment. It then waits for one of two results: the URL stored in `AppSettings`, or an
 * error toast with the spinner hidden.
 */
package de.lorletec.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import app.di.AppInjector;
import backend.TestBackend;
import de.lorletec.R;
import de.lorletec.core.settings.AppSettings;

/**
 * "Your year": the image url is loaded from the api and kept in the settings; without one the
 * user gets an error (back end stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class RalvanexYourYearFragmentTest {

    public static class Host extends AppCompatActivity {
        /**
         * The theme is set before `super.onCreate` so it is in place when the decor and the
         * fragment's views are inflated.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }
    }

    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void setUp() {
        // Both tests call the API as a signed-in user, so a failed login stops the test here.
        assertTrue(backend.login());
    }

    /**
     * Polls up to 300 times with a 50 ms pause, about 15 seconds in all, and fails with an
     * `AssertionError` if the condition never holds.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            // Idling before each check runs the callbacks that background work has posted to the
            // main thread, where results reach the settings and the views.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("condition not reached");
    }

    private static RalvanexYourYearFragment show() {
        // `setup()` takes the activity through create, start and resume, so it can host a fragment
        // straight away.
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        RalvanexYourYearFragment f = new RalvanexYourYearFragment();
        // `commitNow` attaches the fragment synchronously, so its view exists when it is returned.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return f;
    }

    @Test
    public void loadedImageUrlIsKeptInTheSettings() throws Exception {
        // The PUT must come before `show()`, because the fragment requests the image as soon as it
        // is attached.
        backend.send("PUT", "api/ralvanex/challenge-image", "{\"challenge_image\":\"https://img.example/year.png\"}");
        AppSettings settings = AppInjector.get(AppSettings.class);

        show();

        // The wait is the whole check: the test fails only if the setting never equals the URL
        // that was PUT.
        waitFor(() -> "https://img.example/year.png".equals(settings.getRalvanexYear()));
    }

    @Test
    public void missingImageShowsAnErrorAndStopsTheSpinner() throws Exception {
        // an empty image url, then none at all
        for (String image : new String[]{"\"\"", "null"}) {
            // Resetting clears the toast of the previous round, so the wait below sees only this
            // round's toast.
            ShadowToast.reset();
            // The JSON literal `""` sends an empty string, and `null` sends a JSON null for the
            // field.
            backend.send("PUT", "api/ralvanex/challenge-image", "{\"challenge_image\":" + image + "}");

            // Each round builds a new host and fragment, so the second round does not reuse the
            // first fragment's state.
            RalvanexYourYearFragment f = show();

            waitFor(() -> ShadowToast.getLatestToast() != null);
            // The image literal serves as the assertion message, naming the round that failed.
            assertEquals(image, f.getString(R.string.error_common_server), ShadowToast.getTextOfLatestToast());
            assertEquals(image, View.GONE, f.getView().findViewById(R.id.progressBar).getVisibility());
        }
    }
}
