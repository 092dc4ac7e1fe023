package de.lorletec.api.job

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import app.di.AppInjector
import app.payment.PaymentEvent
import app.payment.PaymentEventHolder
import de.lorletec.common.lifecycle.ViewModelFactory
import de.lorletec.core.api.interfaces.PoiApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Check-in after a check-in QR code was scanned: at a room (EXTRA_ROOM_ID) or at a POI
 * (EXTRA_POI_ID with the hardware, app and kiosk device ids). The outcome is posted as
 * ACTION_CHECKIN_DONE, after the ACTION_CHECKIN_START the scan posted.
 */
class SendBeaconDataWorkerJob(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    lateinit var api: PoiApi

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        AppInjector.inject(this@SendBeaconDataWorkerJob, applicationContext)
        val roomId = inputData.getString("EXTRA_ROOM_ID")
        val poiId = inputData.getString("EXTRA_POI_ID")
        val error = try {
            when {
                !roomId.isNullOrEmpty() -> api.roomCheckin(roomId)
                !poiId.isNullOrEmpty() -> api.checkinByQr(poiId, mapOf(
                    "hw_device_id" to inputData.getString("EXTRA_HW_DEVICE_ID").orEmpty(),
                    "app_device_id" to inputData.getString("EXTRA_APP_DEVICE_ID").orEmpty(),
                    "kiosk_id" to inputData.getString("EXTRA_KIOSK_ID").orEmpty()))
                else -> return@withContext Result.failure()
            }
            null
        } catch (e: Exception) {
            e.localizedMessage ?: ""
        }
        postResult(applicationContext, "de.lorletec.ACTION_CHECKIN_DONE", error)
        if (error == null) Result.success() else Result.failure(Data.Builder().putString("EXTRA_MESSAGE", error).build())
    }

    companion object {
        /** Posts the outcome to the screens that follow payment and check-in events. */
        @JvmStatic
        fun postResult(context: Context, action: String, error: String?) {
            val app = context.applicationContext
            if (app is ViewModelFactory) {
                app.create(PaymentEventHolder::class.java).postEvent(PaymentEvent(action).apply {
                    resultCode = if (error == null) android.app.Activity.RESULT_OK else android.app.Activity.RESULT_CANCELED
                    label = error
                })
            }
        }
    }
}
