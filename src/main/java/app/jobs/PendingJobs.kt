/*
 * Returns the scheduler's pending jobs exactly as allPendingJobs reports them.
 */
package app.jobs

import android.app.job.JobInfo
import android.app.job.JobScheduler

object PendingJobs {
    fun pendingJobs(jobScheduler: JobScheduler): List<JobInfo> {
        return jobScheduler.allPendingJobs
    }
}
