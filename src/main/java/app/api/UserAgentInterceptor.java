/*
 * Sets one User-Agent string on every request, built once from the SDK level, package name and app
 * version. Requests whose Retrofit method carries SkipHeaders are passed on unchanged, using the
 * same check as ApiRequestInterceptor.
 */
package app.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Interceptor which adds a custom <code>User-Agent</code> to every request.
 */
public final class UserAgentInterceptor implements Interceptor {

    private final String userAgent;

    public UserAgentInterceptor(Context context) {
        this.userAgent = buildUserAgent(context);
    }

    /**
     * Builds the user agent header
     */
    public static String buildUserAgent(Context context) {
        // The result has the form Android <SDK level>;<package> <versionName>, and versionName
        // falls back to ? when the package cannot be found.
        String packageName = context.getPackageName();
        String appVersion = "?";
        try {
            appVersion = context.getPackageManager()
                    .getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // ignore
        }
        return "Android " + Build.VERSION.SDK_INT + ";" + packageName + " " + appVersion;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request original = chain.request();

        // requests with the skip annotation are passed on unchanged
        if (ApiRequestInterceptor.hasSkipAnnotation(original)) {
            return chain.proceed(original);
        }

        // header() replaces any User-Agent already on the request rather than adding a second one.
        return chain.proceed(original.newBuilder()
                .header("User-Agent", userAgent)
                .build());
    }
}
