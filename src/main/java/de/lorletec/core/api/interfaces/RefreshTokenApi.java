package de.lorletec.core.api.interfaces;

import de.lorletec.core.model.LoginResponse;
import response.ApiResponse;
import retrofit2.http.POST;

/**
 * Retrofit endpoint that renews the access token of the logged in user.
 */
public interface RefreshTokenApi {

    @POST("api/auth/refresh-token")
    ApiResponse<LoginResponse> refreshToken();
}
