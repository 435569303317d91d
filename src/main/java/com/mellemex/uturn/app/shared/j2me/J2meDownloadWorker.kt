/*
 * Downloads and installs one Java game as a WorkManager background job, using the game id passed
 * in its input data. doWork runs on the injected I/O dispatcher, checks that storage is ready, and
 * loads the game from the repository. It then hands the game to the installer while publishing
 * percent progress, and records the installer's pair result through the repository. Cancellation
 * is rethrown, and other failures are logged and turned into a retry or a failure.
 */
package com.mellemex.uturn.app.shared.j2me

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.mellemex.uturn.app.di.IoDispatcher
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import app.j2me.JarNormalizer
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import timber.log.Timber

@HiltWorker
class J2meDownloadWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted parameters: WorkerParameters,
    private val repository: J2meRepository,
    private val installer: JavaGameInstaller,
    @IoDispatcher private val io: CoroutineDispatcher,
) : CoroutineWorker(context, parameters) {

    override suspend fun doWork(): Result = withContext(io) {
        val id = inputData.getString(GAME_ID) ?: return@withContext Result.failure()
        if (!repository.isStorageReady()) return@withContext Result.failure()
        try {
            val game = repository.findGame(id) ?: return@withContext Result.failure()
            setProgress(workDataOf(PROGRESS to 0))
            // Starting at -1 means the first reported percent always differs and is published;
            // after that, repeated values are skipped so that identical progress is not written
            // again.
            var lastPercent = -1
            val installed = installer.install(game) { percent ->
                if (percent != lastPercent) {
                    lastPercent = percent
                    setProgress(workDataOf(PROGRESS to percent))
                }
            }
            repository.installGame(game, installed.first, installed.second)
            Result.success()
        } catch (error: CancellationException) {
            // Rethrowing lets cancellation stop the coroutine instead of being logged and reported
            // as an ordinary failure.
            throw error
        } catch (error: Exception) {
            Timber.e(error, "Java game download failed game=%s attempt=%d", id, runAttemptCount)
            // Only I/O failures other than JarException are retried, and only while fewer than two attempts ran.
            if (error is IOException && error !is JarNormalizer.JarException && runAttemptCount < 2) Result.retry()
            else Result.failure()
        }
    }

    companion object {
        const val TAG = "j2me-download"
        const val GAME_TAG_PREFIX = "j2me-game:"
        const val GAME_ID = "j2me-game-id"
        const val PROGRESS = "progress"

        /**
         * Gives each game its own unique work name, for example id "abc" gives
         * "j2me-download:abc".
         */
        fun workName(id: String) = "j2me-download:$id"
    }
}
