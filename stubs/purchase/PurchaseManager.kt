// Stand-in for the Play Billing purchase flow (the billing library is not on Maven Central): the store answers "unpaid" unless a test sets a purchase.
package purchase

import android.app.Activity
import purchases.BillingError

/**
 * Connects to the store, buys [productId] and acknowledges a verified purchase. The store here
 * has no purchases: [purchase] reports USER_CANCELED unless a test called [setStorePurchase].
 */
class PurchaseManager(
    private val activity: Activity,
    @Suppress("UNUSED_PARAMETER") apiClient: Any?,
    private val productId: String,
    private val offerId: String,
    private val callback: PurchaseCallback
) {
    private var connected = false

    fun start() {
        connected = true
        callback.onPurchaseReady()
    }

    fun purchase() {
        val bought = storePurchase
        when {
            !connected -> callback.onPurchaseFailed(BillingError.BILLING_UNAVAILABLE, BILLING_UNAVAILABLE)
            bought == null -> callback.onPurchaseFailed(BillingError.USER_CANCELED, USER_CANCELED)
            else -> callback.onPurchaseCompleted(bought.first, productId, bought.second)
        }
    }

    /** Acknowledges the purchase the backend verified, then reports success with the page to open. */
    fun verifyPurchase(purchaseToken: String?, redirectUrl: String?) {
        if (purchaseToken != null && purchaseToken == storePurchase?.second) {
            callback.onPurchaseSuccess(redirectUrl)
        } else {
            callback.onPurchaseFailed(BillingError.VERIFICATION, 0)
        }
    }

    /** The store is not there at all: nothing to retry, the screen closes. */
    fun shouldFinish(error: BillingError, responseCode: Int) = error == BillingError.BILLING_UNAVAILABLE

    fun isRetryable(error: BillingError, responseCode: Int) = error != BillingError.BILLING_UNAVAILABLE

    fun release() {
        connected = false
    }

    companion object {
        private const val USER_CANCELED = 1
        private const val BILLING_UNAVAILABLE = 3

        /** Order id and purchase token the store returns; only tests set one. */
        private var storePurchase: Pair<String, String>? = null

        @JvmStatic
        fun setStorePurchase(orderId: String?, purchaseToken: String?) {
            storePurchase = if (orderId == null || purchaseToken == null) null else orderId to purchaseToken
        }
    }
}
