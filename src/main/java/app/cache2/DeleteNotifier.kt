package app.cache2

import android.content.Context
import app.archive.GameCacheManager
import app.model.Game
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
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
                // Runs inside the coordination session, so no session starts on a cache while it is deleted.
                afterSession(context)
            }
            return DeleteStatus.COMPLETED
        }
    }

    /** Waits until a cache deletion running under the coordination lock has finished. */
    fun awaitDeletion(context: Context) = CacheSessions.runCoordinated(context) { }

    /** The cache limits the advanced settings offer, smallest first (the automatic limit lies between 128 MiB and 2 GiB). */
    fun cacheSizes(): List<Long> = listOf(256L, 512L, 1024L, 2048L, 4096L).map { it * 1024L * 1024L }

    private fun fileSize(file: File): Long = CacheManager.measureSize(file)

    /** A file or directory already gone counts as deleted. */
    private fun deleteFile(file: File): Boolean = !file.exists() || file.deleteRecursively()

    /** Every game's cache directory (root/v2/system id/game key) with its system id. */
    private fun listGameCacheFiles(context: Context): List<Pair<String, File>> =
        CacheManager.getCategoryDirectories(context, CacheCategory.ROM_MATERIALIZED).flatMap { root ->
            File(root, "v2").listFiles().orEmpty().filter { it.isDirectory }.flatMap { system ->
                system.listFiles().orEmpty().filter { it.isDirectory }.map { system.name to it }
            }
        }

    private fun snapshot(file: File, systemId: String, category: CacheCategory) = CacheEntrySnapshot(
        path = file.absolutePath,
        size = fileSize(file),
        lastAccessedAt = CacheDirectories.lastAccessTime(file),
        systemId = systemId,
        grouped = file.isDirectory && CacheDirectories.isGroup(file),
        category = category,
        sessionOnly = file.listFiles().orEmpty().any { GameCacheManager.isSessionOnly(it) },
    )

    /**
     * Deletes session-only entries, then entries in the planner's order while their category is
     * over its limit or the whole cache is over the effective limit.
     */
    private fun enforceLimits(context: Context, limits: CachePolicy) {
        val entries = listGameCacheFiles(context).map { (systemId, dir) -> snapshot(dir, systemId, CacheCategory.ROM_MATERIALIZED) } +
            CacheCategory.entries.filter { it != CacheCategory.ROM_MATERIALIZED }.flatMap { category ->
                CacheManager.getCategoryDirectory(context, category).listFiles().orEmpty().map { snapshot(it, "", category) }
            }
        val usage = entries.groupBy { it.category }.mapValues { (_, values) -> values.sumOf { it.size } }.toMutableMap()
        var total = usage.values.sum()
        for (entry in CacheEvictionPlanner.selectEvictions(entries, limits.categoryLimits)) {
            val categoryOver = usage.getValue(entry.category) > (limits.categoryLimits[entry.category] ?: Long.MAX_VALUE)
            if (!entry.sessionOnly && !categoryOver && total <= limits.effectiveLimitBytes) continue
            if (deleteFile(File(entry.path))) {
                usage[entry.category] = usage.getValue(entry.category) - entry.size
                total -= entry.size
            }
        }
    }

    /** Deletes the game caches marked for eviction once their session ended. */
    private fun afterSession(context: Context) {
        listGameCacheFiles(context).map { it.second }
            .filter { dir -> dir.listFiles().orEmpty().any { GameCacheManager.isEvictAfterSession(it) } }
            .forEach { dir -> if (!deleteFile(dir)) Timber.w("Unable to evict game cache: ${dir.absolutePath}") }
    }

    /**
     * Waits until no cache delete holds the coordination lock, so a new cache session starts after
     * a running eviction instead of beside it.
     */
    suspend fun awaitPendingDeletes(context: Context) {
        withContext(Dispatchers.IO) { CacheSessions.runCoordinated(context) {} }
    }
}
