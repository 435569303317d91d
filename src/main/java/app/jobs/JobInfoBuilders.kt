/*
 * Sets the network a job requires on a JobInfo builder, passing the request straight through, null
 * included.
 */
package app.jobs

import android.app.job.JobInfo
import android.net.NetworkRequest

object JobInfoBuilders {
    fun applyRequiredNetwork(builder: JobInfo.Builder, request: NetworkRequest?) {
        builder.setRequiredNetwork(request)
    }
}
