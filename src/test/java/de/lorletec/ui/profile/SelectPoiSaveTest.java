package de.lorletec.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;


import app.contracts.SessionState;
import app.di.AppInjector;
import backend.TestBackend;
import de.lorletec.R;
import de.lorletec.ui.MainActivity;

/**
 * Picking the own studio while logged in: the tapped studio is written to the profile settings
 * before the screen returns it, the open profile shows it as its home gym at once and the home tab names its city
 * (back end stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class SelectPoiSaveTest {

    @Rule
    public TestBackend backend = new TestBackend();

    @Test
    public void tappedStudioIsSavedToTheProfileReturnedAndShownAsItsHomeGym() throws Exception {
        assertTrue(backend.login());
        // the own profile's home gym line opens the studio picker
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        ProfileActivity.start(launcher, AppInjector.get(SessionState.class).getUserId(), false);
        ProfileActivity own = Robolectric.buildActivity(ProfileActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        TextView homeGym = own.findViewById(R.id.home_gym);
        TestBackend.waitFor("home gym shown", () -> homeGym.getText().toString().equals("Studio Mitte"));
        homeGym.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(own).getNextStartedActivityForResult();
        SelectPoiActivity activity = Robolectric.buildActivity(SelectPoiActivity.class, picker.intent).setup().get();

        RecyclerView list = activity.findViewById(R.id.poiList);
        TestBackend.waitFor("studios listed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // the last row is the second studio (global apps put a "no studio" row first)
        list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView.performClick();

        ShadowActivity shadow = shadowOf(activity);
        TestBackend.waitFor("studio saved", activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        ProfilePoi saved = Parcels.unwrap(shadow.getResultIntent().getParcelableExtra("EXTRA_POI"));
        assertEquals("g00000000000000000000002", saved.id);
        String profile = backend.get("api/profile/p00000000000000000000001");
        assertTrue(profile, profile.contains("\"studio\":\"g00000000000000000000002\""));

        // back on the open profile, its home gym line names the picked studio at once
        shadowOf(own).receiveResult(picker.intent, shadow.getResultCode(), shadow.getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Studio Nord", homeGym.getText().toString());
        // and the home tab's gym line reads the picked studio's city
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView gymLine = main.findViewById(R.id.textView6);
        assertEquals(View.VISIBLE, gymLine.getVisibility());
        assertEquals("Your gym: Stuttgart", gymLine.getText().toString());
    }

    @Test
    public void whenSavingFailsTheScreenStaysOpenAndReturnsNothing() throws Exception {
        // a member the server has no session for: it refuses the change
        ApplicationProvider.getApplicationContext().getSharedPreferences("new_prefs", 0).edit()
                .putString("PROFILE_ID", "p00000000000000000000001").putBoolean("LOGGEDIN", true).commit();
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        SelectPoiActivity.startFromActivity(launcher, null, 0);
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        SelectPoiActivity activity = Robolectric.buildActivity(SelectPoiActivity.class, intent).setup().get();

        RecyclerView list = activity.findViewById(R.id.poiList);
        TestBackend.waitFor("studios listed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView.performClick();

        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the picker closed although saving failed", !activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
