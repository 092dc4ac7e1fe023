/*
 * Injects the ShopApi on the IO dispatcher, starts the solarium session for the facility with its
 * id, facility, product and project, and posts ACTION_SOLARIUM_DONE through
 * SendBeaconDataWorkerJob.postResult. A null error reports success; otherwise the exception
 * message is reported. A missing EXTRA_FACILITY_ID fails without posting.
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
 * Starts the paid solarium session of a scanned solarium QR code (facility, product); the outcome is
 * posted as ACTION_SOLARIUM_DONE.
 */
class SolariumQrWorkerJob(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    lateinit var api: ShopApi

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        // Must run before api is read, since api is lateinit.
        AppInjector.inject(this@SolariumQrWorkerJob, applicationContext)
        val facilityId = inputData.getString("EXTRA_FACILITY_ID")
        if (facilityId.isNullOrEmpty()) return@withContext Result.failure()
        val error = try {
            // The facility id goes in the call itself; each body extra that is absent is sent as
            // "".
            api.startSolarium(facilityId, mapOf(
                "id" to inputData.getString("EXTRA_ID").orEmpty(),
                "facility" to inputData.getString("EXTRA_FACILITY").orEmpty(),
                "product_id" to inputData.getString("EXTRA_PRODUCT_ID").orEmpty(),
                "project" to inputData.getString("EXTRA_PROJECT").orEmpty()))
            null
        } catch (e: Exception) {
            // A missing message becomes "", so failure still differs from success.
            e.localizedMessage ?: ""
        }
        SendBeaconDataWorkerJob.postResult(applicationContext, "de.lorletec.ACTION_SOLARIUM_DONE", error)
        // The failure message is returned as EXTRA_MESSAGE.
        if (error == null) Result.success() else Result.failure(Data.Builder().putString("EXTRA_MESSAGE", error).build())
    }
}
