/*
 * Declares the device registration calls as a Retrofit interface. A device is created or looked up
 * for an owner, and a push platform is fetched by its type. A device id in the path is then used
 * to subscribe a token, add topics or log the device out.
 */
package de.lorletec.core.api.interfaces;

import java.util.List;

import de.lorletec.api.modelnoproguard.base.BaseIdModel;
import request.DeviceBody;
import response.ApiResponse;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import sns.SnsTopicsBody;

/**
 * Retrofit endpoints for the app's device registration and its push subscriptions.
 */
public interface DeviceApi {

    /** Push platforms the api knows. */
    enum PlatformType {
        GCM
    }

    /** Subscribes a push token to a platform. */
    class PostPlatformSubscriptionBody {
        public String token;

        public PostPlatformSubscriptionBody(String token) {
            this.token = token;
        }
    }

    @GET("api/devices")
    ApiResponse<List<BaseIdModel>> getForOwner(@Query("owner") String owner, @Query("project") String project);

    @POST("api/devices")
    ApiResponse<BaseIdModel> create(@Body DeviceBody body, @Query("project") String project);

    /**
     * Retrofit converts the enum through its string conversion, so GCM is sent as type=GCM.
     */
    @GET("api/devices/platforms")
    ApiResponse<List<BaseIdModel>> get(@Query("type") PlatformType type, @Query("project") String project);

    /**
     * Both the platform id and the device id must be non-null, because Retrofit rejects a null
     * path value.
     */
    @POST("api/devices/platforms/{platform}/devices/{device}")
    ApiResponse<Object> subscribeToPlatform(@Path("platform") String platformId, @Path("device") String deviceId,
                                            @Body PostPlatformSubscriptionBody body);

    @POST("api/devices/{device}/topics")
    ApiResponse<Object> subscribeDeviceToSns(@Body SnsTopicsBody body, @Path("device") String deviceId);

    @POST("api/devices/{device}/logout")
    ApiResponse<Object> deviceLogout(@Path("device") String deviceId);
}
