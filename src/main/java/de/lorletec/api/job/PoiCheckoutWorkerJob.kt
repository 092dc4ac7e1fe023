/*
 * Injects the PoiApi on the IO dispatcher, checks the visit in or out, and posts
 * ACTION_CHECKOUT_DONE through SendBeaconDataWorkerJob.postResult. A null error reports success;
 * otherwise the exception message is reported. A missing EXTRA_ID fails without posting.
 */
package de.lorletec.api.job

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import app.di.AppInjector
import de.lorletec.core.api.interfaces.PoiApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Checks the user in (EXTRA_ACTION true) or out of the POI (EXTRA_ACTIVITY_ID) of the visit
 * EXTRA_ID; the outcome is posted as ACTION_CHECKOUT_DONE.
 */
class PoiCheckoutWorkerJob(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    lateinit var api: PoiApi

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        // Must come before api is used, since api is lateinit.
        AppInjector.inject(this@PoiCheckoutWorkerJob, applicationContext)
        val id = inputData.getString("EXTRA_ID")
        if (id.isNullOrEmpty()) return@withContext Result.failure()
        val error = try {
            // Without EXTRA_ACTION the call is a check-out (false); the activity id is passed even
            // when it is null.
            api.poiCheckout(id, inputData.getString("EXTRA_ACTIVITY_ID"), inputData.getBoolean("EXTRA_ACTION", false))
            null
        } catch (e: Exception) {
            // A missing message becomes "", so failure still differs from the null of success.
            e.localizedMessage ?: ""
        }
        SendBeaconDataWorkerJob.postResult(applicationContext, "de.lorletec.ACTION_CHECKOUT_DONE", error)
        if (error == null) Result.success() else Result.failure(Data.Builder().putString("EXTRA_MESSAGE", error).build())
    }
}
