/*
 * Gson-mapped record of a purchase. Each public field is read from or written to the JSON key of
 * the same name, and the constructor fills all six fields in parameter order.
 */
package purchase;

import com.google.gson.annotations.SerializedName;

public class PurchaseData {
    @SerializedName("type")
    public String type;

    @SerializedName("packageName")
    public String packageName;

    @SerializedName("orderId")
    public String orderId;

    @SerializedName("productId")
    public String productId;

    @SerializedName("purchaseToken")
    public String purchaseToken;

    @SerializedName("provider")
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
