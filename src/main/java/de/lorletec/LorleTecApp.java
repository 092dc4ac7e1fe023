package de.lorletec;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import com.raizlabs.android.dbflow.config.FlowManager;

import app.di.AppInjector;
import de.lorletec.common.lifecycle.ViewModelFactory;
import de.lorletec.core.settings.AppSettings;

/**
 * The Application: builds the app graph at start and holds the app-wide view models (one per
 * class, for events that cross screens).
 */
public class LorleTecApp extends BaseLorleTecApp implements ViewModelFactory, ViewModelStoreOwner {

    private final ViewModelStore viewModelStore = new ViewModelStore();

    @Override
    public void onCreate() {
        super.onCreate();
        FlowManager.init(this);
        AppInjector.init(this);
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

    /** Starts the app again from its launcher screen, on a new task. */
    public static void restartApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) return;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
