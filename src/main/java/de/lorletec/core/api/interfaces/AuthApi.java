/*
 * Retrofit endpoints that post a JSON body to an auth path and return the api's response, most of
 * them with the project as a query parameter. The nested request classes are those bodies. Their
 * public fields are named in snake_case so that a Gson that keeps field names, as
 * DefaultGson.build does, writes them as the JSON keys.
 */
package de.lorletec.core.api.interfaces;

import api.payload.AuthPayload;
import de.lorletec.core.model.LoginResponse;
import de.lorletec.core.model.user.RetrieveUsernameResponse;
import okhttp3.RequestBody;
import response.ApiResponse;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit endpoints for login, registration and passwords.
 */
public interface AuthApi {

    /**
     * The project is sent twice, in the body's project field and as the query parameter.
     */
    @POST("api/auth/login")
    ApiResponse<LoginResponse> login(@Body LoginRequest body, @Query("project") String project);

    @POST("api/auth/login-lucy")
    ApiResponse<LoginResponse> loginLucy(@Body AuthPayload body, @Query("project") String project);

    @POST("api/auth/facebook")
    ApiResponse<LoginResponse> loginWithFacebook(@Body FacebookRequest body, @Query("project") String project);

    @POST("api/auth/register")
    ApiResponse<LoginResponse> register(@Body RegisterRequest body, @Query("project") String project);

    /**
     * The caller builds the raw body, so no request class here shapes its JSON.
     */
    @POST("api/auth/facebook/register")
    ApiResponse<LoginResponse> registerWithFacebook(@Body RequestBody body, @Query("project") String project);

    /**
     * There is no project query parameter here, unlike on the other login calls.
     */
    @POST("api/auth/facebook/link")
    ApiResponse<LoginResponse> linkFacebookAccount(@Body RequestBody body);

    @POST("api/auth/retrieve-username")
    ApiResponse<RetrieveUsernameResponse> retrieveUsername(@Body RetrieveUsernameRequest body);

    /**
     * Void means the caller only learns whether the reset was accepted.
     */
    @POST("api/auth/reset-password")
    ApiResponse<Void> resetPassword(@Body ForgottenPasswordRequest body, @Query("project") String project);

    @POST("api/auth/change-password")
    ApiResponse<Void> changePassword(@Body ChangePasswordRequest body);

    /**
     * The map's keys are written as they are, so the caller chooses the JSON field names.
     */
    @POST("api/auth/change-email")
    ApiResponse<Void> changeEmail(@Body java.util.Map<String, String> body);

    /** Confirms the sign-in a scanned QR code stands for (body: token). */
    @POST("api/auth/qr-login")
    ApiResponse<Object> confirmQrLogin(@Body java.util.Map<String, String> body);

    /**
     * With Gson's default of skipping nulls, a null startCode leaves start_code out of the JSON.
     */
    class LoginRequest {
        public String username;
        public String password;
        public String start_code;
        public String project;

        public LoginRequest(String username, String password, String startCode, String project) {
            this.username = username;
            this.password = password;
            this.start_code = startCode;
            this.project = project;
        }
    }

    class FacebookRequest {
        public String access_token;
        public String project;

        public FacebookRequest(String accessToken, String project) {
            this.access_token = accessToken;
            this.project = project;
        }
    }

    class FacebookRegisterRequest {
        public String access_token;
        public String project;
        public String email;

        public FacebookRegisterRequest(String accessToken, String project, String email) {
            this.access_token = accessToken;
            this.project = project;
            this.email = email;
        }
    }

    class LinkAccountsRequest {
        public String username;
        public String project;
        public String password;
        public String access_token;

        public LinkAccountsRequest(String username, String project, String password, String accessToken) {
            this.username = username;
            this.project = project;
            this.password = password;
            this.access_token = accessToken;
        }
    }

    /**
     * All fields are strings, birthday included, so its format is whatever the caller passes. Null
     * fields are left out under Gson's default.
     */
    class RegisterRequest {
        public String username;
        public String password;
        public String email;
        public String project;
        public String first_name;
        public String last_name;
        public String gender;
        public String country;
        public String birthday;
        public String promo_code;

        /**
         * Ten String parameters are taken by position, so a swapped pair, such as first and last
         * name, still compiles and sends wrong fields.
         */
        public RegisterRequest(String username, String password, String email, String project, String firstName,
                               String lastName, String gender, String country, String birthday, String promoCode) {
            this.username = username;
            this.password = password;
            this.email = email;
            this.project = project;
            this.first_name = firstName;
            this.last_name = lastName;
            this.gender = gender;
            this.country = country;
            this.birthday = birthday;
            this.promo_code = promoCode;
        }
    }

    class RetrieveUsernameRequest {
        public String email;
        public String project;
        public String language;

        public RetrieveUsernameRequest(String email, String project, String language) {
            this.email = email;
            this.project = project;
            this.language = language;
        }
    }

    class ForgottenPasswordRequest {
        public String username;
        public String project;

        /**
         * One username key carries either a username or an email; the server tells them apart.
         */
        public ForgottenPasswordRequest(String usernameOrEmail, String project) {
            this.username = usernameOrEmail;
            this.project = project;
        }
    }

    class ChangePasswordRequest {
        public String username;
        public String project;
        public String old_password;
        public String new_password;

        /**
         * Both passwords go in one body, together with the username and project that identify the
         * account.
         */
        public ChangePasswordRequest(String username, String project, String oldPassword, String newPassword) {
            this.username = username;
            this.project = project;
            this.old_password = oldPassword;
            this.new_password = newPassword;
        }
    }
}
