/*
 * Returns a view of the job scheduler limited to one fixed namespace string, so work done through
 * it stays in that namespace.
 */
package app.jobs

import android.app.job.JobScheduler

object WorkSchedulerNamespace {
    fun namespacedScheduler(jobScheduler: JobScheduler): JobScheduler =
        jobScheduler.forNamespace("androidx.work.systemjobscheduler")
}
