package de.lorletec.ui.intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;

import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.TestBackend;
import de.lorletec.R;
import de.lorletec.core.db.model.FitnessFacility;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.ui.MainActivity;
import de.lorletec.ui.auth.RegisterActivity;

/**
 * The start of the app: on a first start the launcher screen shows the intro (back end stand-in);
 * later it forwards a returning user to the main screen and everyone else to the sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    private SharedPreferences prefs() {
        return context.getSharedPreferences("new_prefs", Context.MODE_PRIVATE);
    }

    private Intent launcherIntent() {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("the app has a launcher screen", intent);
        return intent;
    }

    @Rule
    public TestBackend backend = new TestBackend();

    /** First start: once the project is loaded the intro shows its login and register buttons. */
    @Test
    public void launcherIsTheIntroScreenWithLoginAndRegister() {
        assertEquals(IntroActivity.class.getName(), launcherIntent().getComponent().getClassName());
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, launcherIntent()).setup().get();
        View login = intro.findViewById(R.id.login_button);
        View register = intro.findViewById(R.id.register_button);
        TestBackend.waitFor("project loaded", () -> {
            shadowOf(Looper.getMainLooper()).idle();
            return register.getVisibility() == View.VISIBLE;
        });
        assertEquals(View.VISIBLE, login.getVisibility());
        register.performClick();
        assertEquals("de.lorletec.ui.auth.RegisterActivity",
                shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }

    /** First start: the intro's login signs in and the main screen opens, then and on the next start. */
    @Test
    public void loginFromTheFirstIntroOpensTheMainScreenAlsoOnTheNextStart() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, launcherIntent()).setup().get();
        View login = intro.findViewById(R.id.login_button);
        TestBackend.waitFor("project loaded", () -> login.getVisibility() == View.VISIBLE);
        login.performClick();
        RegisterActivity signIn = Robolectric.buildActivity(RegisterActivity.class,
                shadowOf(intro).getNextStartedActivity()).setup().get();
        TestBackend.waitFor("cookie dialog", () ->
                signIn.getSupportFragmentManager().findFragmentByTag("CookiesSettingsFragment") != null);
        ((DialogFragment) signIn.getSupportFragmentManager().findFragmentByTag("CookiesSettingsFragment"))
                .requireView().findViewById(R.id.cookies_accept).performClick();
        TestBackend.waitFor("login dialog", () -> {
            Fragment d = signIn.getSupportFragmentManager().findFragmentByTag("LoginDialogFragment");
            return d != null && d.getView() != null;
        });
        View dialog = signIn.getSupportFragmentManager().findFragmentByTag("LoginDialogFragment").requireView();
        ((EditText) dialog.findViewById(R.id.nameInput)).setText("demo");
        ((EditText) dialog.findViewById(R.id.confirmInput)).setText("demo1234");
        dialog.findViewById(R.id.loginButton).performClick();

        TestBackend.waitFor("signed in", signIn::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(signIn).getNextStartedActivity().getComponent().getClassName());

        IntroActivity next = Robolectric.buildActivity(IntroActivity.class, launcherIntent()).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void returningSignedInUserReachesTheMainScreenWithItsTabs() {
        prefs().edit().putBoolean("INTRO_SHOWN", true).putBoolean("AUTHENTICATED", true).putBoolean("LOGGEDIN", true).commit();
        UserProfile profile = new UserProfile();
        profile.id = "pro::anna";
        profile.project = "prj::home";
        profile.fitnessFacility = new FitnessFacility();
        profile.fitnessFacility.id = profile.id;
        profile.fitnessFacility.save();
        profile.save();

        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, launcherIntent()).setup().get();

        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.isFinishing());
        BottomNavigationView tabs = main.findViewById(R.id.bottom_bar);
        MenuItem selected = tabs.getMenu().findItem(tabs.getSelectedItemId());
        assertTrue(selected.isVisible());
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag(selected.getTitle().toString());
        assertNotNull("the selected tab is shown", tab);
        assertTrue(tab.isAdded());
    }

    @Test
    public void returningSignedOutUserGoesToSignIn() {
        prefs().edit().putBoolean("INTRO_SHOWN", true).commit();

        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, launcherIntent()).setup().get();

        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals("de.lorletec.ui.auth.RegisterActivity", next.getComponent().getClassName());
    }
}
