package de.lorletec.ui.importData.work

import android.content.Context
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.model.ImportSource
import de.lorletec.core.settings.AppSettings
import java.util.UUID

/**
 * Enqueues and cancels the [ImportDataWorker]. The work carries the tag "ImportDataWorkerTag";
 * its id is kept in the settings so screens can follow it.
 */
object ImportDataWorkScheduler {
    private const val WORK_TAG = "ImportDataWorkerTag"
    private const val WORK_NAME = "ImportDataWorker"

    /**
     * @param data Runtastic token, null for Health Connect
     * @param replace replaces a running import, otherwise a running one is kept
     */
    @JvmStatic
    @JvmOverloads
    fun schedule(
        context: Context,
        source: ImportSource? = ImportSource.health_connect,
        prefs: AppSettings? = null,
        data: String? = null,
        replace: Boolean = true
    ): UUID {
        // worker types: 1 runtastic, 6 health connect (stored period), 7 health connect (3 days)
        val type = when (source) {
            ImportSource.runtastic -> 1
            ImportSource.health_connect_3days -> 7
            else -> 6
        }
        val request = OneTimeWorkRequest.Builder(ImportDataWorker::class.java)
            .setInputData(Data.Builder().putInt("EXTRA_TYPE", type).putString("EXTRA_TOKEN", data).build())
            .addTag(WORK_TAG)
            .build()
        WorkManager.getInstance(context).enqueueUniqueWork(
            WORK_NAME, if (replace) ExistingWorkPolicy.REPLACE else ExistingWorkPolicy.KEEP, request
        )
        prefs?.saveImportWorkId(request.id.toString())
        return request.id
    }

    /** Cancels the scheduled import. */
    @JvmStatic
    fun cancel(context: Context) {
        WorkManager.getInstance(context).cancelUniqueWork(WORK_NAME)
    }

    /** Cancels every import work, including one that is running. */
    @JvmStatic
    fun cancelImport(context: Context) {
        WorkManager.getInstance(context).cancelAllWorkByTag(WORK_TAG)
    }
}
