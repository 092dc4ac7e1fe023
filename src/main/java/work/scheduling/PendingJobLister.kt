/*
 * Singleton returning every job pending in the given scheduler.
 */
package work.scheduling

import android.app.job.JobInfo
import android.app.job.JobScheduler

internal object PendingJobLister {
    fun listPendingJobs(scheduler: JobScheduler): List<JobInfo> = scheduler.allPendingJobs
}
