/*
 * Declares Retrofit endpoints that connect, disconnect and read the status or tokens of several
 * external integrations, and one that fetches the newest workout access code. Connect and
 * disconnect are plain GETs without a body. Two status calls wrap their payload in
 * ApiResponseObject rather than ApiResponse. No state is held, and the interface enforces no call
 * order.
 */
package de.lorletec.core.api.interfaces;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

import response.ApiResponse;
import response.ApiResponseObject;

import de.lorletec.core.model.sportrick.SportrickLoginRequest;
import de.lorletec.core.model.sportrick.SportrickLoginResponse;
import de.lorletec.core.model.user.AccessId;

import java.util.List;

import milon.MilonStatus;
import milon.MilonToken;
import integrations.PolarAuthResponse;
import integrations.PolarStatusResponse;
import subscription.RuntasticStatusResponse;

public interface IntegrationsApi {
    @GET("api/milon/connect")
    ApiResponse<MilonStatus.MilonCustomer> milonConnect();

    @GET("api/milon/disconnect")
    ApiResponse<Void> milonDisconnect();

    @GET("api/milon/status")
    ApiResponseObject<MilonStatus> milonGetStatus();

    @GET("api/milon/token")
    ApiResponse<List<MilonToken>> milonGetToken();

    @GET("api/polar/auth")
    ApiResponse<PolarAuthResponse> polarAuth();

    @GET("api/polar/disconnect")
    ApiResponse<Void> polarDisconnect();

    @GET("api/polar/status")
    ApiResponse<PolarStatusResponse> polarGetStatus();

    @GET("api/runtastic/check-subscribe")
    ApiResponseObject<RuntasticStatusResponse> runtasticGetStatus();

    /**
     * Each of the four calls on this path prefix puts the project ID into the path and sends
     * DONT_ADD_PROJECT: 1 as a fixed header.
     */
    @GET("api/sportrick/{projectId}/forgot-password")
    @Headers("DONT_ADD_PROJECT: 1")
    ApiResponse<Void> sportrickForgotPassword(@Path("projectId") String projectId);

    @GET("api/sportrick/{projectId}/get-token")
    @Headers("DONT_ADD_PROJECT: 1")
    ApiResponse<SportrickLoginResponse> sportrickGetToken(@Path("projectId") String projectId);

    @POST("api/sportrick/{projectId}/login")
    @Headers("DONT_ADD_PROJECT: 1")
    ApiResponse<SportrickLoginResponse> sportrickLogin(
            @Path("projectId") String projectId,
            @Body SportrickLoginRequest sportrickLoginRequest);

    @POST("api/sportrick/{projectId}/register")
    @Headers("DONT_ADD_PROJECT: 1")
    ApiResponse<SportrickLoginResponse> sportrickRegister(
            @Path("projectId") String projectId,
            @Body SportrickLoginRequest sportrickLoginRequest);

    /**
     * The path asks for one entry, the newest by updated, and select trims each AccessId to
     * access_code. The result is still typed as a List.
     */
    @GET("api/accessid/own?access_type=workout&select=access_code&sort=-updated&limit=1")
    ApiResponse<List<AccessId>> getMyWorkoutId();


}
