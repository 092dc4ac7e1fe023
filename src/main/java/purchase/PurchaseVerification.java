/*
 * Holds the backend's verdict on a purchase, with an optional redirect and message. Request
 * carries the order, product, token, project and app ids sent to get that verdict.
 */
package purchase;

/**
 * The backend's answer to a purchase verification.
 */
public class PurchaseVerification {
    public boolean verified;
    public Redirect redirect;
    public String message;

    public static class Redirect {
        public String url;
    }

    public static class Request {
        public final String order_id;
        public final String product_id;
        public final String purchase_token;
        public final String project;
        public final String app_id;

        /**
         * Takes camelCase arguments and stores them under the snake_case field names, in the same
         * order.
         */
        public Request(String orderId, String productId, String purchaseToken, String project, String appId) {
            this.order_id = orderId;
            this.product_id = productId;
            this.purchase_token = purchaseToken;
            this.project = project;
            this.app_id = appId;
        }
    }
}
