/*
 * Execute follows one of three paths. With withCustomerOnly, it only syncs the shop customer into
 * preferences and returns null. This check comes first, so it wins over a callback. Without a
 * callback, it returns the result of authService.loadShopPaymentSettings. Otherwise it syncs the
 * customer, loads countries and passes the customer to the callback through runOnUiWith.
 * syncCustomer is the shared step that writes CUSTOMER_ID, has_address and has_cards.
 */
package de.lorletec.core.jobs.project

import androidx.lifecycle.LifecycleOwner
import app.contracts.SessionState
import app.discount.CustomerRequest
import app.discount.Order
import app.payment.AutopaymentHintStep
import app.projectstate.ListUtils
import app.request.RequestHandler
import de.lorletec.api.job.base.CoroutineUiJob
import de.lorletec.core.api.interfaces.ProfileApi
import de.lorletec.core.api.interfaces.ShopApi
import de.lorletec.core.api.service.AuthService
import de.lorletec.core.api.service.ProfileService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class LoadShopSettingsJob(lifecycleOwner: LifecycleOwner) : CoroutineUiJob<AutopaymentHintStep?>(lifecycleOwner) {

    lateinit var authService: AuthService

    private var resultCallback: Function1<Order?, Unit>? = null

    private var customerOnly = false

    lateinit var shopApi: ShopApi

    lateinit var profileApi: ProfileApi

    lateinit var settings: SessionState

    /** countries */
    private fun loadCountries(): Map<String, String> {
        // The countries are fetched again and stored in settings only when the COUNTRY_LANG_LOADED
        // mark is older than one hour; otherwise the saved list is used.
        val countries = if (prefs.isExpired("COUNTRY_LANG_LOADED", RequestHandler.ONE_HOUR_MILLIS)) {
            val list = ProfileService.getAndSaveCountries(profileApi)
            settings.setCountries(list)
            list
        } else ListUtils.getSavedCountries()
        if (countries == null) {
            return emptyMap()
        }
        // Null entries are dropped, and if two countries share a code, associate keeps the later
        // name.
        return countries.filterNotNull().associate { country -> country.run { code to name } }
    }

    private fun syncCustomer(): Order? {
        var customer: Order? = null
        // load the shop customer, create it if there is none
        if (!settings.isLoggedOut()) {
            val customerId = settings.getCurrentUser().getAccountId()
            val paymentDetails = "payment_details.payment_cards,shipping_address,billing_address"
            val customers = shopApi.getCustomer(paymentDetails, customerId, null, null).data
            // A logged-in user with no shop customer gets one created from the profile id and
            // account name; if addCustomer returns no data, the preferences below are cleared.
            customer = if (customers.isNullOrEmpty()) {
                shopApi.addCustomer(CustomerRequest(settings.getProfileId(), settings.getAccount().getName()), customerId).data
            } else {
                customers[0]
            }
        }
        // update customer and payment settings
        val e = prefs.edit()
        // When logged out or without a customer, the keys are removed so values from an earlier
        // customer do not remain.
        if (customer == null) {
            // no customer
            e.remove("CUSTOMER_ID")
                .remove("has_address")
                .remove("has_cards")
                .apply()
        } else {
            // set customer details
            val hasCards = customer.payment_details?.payment_cards?.isEmpty() == false
            // `?.isEmpty() == false` is true only for a present, non-empty value; a null billing
            // address makes has_address false even when a shipping address exists.
            val hasBilling = customer.billing_address?.isEmpty() == false
            val hasShipping = customer.shipping_address?.isEmpty() == false
            // set customer ID, address and cards presence
            e.putString("CUSTOMER_ID", customer._id)
                .putBoolean("has_address", hasBilling && hasShipping)
                .putBoolean("has_cards", hasCards)
                .apply()
        }
        return customer
    }

    private suspend fun loadShopSettingsInt(scope: CoroutineScope) {
        // load shop customer
        val loadCustomer = scope.async { syncCustomer() }
        val customer = loadCustomer.await()
        // load countries
        val loadCountries = scope.async { loadCountries() }
        loadCountries.await()
        runOnUiWith(resultCallback, customer)
    }

    fun withCustomerOnly(): LoadShopSettingsJob {
        customerOnly = true
        return this
    }

    fun withCallback(callback: Function1<Order?, Unit>): LoadShopSettingsJob {
        resultCallback = callback
        return this
    }

    override suspend fun execute(scope: CoroutineScope): AutopaymentHintStep? {
        // only sync the shop customer, no result
        if (customerOnly) {
            syncCustomer()
            return null
        }
        // no callback -> load the shop payment settings
        val fn = resultCallback
        if (fn == null) {
            return authService.loadShopPaymentSettings(settings)
        }
        // load shop customer and countries
        loadShopSettingsInt(scope)
        return null
    }
}
