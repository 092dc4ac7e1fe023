/*
 * Builds intents for a screen from either an activity or a fragment caller, and starts them for a
 * result through a one-off launcher in the registry of the caller's activity. Every launch method
 * ends in register, which builds a key from the request code and a process-wide counter, launches
 * at once, and unregisters itself when its result arrives. The counter is the only shared state.
 * The several intent and launch names are thin delegations with the same behaviour.
 */
package navigation;

import android.content.Context;
import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Starts screens for a result and hands the result to a callback. The launcher is registered with
 * the caller's activity result registry when it is launched, and unregistered once the result is
 * back, so callers may launch at any time (not only before they are started).
 */
public final class ActivityLaunchers {
    /**
     * Incremented once per registration, so keys stay distinct even when the same request code is
     * launched twice before either result returns; AtomicInteger keeps that true across threads.
     */
    private static final AtomicInteger keys = new AtomicInteger();

    private ActivityLaunchers() {
    }

    /**
     * A fragment supplies its host context through requireContext, which throws when it is
     * detached; any other caller must itself be a Context or the cast fails.
     */
    private static Context contextOf(ActivityResultCaller caller) {
        return caller instanceof Fragment ? ((Fragment) caller).requireContext() : (Context) caller;
    }

    /**
     * Fragments register with their activity's registry rather than their own; a caller that is
     * not a fragment must be a ComponentActivity or the cast fails.
     */
    private static ActivityResultRegistry registryOf(ActivityResultCaller caller) {
        return caller instanceof Fragment
                ? ((Fragment) caller).requireActivity().getActivityResultRegistry()
                : ((ComponentActivity) caller).getActivityResultRegistry();
    }

    public static Intent newIntent(ActivityResultCaller caller, Class<?> screen) {
        return new Intent(contextOf(caller), screen);
    }

    public static Intent createIntent(ActivityResultCaller caller, Class<?> screen) {
        return newIntent(caller, screen);
    }

    public static Intent intentFor(ActivityResultCaller caller, Class<?> screen) {
        return newIntent(caller, screen);
    }

    @SuppressWarnings("unchecked")
    public static ActivityResultLauncher<Intent> register(ActivityResultCaller caller, Intent intent, int requestCode, ActivityResultCallback<ActivityResult> callback) {
        // A one-element array lets the result lambda reach the launcher, which is assigned only
        // after register returns.
        ActivityResultLauncher<Intent>[] launcher = new ActivityResultLauncher[1];
        // Example key: request code 7 on the third registration since process start gives
        // "launch_7_3".
        launcher[0] = registryOf(caller).register("launch_" + requestCode + "_" + keys.incrementAndGet(),
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    // Unregistering before the callback frees the key first, so each launcher
                    // delivers a single result and a callback that launches again gets a fresh
                    // registration.
                    launcher[0].unregister();
                    if (callback != null) callback.onActivityResult(result);
                });
        // Launching right after registering is what lets callers start a screen at any point in
        // their lifecycle; the returned launcher is already in flight.
        launcher[0].launch(intent);
        return launcher[0];
    }

    public static ActivityResultLauncher<Intent> launch(ActivityResultCaller caller, Intent intent, int requestCode, ActivityResultCallback<ActivityResult> callback) {
        return register(caller, intent, requestCode, callback);
    }

    public static ActivityResultLauncher<Intent> launchForResult(ActivityResultCaller caller, Intent intent, int requestCode, ActivityResultCallback<ActivityResult> callback) {
        return register(caller, intent, requestCode, callback);
    }

    public static ActivityResultLauncher<Intent> registerForResult(ActivityResultCaller caller, Intent intent, int requestCode, ActivityResultCallback<ActivityResult> callback) {
        return register(caller, intent, requestCode, callback);
    }

    public static ActivityResultLauncher<Intent> startForResult(ActivityResultCaller caller, Intent intent, int requestCode, ActivityResultCallback<ActivityResult> callback) {
        return register(caller, intent, requestCode, callback);
    }

    public static ActivityResultLauncher<Intent> startForResult(ActivityResultCaller caller, Class<?> screen, int requestCode, ActivityResultCallback<ActivityResult> callback) {
        return register(caller, newIntent(caller, screen), requestCode, callback);
    }

    public static ActivityResultLauncher<Intent> startForResult(ActivityResultCaller caller, Class<?> screen, int requestCode) {
        // Passes a null callback, which register checks for, so the result is dropped once the
        // launcher unregisters.
        return register(caller, newIntent(caller, screen), requestCode, null);
    }
}
