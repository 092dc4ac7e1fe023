/*
 * Runs one launch of the app end to end and reports what appears on screen. A BackendServer is
 * started for each test instance and stopped in stop(); its url goes into AuthDataStore before
 * anything else. The test then signs in if asked, resolves which activity to start, and builds it
 * with Robolectric. Between steps it calls settle() so that background work and posted main-thread
 * tasks can finish. Finally it walks the decor view, and the latest dialog if one is showing, to
 * print texts, then draws the decor view into a PNG.
 */
package de.lorletec;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.di.AppInjector;
import backend.BackendServer;
import de.lorletec.core.jobs.auth.AuthErrorMessage;
import de.lorletec.core.settings.AuthDataStore;
import de.lorletec.ui.MainActivity;
import de.lorletec.ui.auth.LoginViewModel;
import de.lorletec.ui.auth.RegisterActivity;
import fcm.FcmTokenStandIn;
import kotlin.Unit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a user would, in Robolectric: the Application, then the launcher activity from the manifest,
 * against the back end stand-in (stubs/backend) on 127.0.0.1, with the device's push token (stubs/fcm). Prints the
 * texts on screen and saves a screenshot to
 * target/screenshot.png. Run: mvn -o -q test -Dtest=AppStart [-Dstart.activity=de.lorletec.ui.MainActivity]
 * [-Dstart.tab=home|training|community|gyms|shop] (a tab opens MainActivity on it) [-Dstart.login=demo:demo1234]
 * (signs in first).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * Order matters: a tab's position here is the index passed to selectTab, so "home" gives 0 and
     * "shop" gives 4; a name not in the list gives -1, which is passed on as is.
     */
    private static final String[] TABS = {"home", "training", "community", "gyms", "shop"};

    /**
     * JUnit creates a new instance for each test method, so each run gets its own server, already
     * listening before start() reads its url.
     */
    private final BackendServer backend = new BackendServer().start(0);

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void start() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // This is set first, before signIn and before any activity is built, so both run after the
        // backend's url is stored.
        AppInjector.get(AuthDataStore.class).setBaseUrl(backend.url());
        FcmTokenStandIn.start(context);
        String login = System.getProperty("start.login", "");
        if (!login.isEmpty()) {
            // The value is split at the first colon, so "demo:demo1234" gives user "demo" and
            // password "demo1234", and a password may itself contain colons; a value without a
            // colon makes indexOf return -1 and substring throw.
            signIn(login.substring(0, login.indexOf(':')), login.substring(login.indexOf(':') + 1));
        }
        String tab = System.getProperty("start.tab", "");
        // Giving a tab without an activity makes MainActivity the default; with neither property
        // set the value stays empty and the manifest's launcher is used.
        String activity = System.getProperty("start.activity", tab.isEmpty() ? "" : MainActivity.class.getName());
        // The launch intent comes from the package manager for this package, so it names the
        // launcher activity declared in the manifest.
        Intent intent = activity.isEmpty()
                ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent().setClassName(context, activity);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() drives the activity through create, start, resume and visible, so its first
        // layout and start-up work have run.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        settle();
        if (!tab.isEmpty()) {
            ((MainActivity) controller.get()).selectTab(java.util.Arrays.asList(TABS).indexOf(tab));
            settle();
        }
        Activity shown = controller.get();
        // peek does not consume the record; a screen that forwards to another at start shows here
        // as "-> starts" plus the target class.
        Intent next = shadowOf(shown).peekNextStartedActivity();
        System.out.println("== " + shown.getClass().getName() + (shown.isFinishing() ? " (finishing)" : "")
                + (next != null ? " -> starts " + next.getComponent().getClassName() : ""));
        View root = shown.getWindow().getDecorView();
        printTexts(root, "");
        // getLatestDialog covers dialogs from any activity, so it is printed only while it is
        // still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            printTexts(dialog.getWindow().getDecorView(), "");
        }
        File file = new File("target/screenshot.png");
        file.getParentFile().mkdirs();
        // Bitmap.createBitmap throws for a width or height of 0, which a view that was never laid
        // out reports, so both are raised to at least 1.
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Real pixels land in the bitmap only because the class runs in native graphics mode.
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot " + file.getAbsolutePath());
    }

    /** Signs in through the sign-in screen's login, as a user would. */
    private static void signIn(String user, String password) throws InterruptedException {
        // The activity serves as lifecycle owner for the result observer and as the context for
        // resolving a failure message.
        RegisterActivity host = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        List<AuthErrorMessage> results = new ArrayList<>();
        LoginViewModel model = new LoginViewModel();
        // The observer is a Kotlin function type, so the Java lambda must return Unit.INSTANCE.
        model.observeResults(host, result -> {
            results.add(result);
            return Unit.INSTANCE;
        });
        model.login(host, user, password, null, false);
        // This polls at most 200 times with 50 ms sleeps, about 10 s, idling the main looper each
        // time so posted results reach the observer; it stops at the first result.
        for (int i = 0; i < 200 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // "ok" only when the first result reports success; a timeout prints a bare "failed", any
        // other result adds its resolved message.
        System.out.println("== login " + (!results.isEmpty() && results.get(0).isSuccess() ? "ok"
                : "failed" + (results.isEmpty() ? "" : ": " + results.get(0).resolveMessage(host))));
    }

    /** Lets the start's background work (jobs, network) finish and runs what it posts. */
    private static void settle() throws InterruptedException {
        // There are 20 rounds, each advancing the main looper clock by 250 ms (5 s of posted
        // delays in all) and sleeping 100 ms of real time (2 s in all) so background threads can
        // post their results.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(100);
        }
    }

    /**
     * The walk is depth-first in child order, and the indent is passed on unchanged, so every line
     * gets the caller's indent.
     */
    private static void printTexts(View view, String indent) {
        // A view that is GONE or INVISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // Text wins over hint; an empty field prints its hint in brackets, and a view with
            // neither prints nothing.
            if (text != null && text.length() > 0) {
                System.out.println(indent + text);
            } else if (hint != null && hint.length() > 0) {
                System.out.println(indent + "[" + hint + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
