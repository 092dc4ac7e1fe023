/*
 * Injects the ShopApi on the IO dispatcher, pays the checkout with its product and project, and
 * posts ACTION_PAYMENT_DONE through SendBeaconDataWorkerJob.postResult. A null error reports
 * success; otherwise the exception message is reported. A missing EXTRA_ID fails without posting
 * anything.
 */
package de.lorletec.api.job

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import app.di.AppInjector
import de.lorletec.core.api.interfaces.ShopApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Pays the checkout (EXTRA_ID) shown at a terminal QR code with the app; the outcome is posted as
 * ACTION_PAYMENT_DONE.
 */
class PayWithMobileWorkerJob(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    lateinit var api: ShopApi

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        // Must run before api is used, because reading an unset lateinit throws.
        AppInjector.inject(this@PayWithMobileWorkerJob, applicationContext)
        val checkoutId = inputData.getString("EXTRA_ID")
        if (checkoutId.isNullOrEmpty()) return@withContext Result.failure()
        val error = try {
            api.payWithMobile(checkoutId, mapOf(
                "product_id" to inputData.getString("EXTRA_PRODUCT_ID").orEmpty(),
                "project" to inputData.getString("EXTRA_PROJECT").orEmpty()))
            null
        } catch (e: Exception) {
            // An exception without a message becomes "", so a failure is never mistaken for
            // success.
            e.localizedMessage ?: ""
        }
        SendBeaconDataWorkerJob.postResult(applicationContext, "de.lorletec.ACTION_PAYMENT_DONE", error)
        // On failure the message is also returned as EXTRA_MESSAGE in the output data.
        if (error == null) Result.success() else Result.failure(Data.Builder().putString("EXTRA_MESSAGE", error).build())
    }
}
