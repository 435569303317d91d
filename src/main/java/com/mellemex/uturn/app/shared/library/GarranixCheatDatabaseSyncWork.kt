/*
 * Runs a cheat database sync as a WorkManager coroutine job, passing the input force flag (default
 * false) to the injected manager. A failure is retried only when the manager marks it retryable
 * and attempts remain; otherwise its reason is returned under OUTPUT_ERROR, and any other result
 * counts as success.
 */
package com.mellemex.uturn.app.shared.library

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.bios2.GarranixCheatDatabaseManager
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

@HiltWorker
class GarranixCheatDatabaseSyncWork @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParameters: WorkerParameters,
    private val databaseManager: GarranixCheatDatabaseManager,
) : CoroutineWorker(context, workerParameters) {

    override suspend fun doWork(): Result {
        val force = inputData.getBoolean(INPUT_FORCE, false)
        return when (val result = databaseManager.sync(force)) {
            is GarranixCheatDatabaseManager.SyncResult.Failure -> {
                // runAttemptCount starts at 0, so with MAX_ATTEMPTS 3 the first two runs (counts 0
                // and 1) may retry and the third (count 2) fails outright, giving at most three
                // runs.
                if (result.retryable && runAttemptCount < MAX_ATTEMPTS - 1) {
                    Result.retry()
                } else {
                    Result.failure(workDataOf(OUTPUT_ERROR to result.reason))
                }
            }
            else -> Result.success()
        }
    }

    companion object {
        private const val MAX_ATTEMPTS = 3

        const val INPUT_FORCE = "force"
        const val OUTPUT_ERROR = "error"
        const val WORK_ID = "GarranixCheatDatabaseSync.v2"
    }
}
