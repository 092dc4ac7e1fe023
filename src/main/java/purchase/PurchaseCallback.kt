package purchase

import purchases.BillingError

/**
 * What the purchase flow reports to its screen.
 */
interface PurchaseCallback {
    fun onPurchaseReady()
    fun onPurchaseCompleted(orderId: String, productId: String, purchaseToken: String)
    fun onPurchaseSuccess(redirectTo: String?)
    fun onPurchaseFailed(error: BillingError, responseCode: Int)
}
