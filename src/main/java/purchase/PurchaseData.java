package purchase;

import f6.c_2;

/**
 * Holder for purchase details with public mutable fields. The constructor sets all six and checks
 * none for null.
 */
public class PurchaseData {
    @c_2("type")
    public String type;

    @c_2("packageName")
    public String packageName;

    @c_2("orderId")
    public String orderId;

    @c_2("productId")
    public String productId;

    @c_2("purchaseToken")
    public String purchaseToken;

    @c_2("provider")
    public String provider;

    public PurchaseData(String type, String packageName, String orderId, String productId, String purchaseToken, String provider) {
        this.type = type;
        this.packageName = packageName;
        this.orderId = orderId;
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        this.provider = provider;
    }
}
