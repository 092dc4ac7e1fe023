/*
 * Background work that downloads EXTRA_URL with OkHttp, writes it as a new document in the folder
 * tree given by EXTRA_SAVE_URI, and then posts a notification. Missing input, an unsuccessful
 * response, a failed document creation or any I/O or runtime error end the work with failure.
 */
package de.brisarex.work;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the file at EXTRA_URL into the folder the user picked (EXTRA_SAVE_URI, a document
 * tree) and tells the user with a notification.
 */
public class DownloadDataWorker extends Worker {

    public DownloadDataWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        String url = getInputData().getString("EXTRA_URL");
        String saveUri = getInputData().getString("EXTRA_SAVE_URI");
        // Without both inputs nothing is attempted.
        if (url == null || saveUri == null) return Result.failure();

        ContentResolver resolver = getApplicationContext().getContentResolver();
        // Try-with-resources closes the response, and with it the body, on every path.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) return Result.failure();
            Uri tree = Uri.parse(saveUri);
            // createDocument needs a document URI, so the tree URI the user granted is turned into
            // the URI of the tree's root folder.
            Uri folder = DocumentsContract.buildDocumentUriUsingTree(tree, DocumentsContract.getTreeDocumentId(tree));
            MediaType type = body.contentType();
            String name = Uri.parse(url).getLastPathSegment();
            // The MIME type is taken from Content-Type, for example "image/png", and defaults to
            // octet-stream. The name is the URL's last path segment, so "/files/report.pdf" gives
            // "report.pdf".
            Uri file = DocumentsContract.createDocument(resolver, folder,
                    type != null ? type.type() + "/" + type.subtype() : "application/octet-stream", name != null ? name : "download");
            if (file == null) return Result.failure();
            // Streams the body in 8 KiB chunks, so a large file never has to fit in memory.
            try (InputStream in = body.byteStream(); OutputStream out = resolver.openOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            }
            notifyDone(name);
            return Result.success();
        } catch (IOException | RuntimeException e) {
            return Result.failure();
        }
    }

    private void notifyDone(String name) {
        Context context = getApplicationContext();
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Creating a channel that already exists does nothing, so calling this on each download is
        // harmless.
        manager.createNotificationChannel(new NotificationChannel("CHANNEL_DOWNLOADS", "Downloads", NotificationManager.IMPORTANCE_LOW));
        // A fixed notification id means each finished download replaces the previous notice.
        manager.notify(301, new NotificationCompat.Builder(context, "CHANNEL_DOWNLOADS")
                .setSmallIcon(getInputData().getInt("EXTRA_APP_ICON", android.R.drawable.stat_sys_download_done))
                .setContentTitle(name)
                .setAutoCancel(true)
                .build());
    }
}
