/*
 * Sends one image file as a multipart upload through the api on the calling thread and wraps the
 * outcome in a Result holding the returned url or the error.
 */
package de.lorletec.core.image;

import android.content.Context;

import java.io.File;

import app.di.AppInjector;
import de.lorletec.core.api.interfaces.ActivityApi;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Uploads an image file to the api's media storage (on the calling thread) and tells its url, or
 * the error that stopped it.
 */
public class ImageUploader {
    private final ActivityApi api;

    public ImageUploader(Context context) {
        this.api = AppInjector.get(ActivityApi.class);
    }

    public Result upload(File file) {
        Result result = new Result();
        try {
            // The part is always named file and sent as image/jpeg, whatever the file holds.
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                    RequestBody.create(MediaType.parse("image/jpeg"), file));
            result.imageUrl = api.uploadMedia(part).data.url;
            // A reply without a url is treated as a failure, so a Result without an error always
            // carries a url.
            if (result.imageUrl == null) {
                result.error = new IllegalStateException("The upload answered no url");
            }
        } catch (Exception e) {
            // Any exception, including a missing file or a reply without data, is returned in the
            // Result instead of being thrown.
            result.error = e;
        }
        return result;
    }

    public static class Result {
        public String imageUrl;
        public Throwable error;

        public boolean hasError() {
            return error != null;
        }
    }
}
