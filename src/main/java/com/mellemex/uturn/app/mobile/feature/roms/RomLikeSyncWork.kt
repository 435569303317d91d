/*
 * Background job that replays the logged-in user's pending ROM likes through RomLikeSyncer once a
 * network connection is available. enqueue schedules it as unique one-time work under a fixed
 * name. doWork reads the user from SessionManager, stops for good after the attempt cap, and
 * otherwise asks WorkManager to retry with exponential backoff until the syncer reports COMPLETE.
 */
package com.mellemex.uturn.app.mobile.feature.roms

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.session2.SessionManager
import app.troubleshooting.RomLikeSyncer
import app.troubleshooting.SyncResult
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import timber.log.Timber
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

@HiltWorker
class RomLikeSyncWork @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParams: WorkerParameters,
    private val coordinator: RomLikeSyncer,
    private val sessionManager: SessionManager,
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        return try {
            // With no logged-in user there is nothing to replay, so the work ends as success
            // instead of retrying.
            val userId = sessionManager.getLoggedInUserId()
                ?: return Result.success()

            // runAttemptCount is 0 on the first run, so runs 0 to 4 sync and the sixth run fails
            // permanently.
            if (runAttemptCount >= MAX_WORKER_RUN_ATTEMPTS) {
                return Result.failure()
            }

            // Any result other than COMPLETE is treated as unfinished and retried with backoff.
            if (coordinator.replayPendingLikes(userId) == SyncResult.COMPLETE) {
                Result.success()
            } else {
                Result.retry()
            }
        } catch (cancelled: CancellationException) {
            // Rethrown so that a cancelled coroutine is not turned into a retry by the generic
            // catch below.
            throw cancelled
        } catch (e: Exception) {
            Timber.d(e, "Community ROM-like worker failed")
            Result.retry()
        }
    }

    companion object {
        private const val UNIQUE_WORK_NAME = "community-rom-like-sync"
        private const val MAX_WORKER_RUN_ATTEMPTS = 5

        fun enqueue(
            workManager: WorkManager,
            replace: Boolean = false,
        ) {
            // Exponential backoff from 30 seconds doubles per retry: 30s, 60s, 120s, and so on.
            val request = OneTimeWorkRequestBuilder<RomLikeSyncWork>()
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build(),
                )
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
                .build()

            // KEEP leaves an existing job with this name untouched; replace=true cancels it and
            // queues this request instead.
            workManager.enqueueUniqueWork(
                UNIQUE_WORK_NAME,
                if (replace) ExistingWorkPolicy.REPLACE else ExistingWorkPolicy.KEEP,
                request,
            )
        }
    }
}
