/*
 * Schedules one-off WorkManager jobs that need a connected network and watches them. Each worker
 * class is one unique work name, so enqueueing it again lets the ExistingWorkPolicy settle old
 * versus new requests.
 */
package de.lorletec.api.utils

import android.content.Context
import android.os.Build
import androidx.lifecycle.LifecycleOwner
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import app.contracts.ResultCallback
import app.util.toContext
import java.util.UUID

object WorkScheduler {

    //region schedule
    @JvmStatic
    fun enqueueUnique(context: Context?, workerClass: Class<out ListenableWorker>,
                      inputData: Data?, tag: String?,
                      existingWorkPolicy: ExistingWorkPolicy): UUID? {
        // Without a context nothing is enqueued and no id is returned.
        if (context == null) return null
        val b = OneTimeWorkRequest.Builder(workerClass).setConstraints(connectedNetworkConstraints())
                .apply { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST) }
        inputData?.run { b.setInputData(this) }
        tag?.run { b.addTag(this) }
        val work = b.build()
        WorkManager.getInstance(context)
                .enqueueUniqueWork(workerClass.simpleName, existingWorkPolicy, work)
        return work.id
    }

    @JvmStatic
    fun enqueueReplace(context: Context?, workerClass: Class<out ListenableWorker>) {
        enqueueUnique(context, workerClass, null, null, ExistingWorkPolicy.REPLACE)
    }

    @JvmStatic
    fun enqueueWithData(context: Context?, workerClass: Class<out ListenableWorker>, inputData: Data?) {
        enqueueUnique(context, workerClass, inputData, null, ExistingWorkPolicy.REPLACE)
    }

    @JvmStatic
    fun getOutputDataByTag(context: Context, tag: String): Data? {
        val future = WorkManager.getInstance(context).getWorkInfosByTag(tag)
        try {
            // get() blocks the calling thread until WorkManager answers; the result is the
            // progress data of the first unfinished work with this tag, and null when all are
            // finished, none exist or the lookup throws.
            val list = future.get()
            if (list.isNullOrEmpty()) return null
            list.forEach {
                if (!it.state.isFinished) return it.progress
            }
        } catch (e: Exception) {
            e.printStackTrace();
        }
        return null
    }

    @JvmStatic
    fun connectedNetworkConstraints() = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
    //endregion

    //region observe result
    fun observeWork(activity: LifecycleOwner, workId: String?, callback: ResultCallback<Data?>?) {
        if (workId.isNullOrEmpty()) return
        val manager = WorkManager.getInstance(activity.toContext())
        // Throws IllegalArgumentException when workId is not a UUID string.
        val id = UUID.fromString(workId)
        val wi = manager.getWorkInfoByIdLiveData(id)
        // Any finished state, including failed or cancelled, removes this owner's observers and
        // passes the output data to onSuccess, so the callback fires at most once per call.
        wi.observe(activity) {
            if (it?.state?.isFinished == true) {
                wi.removeObservers(activity)
                callback?.onSuccess(it.outputData)
            }
        }
    }
    //endregion
}
