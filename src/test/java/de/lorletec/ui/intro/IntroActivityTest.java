/*
 * Drives the launcher screen, IntroActivity, through Robolectric, with TestBackend as a JUnit
 * rule, and sets up each start's route through the new_prefs flags INTRO_SHOWN, AUTHENTICATED,
 * LOGGEDIN and FORCE_SELECT_POI_AT_LOGIN and the saved profile. Started activities are only
 * recorded by their shadows, so each test reads the next intent from a shadow and builds that
 * activity from it by hand to follow the flow. The picker tests first register and sign in a
 * member with signInWithoutStudio, then hand the picker's result back to the waiting start with
 * receiveResult. texts gathers the visible text of a screen for the checks.
 */
package de.lorletec.ui.intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import app.contracts.SessionState;
import app.di.AppInjector;

import backend.TestBackend;
import de.lorletec.R;
import de.lorletec.core.db.model.FitnessFacility;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.ui.MainActivity;
import de.lorletec.ui.auth.RegisterActivity;
import de.lorletec.ui.profile.SelectPoiActivity;

/**
 * The start of the app: on a first start the launcher screen shows the intro (back end stand-in);
 * later it forwards a returning user to the main screen and everyone else to the sign-in; a member without a home
 * studio picks one first.
 */
@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    /**
     * new_prefs holds the start flags; tests write to it directly to act as if an earlier start or
     * sign-in happened, and read PROFILE_ID from it.
     */
    private SharedPreferences prefs() {
        return context.getSharedPreferences("new_prefs", Context.MODE_PRIVATE);
    }

    private Intent launcherIntent() {
        // Fails at once with a clear message if the manifest declares no launcher activity,
        // instead of a null pointer further on.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("the app has a launcher screen", intent);
        return intent;
    }

    /**
     * Declared as a rule so JUnit runs its setup and teardown around each test; get, send and
     * login below go through it.
     */
    @Rule
    public TestBackend backend = new TestBackend();

    /** First start: once the project is loaded the intro shows its login and register buttons. */
    @Test
    public void launcherIsTheIntroScreenWithLoginAndRegister() {
        // The manifest's launcher must be the intro itself before the test drives it.
        assertEquals(IntroActivity.class.getName(), launcherIntent().getComponent().getClassName());
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, launcherIntent()).setup().get();
        View login = intro.findViewById(R.id.login_button);
        View register = intro.findViewById(R.id.register_button);
        // The buttons appear only after the project loads in the background, so the main looper is
        // idled inside the wait until register is visible.
        TestBackend.waitFor("project loaded", () -> {
            shadowOf(Looper.getMainLooper()).idle();
            return register.getVisibility() == View.VISIBLE;
        });
        assertEquals(View.VISIBLE, login.getVisibility());
        // The click starts the registration screen; the shadow records the intent instead of
        // launching it.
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
        // The recorded intent is not run, so the sign-in screen is built from it here.
        RegisterActivity signIn = Robolectric.buildActivity(RegisterActivity.class,
                shadowOf(intro).getNextStartedActivity()).setup().get();
        // The cookie dialog comes first and the login dialog appears only after accepting it, so
        // they are awaited in this order.
        TestBackend.waitFor("cookie dialog", () ->
                signIn.getSupportFragmentManager().findFragmentByTag("CookiesSettingsFragment") != null);
        ((DialogFragment) signIn.getSupportFragmentManager().findFragmentByTag("CookiesSettingsFragment"))
                .requireView().findViewById(R.id.cookies_accept).performClick();
        // A dialog fragment's view is null until it is created, so both fragment and view are
        // awaited before typing.
        TestBackend.waitFor("login dialog", () -> {
            Fragment d = signIn.getSupportFragmentManager().findFragmentByTag("LoginDialogFragment");
            return d != null && d.getView() != null;
        });
        View dialog = signIn.getSupportFragmentManager().findFragmentByTag("LoginDialogFragment").requireView();
        ((EditText) dialog.findViewById(R.id.nameInput)).setText("demo");
        ((EditText) dialog.findViewById(R.id.confirmInput)).setText("demo1234");
        dialog.findViewById(R.id.loginButton).performClick();

        // The sign-in screen finishes after a successful login and has started the main screen by
        // then.
        TestBackend.waitFor("signed in", signIn::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(signIn).getNextStartedActivity().getComponent().getClassName());

        // A fresh start with the stored sign-in skips the intro and goes straight to the main
        // screen.
        IntroActivity next = Robolectric.buildActivity(IntroActivity.class, launcherIntent()).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A member without a home studio (registered, then signed in: the sign-in forces the studio picker at the start)
     * picks Studio Nord on the next start: it is saved, the main screen opens with it, and later starts go straight to
     * the main screen.
     */
    @Test
    public void memberWithoutStudioPicksOneAtTheStartAndGetsTheMainScreenThenAndLater() throws Exception {
        // After this sign-in, the start must open the picker for a result and stay open until the
        // pick comes back.
        signInWithoutStudio();
        ActivityController<IntroActivity> start = Robolectric.buildActivity(IntroActivity.class, launcherIntent()).setup();
        ShadowActivity.IntentForResult picker = shadowOf(start.get()).getNextStartedActivityForResult();
        assertEquals(SelectPoiActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(260, picker.requestCode);
        assertFalse("the start waits for the pick", start.get().isFinishing());
        // Cleared so that the later getNextStartedActivity reads only what the start launches
        // after the pick.
        shadowOf(start.get().getApplication()).clearNextStartedActivities();

        SelectPoiActivity select = Robolectric.buildActivity(SelectPoiActivity.class, picker.intent).setup().get();
        RecyclerView list = select.findViewById(R.id.poiList);
        TestBackend.waitFor("studios listed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        // Without a measure and layout pass the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View nord = null;
        // Each row is matched by its visible texts; if several rows name the studio, the last one
        // is clicked.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (texts(row).contains("Studio Nord")) nord = row;
        }
        assertNotNull("Studio Nord listed", nord);
        nord.performClick();
        TestBackend.waitFor("studio saved", select::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        // The pick must reach the profile on the server, found by the PROFILE_ID the sign-in
        // stored.
        String id = prefs().getString("PROFILE_ID", null);
        assertTrue(backend.get("api/profile/" + id).contains("\"poi\":\"g00000000000000000000002\""));

        // the pick goes on to the main screen, with the picked studio
        shadowOf(start.get()).receiveResult(picker.intent, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(start.get()).getNextStartedActivity();
        assertNotNull("a screen opens after the pick", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.isFinishing());
        // A null here means the main screen did not open the picker again.
        assertNull("no picker over the main screen", shadowOf(main).getNextStartedActivity());
        assertEquals("g00000000000000000000002", AppInjector.get(SessionState.class).getGymId());
        assertTrue(texts(main.getWindow().getDecorView()).contains("Your gym: Stuttgart"));

        // every later start opens the main screen at once
        for (int i = 0; i < 2; i++) {
            shadowOf(main.getApplication()).clearNextStartedActivities();
            IntroActivity later = Robolectric.buildActivity(IntroActivity.class, launcherIntent()).setup().get();
            assertEquals(MainActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
            assertNull("no picker at a later start", shadowOf(later).getNextStartedActivity());
        }
    }

    /** Cancel in the studio picker at the start ends the start without opening it again; the next start asks again. */
    @Test
    public void cancelInTheStudioPickerAtTheStartEndsTheStartAndTheNextStartAsksAgain() throws Exception {
        signInWithoutStudio();
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, launcherIntent()).setup().get();
        ShadowActivity.IntentForResult picker = shadowOf(intro).getNextStartedActivityForResult();
        assertEquals(SelectPoiActivity.class.getName(), picker.intent.getComponent().getClassName());
        shadowOf(intro.getApplication()).clearNextStartedActivities();
        SelectPoiActivity select = Robolectric.buildActivity(SelectPoiActivity.class, picker.intent).setup().get();
        // The cancel menu item must finish the picker with RESULT_CANCELED.
        shadowOf(select).clickMenuItem(R.id.action_cancel);
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(select).getResultCode());

        // A null data intent is passed because a cancelled picker returns none.
        shadowOf(intro).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the start ends", intro.isFinishing());
        assertNull("the picker is not opened again", shadowOf(intro).getNextStartedActivityForResult());
        assertNull(shadowOf(intro).getNextStartedActivity());

        // Nothing was picked, so the next start opens the picker again.
        IntroActivity next = Robolectric.buildActivity(IntroActivity.class, launcherIntent()).setup().get();
        assertEquals(SelectPoiActivity.class.getName(),
                shadowOf(next).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** Registers ida (no home studio) at the stand-in and signs her in; the intro was seen at the first start. */
    private void signInWithoutStudio() {
        // Registers through the server's API instead of the screens, so only the sign-in and the
        // start are exercised.
        backend.send("POST", "api/auth/register", "{\"username\":\"ida\",\"password\":\"ida12345\","
                + "\"email\":\"ida@example.com\",\"first_name\":\"Ida\",\"last_name\":\"Berg\",\"country\":\"de\","
                + "\"project\":\"prj::01f61104-4bde-431a-9c59-3a7e592cef22\"}");
        assertTrue(backend.login("ida", "ida12345"));
        // INTRO_SHOWN marks the intro as seen, so the start routes the user instead of showing the
        // intro buttons.
        prefs().edit().putBoolean("INTRO_SHOWN", true).commit();
        // backend.login must have set this flag, or the start would not open the picker.
        assertTrue("the sign-in forces the studio picker", prefs().contains("FORCE_SELECT_POI_AT_LOGIN"));
    }

    /** The texts of the shown text views under view. */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A hidden view is skipped together with all its children; a visible TextView that is also
        // a ViewGroup adds its own text and then its children's.
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    @Test
    public void returningSignedInUserReachesTheMainScreenWithItsTabs() {
        // All three flags mark a signed-in return; the profile saved below carries a facility, so
        // the start goes to the main screen.
        prefs().edit().putBoolean("INTRO_SHOWN", true).putBoolean("AUTHENTICATED", true).putBoolean("LOGGEDIN", true).commit();
        UserProfile profile = new UserProfile();
        profile.id = "pro::anna";
        profile.project = "prj::home";
        profile.fitnessFacility = new FitnessFacility();
        // The facility is saved before the profile that points to it.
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
        // The tab fragment is looked up by the selected item's title, so the main screen must tag
        // each tab fragment with its title.
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag(selected.getTitle().toString());
        assertNotNull("the selected tab is shown", tab);
        assertTrue(tab.isAdded());
    }

    @Test
    public void returningSignedOutUserGoesToSignIn() {
        // With only INTRO_SHOWN and no sign-in flags, the start sends the user to
        // RegisterActivity, which also serves as the sign-in screen.
        prefs().edit().putBoolean("INTRO_SHOWN", true).commit();

        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, launcherIntent()).setup().get();

        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals("de.lorletec.ui.auth.RegisterActivity", next.getComponent().getClassName());
    }
}
