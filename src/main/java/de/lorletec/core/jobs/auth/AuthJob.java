package de.lorletec.core.jobs.auth;

import java.util.Collections;

import app.request.BaseRequest;
import de.lorletec.core.api.interfaces.AuthApi;
import de.lorletec.core.jobs.BaseJob;

/**
 * Confirms a sign-in shown as a QR code (e.g. on the portal) with the token the code holds; the
 * result comes as a {@link Callback} with the request id.
 */
public class AuthJob extends BaseJob<Object> {
    AuthApi api;
    private final String token;

    public AuthJob(String token, String requestId) {
        super(requestId);
        this.token = token;
    }

    public static class Callback extends BaseRequest<Object> {
        public Callback(String requestId) {
            super(requestId);
        }
    }

    @Override
    protected BaseRequest<Object> createCallback() {
        return new Callback(eventId);
    }

    @Override
    protected Object runOperation() throws Throwable {
        return api.confirmQrLogin(Collections.singletonMap("token", token)).data;
    }
}
