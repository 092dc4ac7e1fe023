package work.scheduling

import android.app.job.JobScheduler

internal object WorkJobScheduler {
    /**
     * @return the scheduler for the WorkManager job namespace of [jobScheduler]
     */
    fun forWorkManagerNamespace(jobScheduler: JobScheduler): JobScheduler {
        // A different namespace string yields a separate set of jobs.
        return jobScheduler.forNamespace("androidx.work.systemjobscheduler")
    }
}
