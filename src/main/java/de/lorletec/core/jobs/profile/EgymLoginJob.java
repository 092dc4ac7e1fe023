package de.lorletec.core.jobs.profile;

import java.util.HashMap;
import java.util.Map;

import app.request.BaseRequest;
import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.jobs.BaseJob;

/**
 * Connects an EGYM RFID card (number and card type) to the user, for the body check of the scanned
 * code. The answer comes as an {@link Event}.
 */
public class EgymLoginJob extends BaseJob<Object> {
    ProfileApi api;
    private final Map<String, Object> body;

    private EgymLoginJob(String requestId, Map<String, Object> body) {
        super(requestId);
        this.body = body;
    }

    public static Builder create(String requestId) {
        return new Builder(requestId);
    }

    @Override
    protected BaseRequest<Object> createCallback() {
        return new Event(eventId);
    }

    @Override
    protected Object runOperation() throws Throwable {
        return api.egymLogin(body).data;
    }

    public static class Builder {
        private final String requestId;
        private final Map<String, Object> body = new HashMap<>();

        Builder(String requestId) {
            this.requestId = requestId;
        }

        public Builder withRfid(String rfid) {
            body.put("rfid", rfid);
            return this;
        }

        public Builder withPin(String cardType) {
            body.put("card_type", cardType);
            return this;
        }

        public Builder withEventId(String eventId) {
            body.put("event", eventId);
            return this;
        }

        public Builder withBodycheckQr(float[] bodycheckQr) {
            body.put("bodycheck", bodycheckQr);
            return this;
        }

        public EgymLoginJob build() {
            return new EgymLoginJob(requestId, body);
        }
    }

    public static class Event extends BaseRequest<Object> {
        public Event(String eventId) {
            super(eventId);
        }

        /** True when the answer is not for this request, or failed (the error is shown). */
        public boolean isForRequest(Object owner, String requestId) {
            return shouldSkip(owner, requestId);
        }
    }
}
