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

import androidx.fragment.app.Fragment;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import de.lorletec.R;
import de.lorletec.core.db.model.FitnessFacility;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.ui.MainActivity;

/**
 * The start of the app: the launcher screen forwards a returning user to the main screen and
 * everyone else to the sign-in.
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

    @Test
    public void launcherIsTheIntroScreen() {
        assertEquals(IntroActivity.class.getName(), launcherIntent().getComponent().getClassName());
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
