package routines.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import de.lorletec.R;
import de.lorletec.api.modelnoproguard.routine.RoutineLastRoutine;
import de.lorletec.api.modelnoproguard.routine.RoutineMedia;
import de.lorletec.core.model.media.Media;
import de.lorletec.ui.routine.RoutinePostDetailActivity;
import routine.RoutineDay;

/**
 * Today's routines: one page per routine day with a progress strip; a tap opens the routine and
 * closes the dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class CurrentDayRoutinesDialogTest {

    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }
    }

    private static RoutineDay day(String id, int day, String title) {
        RoutineDay d = new RoutineDay();
        d.id = id;
        d.day = day;
        d.routine = new RoutineLastRoutine();
        d.routine.title = title;
        return d;
    }

    private static RoutineDay withVideo(RoutineDay d) {
        d.routine.media = new RoutineMedia();
        d.routine.media.video = new Media();
        d.routine.media.video.url = "https://cdn.example.com/" + d.id + ".mp4";
        return d;
    }

    /** The dialog shown on the host with these days, its page list laid out on a phone screen. */
    private static RecyclerView showLaidOut(Host host, RoutineDay... days) {
        CurrentDayRoutinesDialog.Companion.show(host.getSupportFragmentManager(), Arrays.asList(days));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = host.getSupportFragmentManager()
                .findFragmentByTag(CurrentDayRoutinesDialog.class.getSimpleName()).getView().findViewById(R.id.list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
        return list;
    }

    @Test
    public void showsOnePagePerRoutineAndOpensTheTappedOne() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();

        CurrentDayRoutinesDialog.Companion.show(host.getSupportFragmentManager(),
                Arrays.asList(day("d1", 1, "Stretch"), day("d2", 2, "Plank")));
        shadowOf(Looper.getMainLooper()).idle();

        CurrentDayRoutinesDialog dialog = (CurrentDayRoutinesDialog) host.getSupportFragmentManager()
                .findFragmentByTag(CurrentDayRoutinesDialog.class.getSimpleName());
        assertNotNull(dialog);
        View root = dialog.getView();
        RecyclerView list = root.findViewById(R.id.list);
        assertEquals(2, ((RoutinesAdapter) list.getAdapter()).dataCount());
        assertEquals(View.VISIBLE, root.findViewById(R.id.storiesProgress).getVisibility());

        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
        RecyclerView.ViewHolder shown = list.getChildViewHolder(list.getChildAt(0));
        int shownDay = ((RoutinesAdapter) list.getAdapter()).getHolderItem((RoutinesAdapter.RoutineViewHolder) shown).day;
        shown.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(RoutinePostDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(shownDay, started.getIntExtra("EXTRA_ROUTINE_DAY", 0));
        assertNull(host.getSupportFragmentManager().findFragmentByTag(CurrentDayRoutinesDialog.class.getSimpleName()));
    }

    @Test
    public void aDayWithAVideoShowsItsPlayerAndPlaysItWhenShown() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        RecyclerView list = showLaidOut(host, withVideo(day("d1", 1, "Stretch")));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.video).getVisibility());

        // the shown day's video starts again (as when a swipe settles on it)
        com.alsavio.ui.ExoPlayerView player = list.getChildAt(0).findViewById(R.id.video);
        player.pausePlayer();
        ((RoutinesAdapter) list.getAdapter()).playFirstVisibleVideo();
        assertFalse(player.isPaused());
    }

    @Test
    public void aVideoDaysThumbnailIsShownOnTheMainThread() throws Exception {
        java.io.File thumb = java.io.File.createTempFile("thumb", ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(thumb)) {
            android.graphics.Bitmap.createBitmap(16, 9, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        RoutineDay d = withVideo(day("d1", 1, "Stretch"));
        d.routine.media.thumb = new Media();
        d.routine.media.thumb.url = thumb.getAbsolutePath();
        android.widget.ImageView shown = (android.widget.ImageView) backend.TestBackend.Companion.views(showLaidOut(
                Robolectric.buildActivity(Host.class).setup().get(), d).getChildAt(0).findViewById(R.id.video))
                .stream().filter(v -> v instanceof android.widget.ImageView).findFirst().get();
        for (int i = 0; i < 100 && shown.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(shown.getDrawable());
        // a view touched from Glide's loading thread throws there, and Glide logs it
        assertEquals(0, org.robolectric.shadows.ShadowLog.getLogsForTag("GlideExecutor").size());
    }

    @Test
    public void aSwipeThatSettlesOnTheNextDayPlaysItsVideo() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        RecyclerView list = showLaidOut(host, withVideo(day("d1", 1, "Stretch")), withVideo(day("d2", 2, "Plank")));

        // the member drags to the next day, whose video is not playing yet, and the list comes to rest
        java.lang.reflect.Method state = RecyclerView.class.getDeclaredMethod("setScrollState", int.class);
        state.setAccessible(true);
        state.invoke(list, RecyclerView.SCROLL_STATE_DRAGGING);
        list.scrollBy(list.getChildAt(0).getWidth(), 0);
        int next = ((androidx.recyclerview.widget.LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
        com.alsavio.ui.ExoPlayerView player = list.findViewHolderForAdapterPosition(next).itemView.findViewById(R.id.video);
        player.pausePlayer();
        state.invoke(list, RecyclerView.SCROLL_STATE_IDLE);
        assertFalse(player.isPaused());
    }

    @Test
    public void anEmptyListClosesTheDialog() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        CurrentDayRoutinesDialog.Companion.show(host.getSupportFragmentManager(), Arrays.asList());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(host.getSupportFragmentManager().findFragmentByTag(CurrentDayRoutinesDialog.class.getSimpleName()));
    }
}
