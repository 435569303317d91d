package com.mellemex.uturn.app.shared.savesync

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.flow.mapping.SettingsManager
import app.session.CoreNotifications
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import savesync.SaveSyncManager
import timber.log.Timber
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

@HiltWorker
class SaveSyncWork @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted params: WorkerParameters,
    private val saveSyncManager: SaveSyncManager,
    private val settingsManager: SettingsManager,
    private val notificationsManager: CoreNotifications,
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        // Sync switched off or not possible on this device: nothing to do, not a failure.
        if (!saveSyncManager.isSaveSyncEnabled() || !saveSyncManager.canSync()) {
            return Result.success()
        }
        return try {
            if (saveSyncManager.sync()) Result.success() else Result.retry()
        } catch (cancelled: CancellationException) {
            throw cancelled
        } catch (e: Exception) {
            Timber.d(e, "Save sync worker failed")
            Result.retry()
        }
    }

    companion object {
        private const val UNIQUE_AUTO_WORK_NAME = "save-sync-auto"

        /** Queues an automatic sync after [delayMillis]; one already queued is kept unless [policy] replaces it. */
        fun enqueueAutoWork(context: Context, delayMillis: Long, policy: ExistingWorkPolicy = ExistingWorkPolicy.KEEP) {
            val request = OneTimeWorkRequestBuilder<SaveSyncWork>()
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build(),
                )
                .setInitialDelay(delayMillis, TimeUnit.MILLISECONDS)
                .build()
            WorkManager.getInstance(context)
                .enqueueUniqueWork(UNIQUE_AUTO_WORK_NAME, policy, request)
        }
    }
}
