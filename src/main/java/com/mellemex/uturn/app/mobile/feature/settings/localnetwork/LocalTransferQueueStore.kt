/*
 * Persists the transfer queue as one JSON string in SharedPreferences through the Gson-based
 * codec. Saving keeps every non-completed job but only the 20 most recently updated completed
 * ones, then writes with commit or apply as the caller chooses.
 */
package com.mellemex.uturn.app.mobile.feature.settings.localnetwork

import android.content.SharedPreferences
import com.mellemex.uturn.app.mobile.feature.settings.localnetwork.LocalNetworkPeerManager.TransferJob
import com.mellemex.uturn.app.mobile.feature.settings.localnetwork.LocalNetworkPeerManager.TransferJobStatus
import com.google.gson.Gson
import dagger.Lazy
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LocalTransferQueueStore @Inject constructor(
    private val gson: Gson,
    private val sharedPreferences: Lazy<SharedPreferences>
) {
    private val serializer = TransferJobJsonCodec(gson)

    fun loadJobs(): List<TransferJob> =
        sharedPreferences.get().getString(QUEUE_KEY, null)?.let(serializer::parseJobs).orEmpty()

    fun saveJobs(jobs: List<TransferJob>, commit: Boolean) {
        val completed = jobs
            .filter { it.status == TransferJobStatus.COMPLETED }
            .sortedWith(UpdatedAtComparator())
            .take(MAX_COMPLETED_JOBS)
        val active = jobs.filter { it.status != TransferJobStatus.COMPLETED }
        // Active jobs come first, so when an id appears in both lists distinctBy keeps the active
        // entry; duplicates among completed jobs can leave fewer than 20.
        val unique = (active + completed).distinctBy { it.id }

        sharedPreferences.get()
            .edit()
            .putString(QUEUE_KEY, serializer.toJson(unique))
            .also { editor ->
                if (commit) editor.commit() else editor.apply()
            }
    }

    /**
     * Swaps the arguments so the newest updatedAt sorts first, e.g. 300, 200, 100.
     */
    private class UpdatedAtComparator : Comparator<TransferJob> {
        override fun compare(left: TransferJob, right: TransferJob): Int =
            compareValues(right.updatedAt, left.updatedAt)
    }

    companion object {
        private const val QUEUE_KEY = "local_transfer_queue_v1"
        private const val MAX_COMPLETED_JOBS = 20
    }
}
