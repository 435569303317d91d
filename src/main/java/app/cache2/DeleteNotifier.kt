package app.cache2

import android.content.Context
import app.archive.GameCacheManager
import app.model.Game
import java.io.File
import timber.log.Timber

object DeleteNotifier {

    data class DeleteNotifierResult(val status: DeleteStatus, val bytes: Long = 0)
    enum class DeleteStatus {
        DEFERRED_ACTIVE_SESSION,
        COMPLETED,
    }

    class EvictGameCache(
        private val context: Context,
        private val game: Game,
    ) {
        fun run(): DeleteNotifierResult {
            // Without coordination the cache is only marked for eviction after the session, and
            // nothing is deleted now.
            val session = CacheSessions.acquireCoordination(context) ?: run {
                GameCacheManager.markEvictAfterSession(context, game)
                return DeleteNotifierResult(DeleteStatus.DEFERRED_ACTIVE_SESSION)
            }

            session.use {
                var bytesFreed = 0L
                // Size is measured before deleting and only counted if the delete succeeds. A
                // directory already gone is not logged.
                GameCacheManager.allCacheDirs(context, game).forEach { dir ->
                    val size = fileSize(dir)
                    if (deleteFile(dir)) {
                        bytesFreed += size
                    } else if (dir.exists()) {
                        Timber.w("Unable to evict game cache: ${dir.absolutePath}")
                    }
                }
                return DeleteNotifierResult(DeleteStatus.COMPLETED, bytesFreed)
            }
        }
    }

    class SafeFullCleanup(private val context: Context) {
        fun run(): DeleteStatus {
            // When deferred, nothing is marked for a later run, unlike EvictGameCache.
            val session = CacheSessions.acquireCoordination(context) ?: return DeleteStatus.DEFERRED_ACTIVE_SESSION
            session.use {
                Timber.i("Running safe full managed-game-cache cleanup")
                listGameCacheFiles(context).map { it.second }.forEach { file ->
                    if (!deleteFile(file)) {
                        Timber.w("Unable to fully delete cache entry: ${file.absolutePath}")
                    }
                }
            }
            return DeleteStatus.COMPLETED
        }
    }

    class ActiveSessionSetup(private val context: Context) {
        fun run(): DeleteStatus {
            val session = CacheSessions.acquireCoordination(context) ?: return DeleteStatus.DEFERRED_ACTIVE_SESSION
            session.use {
                val limits = CacheManager.loadPolicy(context)
                enforceLimits(context, limits)
            }
            // Runs after the coordination session has been closed, not inside it.
            afterSession(context)
            return DeleteStatus.COMPLETED
        }
    }

}
