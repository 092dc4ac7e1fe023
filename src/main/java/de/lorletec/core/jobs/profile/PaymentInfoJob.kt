package de.lorletec.core.jobs.profile

import androidx.lifecycle.LifecycleOwner
import app.contracts.SessionState
import app.model.BankAndPassportInfo
import app.model.PrivateInfo
import app.api.QueryUtils
import app.payment.NameValuePair
import app.util.firstNotNull
import com.google.gson.Gson
import de.lorletec.api.job.base.CoroutineUiJob
import de.lorletec.core.api.interfaces.ShopApi
import de.lorletec.core.api.service.AuthService
import de.lorletec.core.api.service.ProfileService
import kotlinx.coroutines.CoroutineScope

/**
 * Job that enables in-gym purchases on the bank account of the private data
 * when the shop customer has payment cards.
 */
class PaymentInfoJob(lifecycleOwner: LifecycleOwner) : CoroutineUiJob<Unit>(lifecycleOwner) {

    lateinit var profileService: ProfileService

    lateinit var shopApi: ShopApi

    lateinit var settings: SessionState

    lateinit var gson: Gson

    lateinit var authService: AuthService

    /**
     * The new account is both the default and enabled for in-gym purchases.
     */
    private fun createDefaultBankAccount(): BankAndPassportInfo {
        return BankAndPassportInfo().apply {
            this.isDefault = true
            this.allow_in_gym_purchases = true
        }
    }

    override suspend fun execute(scope: CoroutineScope) {
        // Load the payment cards of the shop customer
        val customer = shopApi.getCustomer("payment_details.payment_cards", settings.getCurrentUser().getAccountId(), null, null)
            .data.firstNotNull()?.payment_details
        val paymentCards = customer?.payment_cards
        // No customer, no payment details or an empty card list ends the job before any private
        // data is read or written.
        if (paymentCards.isNullOrEmpty()) {
            return
        }

        // Read the id of the private data
        var privateInfo = profileService.getPrivateInfo(settings.getProfileId(), "_id")
        privateInfo = if (privateInfo == null) {
            // No private data available, so we create it and add bank account
            val info = PrivateInfo()
            info.bankAccounts = listOf(createDefaultBankAccount())
            // The created private data becomes privateInfo, so it is what gets stored at the end.
            profileService.createPrivateInfo(QueryUtils.toJsonRequestBody(gson, info), settings.getCurrentUser().getAccountId())
        } else {
            // Patch the existing private data
            val default = privateInfo.getDefaultBankAccount()
            val attributes = if (default == null) {
                // No bank account set yet, add a default one
                listOf(NameValuePair.add("bank_accounts/0", createDefaultBankAccount()))
            } else {
                // Enable allow_in_gym_purchases if bank accounts are present
                listOf(NameValuePair.set("bank_accounts/${default.index}/allow_in_gym_purchases", true))
            }
            // The update's return value is not kept, so privateInfo is still the object read
            // above.
            profileService.updatePrivateInfo(privateInfo.id, QueryUtils.toJsonRequestBody(gson, attributes))
        }
        authService.storePrivateData(privateInfo, true, true)
    }
}
