package de.lorletec;

import android.content.Context;
import android.content.Intent;

import app.di.AppInjector;

/**
 * The Application: builds the app graph at start.
 */
public class LorleTecApp extends BaseLorleTecApp {

    @Override
    public void onCreate() {
        super.onCreate();
        AppInjector.init(this);
    }

    /** Starts the app again from its launcher screen, on a new task. */
    public static void restartApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) return;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
