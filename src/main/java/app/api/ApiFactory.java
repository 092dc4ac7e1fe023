/*
 * Builds the app's Retrofit instance on top of a supplied OkHttpClient by adding the platform's
 * default TLS trust, a User-Agent interceptor, the API request interceptor and a disk cache, then
 * hands out services created from it. Separate static helpers put ids into WorkManager Data and
 * enqueue background jobs. The two check-in helpers go through enqueueBeaconData as unique work
 * named by room or activity id. Any failure while configuring the client comes out of the
 * constructor as a RuntimeException.
 */
package app.api;

import android.content.Context;
import android.util.Log;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.api.adapters.JsonCallAdapterFactory;
import app.api.adapters.JsonResultAdapterFactory;
import app.converters.JsonConverterFactory;
import app.util2.ErrorReporter;

import de.lorletec.api.job.PayWithMobileWorkerJob;
import de.lorletec.api.job.PoiCheckoutWorkerJob;
import de.lorletec.api.job.SendBeaconDataWorkerJob;
import de.lorletec.api.job.SolariumQrWorkerJob;
import de.lorletec.api.utils.WorkScheduler;

import com.google.gson.Gson;

import java.io.File;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class ApiFactory {
    /**
     * Built once in the constructor and shared by every service from createService and
     * getRetrofit.
     */
    private final Retrofit retrofit;
    /** The portal page addresses (ApiEndpoints builds them). */
    public final app.web.WebUrls urls = new app.web.WebUrls();

    public ApiFactory(Context context, String baseUrl, final OkHttpClient client, Gson gson, ApiRequestInterceptor interceptor) {
        // Retrofit asks call adapter factories in the order they were added, so
        // JsonCallAdapterFactory gets the first chance at each method's return type and
        // JsonResultAdapterFactory only sees types it declines.
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(JsonConverterFactory.create(gson))
                .addCallAdapterFactory(JsonCallAdapterFactory.create(gson))
                .addCallAdapterFactory(JsonResultAdapterFactory.create(gson))
                .client(createHttpClient(client, context, interceptor))
                .build();
    }

    /**
     * Unique work with REPLACE means a second request under the same name cancels the pending one,
     * so repeated scans of one room or activity leave only the latest job.
     */
    private static void enqueueBeaconData(final Context context, final String uniqueWorkName, final Data.Builder data) {
        final OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(SendBeaconDataWorkerJob.class)
                .setInputData(data.build())
                .setConstraints(WorkScheduler.connectedNetworkConstraints())
                .build();
        // The constraints come from WorkScheduler, so the job waits until they are met.
        WorkManager.getInstance(context).enqueueUniqueWork(uniqueWorkName, ExistingWorkPolicy.REPLACE, request);
    }

    /**
     * All five values go in as strings under EXTRA_ keys, and the job is queued through
     * WorkScheduler rather than as unique work.
     */
    public static void startSolariumQrJob(final Context context, String facility, String facilityId, String productId, String id, String project) {
        final Data.Builder data = new Data.Builder()
                .putString("EXTRA_ID", id)
                .putString("EXTRA_FACILITY", facility)
                .putString("EXTRA_FACILITY_ID", facilityId)
                .putString("EXTRA_PRODUCT_ID", productId)
                .putString("EXTRA_PROJECT", project);
        WorkScheduler.enqueueWithData(context, SolariumQrWorkerJob.class, data.build());
    }

    private HostnameVerifier hostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }

    private OkHttpClient createHttpClient(final OkHttpClient okHttpClient, Context context, final Interceptor apiRequestInterceptor) {
        try {
            final X509TrustManager trustManager = createTrustManager();
            // newBuilder keeps the interceptors and settings of the passed client and adds to
            // them. Application interceptors run in the order added, so the User-Agent is set
            // before apiRequestInterceptor sees the request. The same trust manager goes to both
            // the socket factory and OkHttp, which needs the pair to match.
            final OkHttpClient.Builder build = okHttpClient.newBuilder()
                    .sslSocketFactory(createSslSocketFactory(trustManager), trustManager)
                    .hostnameVerifier(hostnameVerifier())
                    .addInterceptor(new UserAgentInterceptor(context))
                    .addInterceptor(apiRequestInterceptor);
            // Only the disk cache depends on context here.
            if (context != null) {
                try {
                    // 30 * 1024 * 1024 = 31,457,280 bytes, kept in the http_cache folder under the
                    // app's cache directory.
                    build.cache(new Cache(new File(context.getCacheDir(), "http_cache"),
                            (long) (30 * 1024 * 1024)));
                } catch (Exception e) {
                    // A cache failure is reported and logged, and the client is still built
                    // without a cache.
                    ErrorReporter.report(e);
                    Log.e("DBG.ApiFactory", "Could not create cache", e);
                }
            }
            return build.build();
        } catch (Exception e) {
            // Wraps checked exceptions from createTrustManager, so the constructor stays free of
            // checked exceptions.
            throw new RuntimeException(e);
        }
    }

    private SSLSocketFactory createSslSocketFactory(X509TrustManager trustManager) {
        try {
            final SSLContext instance = SSLContext.getInstance("SSL");
            // A null key manager array means no client certificate is offered; trust comes only
            // from the given manager.
            instance.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            return instance.getSocketFactory();
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the platform's default trust manager.
     */
    private X509TrustManager createTrustManager() throws NoSuchAlgorithmException, KeyStoreException {
        // Initialising with a null KeyStore makes the factory use the platform's default trusted
        // certificates.
        final TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        // The first X509TrustManager the factory returns is used.
        for (TrustManager trustManager : factory.getTrustManagers()) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        throw new IllegalStateException("No X509TrustManager available");
    }

    public static void startPayWithMobileJob(final Context context, String checkoutWorkerId, String productId, String checkoutProject) {
        final Data.Builder data = new Data.Builder()
                .putString("EXTRA_ID", checkoutWorkerId)
                .putString("EXTRA_PRODUCT_ID", productId)
                .putString("EXTRA_PROJECT", checkoutProject);
        WorkScheduler.enqueueWithData(context, PayWithMobileWorkerJob.class, data.build());
    }

    /**
     * poiId is stored under EXTRA_ACTIVITY_ID, and action is the one boolean value among these
     * jobs.
     */
    public static void startPoiCheckoutJob(final Context context, boolean action, String id, String poiId) {
        final Data.Builder data = new Data.Builder()
                .putString("EXTRA_ID", id)
                .putString("EXTRA_ACTIVITY_ID", poiId)
                .putBoolean("EXTRA_ACTION", action);
        WorkScheduler.enqueueWithData(context, PoiCheckoutWorkerJob.class, data.build());
    }

    public static void startCheckinQrJob(Context context, String roomId) {
        final Data.Builder data = new Data.Builder()
                .putString("EXTRA_ROOM_ID", roomId);
        // The work name is CheckinQR_ plus the room id. startPoiCheckinQrJob uses the same prefix,
        // so a room id and an activity id with the same text replace each other's work.
        enqueueBeaconData(context, "CheckinQR_" + roomId, data);
    }

    public static void startPoiCheckinQrJob(Context context,
                                            String hwDeviceId,
                                            String appDeviceId,
                                            String activityId,
                                            String kioskId) {
        // activityId is stored under EXTRA_POI_ID and also names the unique work below.
        final Data.Builder data = new Data.Builder()
                .putString("EXTRA_HW_DEVICE_ID", hwDeviceId)
                .putString("EXTRA_APP_DEVICE_ID", appDeviceId)
                .putString("EXTRA_POI_ID", activityId)
                .putString("EXTRA_KIOSK_ID", kioskId);
        enqueueBeaconData(context, "CheckinQR_" + activityId, data);
    }

    /**
     * Retrofit builds an implementation of the interface cls, which goes through the client and
     * adapters set up in the constructor.
     */
    public <T> T createService(Class<T> cls) {
        return retrofit.create(cls);
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
