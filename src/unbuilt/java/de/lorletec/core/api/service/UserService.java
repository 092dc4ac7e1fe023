/*
 * Wraps UserApi calls for the current user, taking the user id from AppSettings and token data
 * from AuthDataStore; only a password change writes anything back locally.
 */
package de.lorletec.core.api.service;

import de.lorletec.core.api.interfaces.UserApi;
import de.lorletec.core.model.user.User;
import de.lorletec.core.settings.AppSettings;
import de.lorletec.core.settings.AuthDataStore;

import okhttp3.RequestBody;

import login.LoginCredentials;

import response.ApiResponse;

import app.util2.StringUtils2;

public class UserService {

    private final UserApi api;

    private final AppSettings prefs;
    private final AuthDataStore authDataStore;

    public UserService(UserApi api, AppSettings prefs, AuthDataStore authDataStore) {
        this.api = api;
        this.prefs = prefs;
        this.authDataStore = authDataStore;
    }

    public User getUser() {
        // The request pairs the stored auth token and device id with a fixed project literal; the
        // payload is cast to User and is null when the response has no data.
        return (User) api.getUser(prefs.getUserId(), new UserApi.GetUserRequest(authDataStore.getAuthToken(), authDataStore.getDeviceId(), "prj::01f61104-4bde-431a-9c59-3a7e592cef22")).data;
    }

    public boolean resetPassword() {
        // Any status other than exactly 200, including other 2xx codes, yields false.
        return api.resetPassword(prefs.getUserId()).httpCode == 200;
    }

    public String updatePassword(String oldPwd, String newPwd) {
        ApiResponse response = api.updatePassword(prefs.getUserId(), new UserApi.UpdateUserPasswordRequest(oldPwd, newPwd));
        // A non-empty message is returned as error text and nothing is stored. Otherwise the
        // credentials are saved again with the new password, the current auth and refresh tokens
        // and a null third field, and "" signals success.
        if (!(response == null || StringUtils2.isEmpty(response.message))) {
            return response.message;
        }
        AuthDataStore authDataStore = this.authDataStore;
        authDataStore.saveCredentials(new LoginCredentials(authDataStore.getAuthToken(), newPwd, null, this.authDataStore.getRefreshToken()));
        return "";
    }

    public void updateProfile(String userId, RequestBody profile) {
        api.updateProfile(userId, profile);
    }

    public void updateUser(String userId, RequestBody user) {
        api.update(userId, user);
    }
}
