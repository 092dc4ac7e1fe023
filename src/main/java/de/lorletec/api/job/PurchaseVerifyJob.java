/*
 * Builds the verification request once, in the constructor. runOperation sends it and returns the
 * answer's data. createCallback makes the Event, which carries the event id and purchase token so
 * receivers can tell which purchase the answer belongs to. The Event's accessors read data,
 * serverMessage and errorDetail.
 */
package de.lorletec.api.job;

import android.content.Context;
import android.text.TextUtils;

import app.request.BaseRequest;
import de.lorletec.core.api.interfaces.ShopApi;
import de.lorletec.core.jobs.BaseJob;
import purchase.PurchaseVerification;

/**
 * Asks the backend to verify a store purchase. The answer comes back as an {@link Event} on the
 * EventBus.
 */
public class PurchaseVerifyJob extends BaseJob<PurchaseVerification> {
    ShopApi api;
    private final PurchaseVerification.Request request;

    public PurchaseVerifyJob(String orderId, String productId, String purchaseToken, String project, String appId, String eventId) {
        super(eventId);
        request = new PurchaseVerification.Request(orderId, productId, purchaseToken, project, appId);
    }

    @Override
    protected BaseRequest<PurchaseVerification> createCallback() {
        return new Event(eventId, request.purchase_token);
    }

    @Override
    protected PurchaseVerification runOperation() throws Throwable {
        // data may be null; the Event's accessors allow for that.
        return api.verifyPurchase(request).data;
    }

    public static class Event extends BaseRequest<PurchaseVerification> {
        public final String purchaseToken;

        public Event(String eventId, String purchaseToken) {
            super(eventId);
            this.purchaseToken = purchaseToken;
        }

        public boolean isVerified() {
            // A null answer counts as not verified.
            return data != null && data.verified;
        }

        public PurchaseVerification.Redirect getRedirect() {
            return data == null ? null : data.redirect;
        }

        public String getMessage() {
            // Priority: the server message, then the answer's own message, then errorDetail, which
            // may itself be empty.
            if (!TextUtils.isEmpty(serverMessage)) return serverMessage;
            if (data != null && !TextUtils.isEmpty(data.message)) return data.message;
            return errorDetail;
        }

        public boolean hasMessage(Context context) {
            // True only when getMessage yields non-empty text.
            return !TextUtils.isEmpty(getMessage());
        }
    }
}
