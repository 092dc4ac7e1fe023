package de.lorletec.core.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * The background service of the image uploads. The uploads themselves run as queued jobs
 * ({@link ImageUploadService2}); stop ends the service when a screen that started one closes.
 */
public class ImageUploadService extends Service {

    public static void stop(Context context) {
        context.stopService(new Intent(context, ImageUploadService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
