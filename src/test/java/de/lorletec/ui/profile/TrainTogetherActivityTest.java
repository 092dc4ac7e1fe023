package de.lorletec.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import app.di.AppInjector;
import app.request.PagedList;
import app.request.SessionStore;
import de.lorletec.R;
import de.lorletec.core.jobs.profile.SearchProfilesJob;
import de.lorletec.core.model.user.Profile;
import de.lorletec.core.settings.AuthDataStore;
import de.lorletec.ui.search.SearchResultModel;
import images.ImageSize;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import recycler.FieldViewAdapter;

/**
 * Browsing training partners: the screen shows the picked profile of the search list, asks for the
 * train-together status of each profile shown, and steps to the next one.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainTogetherActivityTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        // EventBus.getDefault() outlives a test; an earlier test's main-thread post that never ran
        // would block every later one, so each test starts with a new default bus.
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        server = new MockWebServer();
        server.start();
        AppInjector.init(ApplicationProvider.getApplicationContext());
        AppInjector.get(AuthDataStore.class).setBaseUrl(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void partnersAreBrowsedAndTheirStatusIsAsked() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"data\":[]}"));
        server.enqueue(new MockResponse().setBody("{\"data\":[]}"));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FieldViewAdapter<SearchResultModel, RecyclerView.ViewHolder> results =
                new FieldViewAdapter<>(new RecyclerView(host), new FieldViewAdapter.BaseItemAdapter<SearchResultModel, RecyclerView.ViewHolder>(0) {
                    @Override
                    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                        return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
                    }

                    @Override
                    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    }
                }, false);
        results.setItems(Arrays.asList(result("prf::a", "Anna", "running"), result("prf::b", "Bernd", null)));

        SessionStore store = AppInjector.get(SessionStore.class);
        TrainTogetherActivity.createSearchLauncher(host, new ImageSize(120), store, "prf::me",
                new PagedList<>(results, SearchProfilesJob.newParams("search"), 0), r -> { });
        Intent intent = shadowOf(host).getNextStartedActivity();
        TrainTogetherActivity activity = Robolectric.buildActivity(TrainTogetherActivity.class, intent).setup().get();

        assertEquals("Anna", ((TextView) activity.findViewById(R.id.name_text)).getText().toString());
        assertEquals("#running", ((TextView) activity.findViewById(R.id.sports_tags)).getText().toString());
        RecordedRequest status = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull("no status request", status);
        assertEquals("prf::a", status.getRequestUrl().queryParameter("profile"));

        activity.findViewById(R.id.next_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Bernd", ((TextView) activity.findViewById(R.id.name_text)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.sports_tags).getVisibility());
        RecordedRequest second = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull("no status request for the next profile", second);
        assertEquals("prf::b", second.getRequestUrl().queryParameter("profile"));
    }

    @Test
    public void askingAPartnerSendsTheTrainTogetherRequest() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"data\":[]}"));
        server.enqueue(new MockResponse().setBody("{\"data\":{\"_id\":\"tt::1\",\"status\":\"pending\"}}"));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FieldViewAdapter<SearchResultModel, RecyclerView.ViewHolder> results =
                new FieldViewAdapter<>(new RecyclerView(host), new FieldViewAdapter.BaseItemAdapter<SearchResultModel, RecyclerView.ViewHolder>(0) {
                    @Override
                    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                        return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
                    }

                    @Override
                    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    }
                }, false);
        results.setItems(Arrays.asList(result("prf::a", "Anna", null)));
        TrainTogetherActivity.createSearchLauncher(host, new ImageSize(120), AppInjector.get(SessionStore.class), "prf::me",
                new PagedList<>(results, SearchProfilesJob.newParams("search"), 0), r -> { });
        TrainTogetherActivity activity = Robolectric.buildActivity(TrainTogetherActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertNotNull("no status request", server.takeRequest(10, TimeUnit.SECONDS));
        for (int i = 0; i < 100 && !activity.findViewById(R.id.block_button).isEnabled(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        activity.findViewById(R.id.block_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull("no confirmation", dialog);
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        RecordedRequest ask = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull("no train together request", ask);
        assertEquals("POST", ask.getMethod());
        assertEquals("/api/profile/prf::a/train2gether", ask.getRequestUrl().encodedPath());
    }

    private static SearchResultModel result(String id, String name, String sport) {
        Profile p = new Profile();
        p._id = id;
        p.username = name;
        if (sport != null) {
            p.train2gether = new Profile.Train2gether();
            p.train2gether.favorite_sports = Arrays.asList(sport);
        }
        return new SearchResultModel(p);
    }
}
