package de.lorletec;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import com.raizlabs.android.dbflow.config.FlowManager;

import org.greenrobot.eventbus.EventBus;

import app.di.AppInjector;
import de.lorletec.core.jobs.event.AppStateEvent;
import de.lorletec.common.lifecycle.ViewModelFactory;
import de.lorletec.core.settings.AppSettings;
import de.lorletec.ui.auth.RegisterActivity;

/**
 * The Application: builds the app graph at start and holds the app-wide view models (one per
 * class, for events that cross screens).
 */
public class LorleTecApp extends BaseLorleTecApp implements ViewModelFactory, ViewModelStoreOwner,
        androidx.work.Configuration.Provider {

    private final ViewModelStore viewModelStore = new ViewModelStore();

    @Override
    public void onCreate() {
        super.onCreate();
        FlowManager.init(this);
        AppInjector.init(this);
        registerActivityLifecycleCallbacks(new AppStateTracker());
    }

    /**
     * WorkManager starts on first use with this configuration (the library's start-up provider is
     * not merged into this build's manifest).
     */
    @NonNull
    @Override
    public androidx.work.Configuration getWorkManagerConfiguration() {
        return new androidx.work.Configuration.Builder().build();
    }

    public AppSettings prefs() {
        return AppInjector.get(AppSettings.class);
    }

    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        return viewModelStore;
    }

    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        return new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(modelClass);
    }

    /** Posts AppStateEvent when the first screen starts and when the last one stops. */
    private static final class AppStateTracker implements ActivityLifecycleCallbacks {
        private int started;

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
            if (started++ == 0) EventBus.getDefault().post(new AppStateEvent(Lifecycle.Event.ON_START));
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
            if (--started == 0) EventBus.getDefault().post(new AppStateEvent(Lifecycle.Event.ON_STOP));
        }

        @Override public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) { }
        @Override public void onActivityResumed(@NonNull Activity activity) { }
        @Override public void onActivityPaused(@NonNull Activity activity) { }
        @Override public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) { }
        @Override public void onActivityDestroyed(@NonNull Activity activity) { }
    }

    /** Opens the sign-in (login or registration). */
    public static void startLogin(Activity activity) {
        RegisterActivity.start(activity);
    }

    /** Starts the app again from its launcher screen, on a new task. */
    public static void restartApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) return;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
