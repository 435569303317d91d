package com.mellemex.uturn.app.shared.storage.cache

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.cache2.CacheCategory
import app.cache2.CacheDirectories
import app.cache2.CacheEntrySnapshot
import app.cache2.CacheEvictionPlanner
import app.cache2.CacheManager
import app.cache2.CacheSessions
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Trims the managed game cache. LRU mode evicts entries in CacheEvictionPlanner order until every
 * category is within its limit and the total within the effective limit; ALL mode empties it.
 * Runs under the cache-session coordination lock, so it never races a session that is starting.
 */
@HiltWorker
class CacheCleanerWork @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted parameters: WorkerParameters,
) : CoroutineWorker(context, parameters) {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        val cleanAll = inputData.getBoolean(KEY_CLEAN_ALL, false)
        CacheSessions.runCoordinated(applicationContext) {
            val entries = snapshotEntries(applicationContext)
            if (cleanAll) {
                entries.forEach { File(it.path).deleteRecursively() }
            } else {
                evictOverLimit(entries)
            }
        }
        Result.success()
    }

    private fun evictOverLimit(entries: List<CacheEntrySnapshot>) {
        val policy = CacheManager.loadPolicy(applicationContext)
        val usage = entries.groupBy { it.category }.mapValues { (_, list) -> list.sumOf { it.size } }.toMutableMap()
        var total = usage.values.sum()
        for (entry in CacheEvictionPlanner.selectEvictions(entries, policy.categoryLimits)) {
            val categoryOver = (usage[entry.category] ?: 0L) > policy.categoryLimits.getValue(entry.category)
            if (!categoryOver && total <= policy.effectiveLimitBytes) break
            if (!File(entry.path).deleteRecursively()) continue
            usage[entry.category] = (usage[entry.category] ?: 0L) - entry.size
            total -= entry.size
        }
    }

    companion object {
        private const val KEY_CLEAN_ALL = "clean_all"
        private const val UNIQUE_NAME = "cache_cleaner"
        /** Work name of the older per-category cleaners that ran side by side. */
        private const val LEGACY_PARALLEL_TAG = "cache_cleaner_parallel"

        /** One entry per top-level file or directory of each category directory. */
        internal fun snapshotEntries(context: Context): List<CacheEntrySnapshot> {
            return CacheCategory.entries.flatMap { category ->
                CacheManager.getCategoryDirectories(context, category).flatMap { directory ->
                    (directory.listFiles() ?: emptyArray())
                        .filterNot(CacheManager::isSymlink)
                        .map { file ->
                            CacheEntrySnapshot(
                                path = CacheDirectories.pathOf(file),
                                size = CacheManager.measureSize(file),
                                lastAccessedAt = CacheDirectories.lastAccessTime(file),
                                systemId = file.name.substringBefore('-').substringBefore('.'),
                                grouped = file.isDirectory && CacheDirectories.isGroup(file),
                                category = category,
                                sessionOnly = false,
                            )
                        }
                }
            }
        }

        private fun enqueue(context: Context, cleanAll: Boolean) {
            val request = OneTimeWorkRequestBuilder<CacheCleanerWork>()
                .setInputData(workDataOf(KEY_CLEAN_ALL to cleanAll))
                .build()
            // A full clean replaces a pending trim; a trim does not displace a pending full clean.
            val policy = if (cleanAll) ExistingWorkPolicy.REPLACE else ExistingWorkPolicy.KEEP
            WorkManager.getInstance(context).enqueueUniqueWork(UNIQUE_NAME, policy, request)
        }

        fun enqueueCleanCacheLRU(context: Context) = enqueue(context, cleanAll = false)

        fun enqueueCleanCacheAll(context: Context) = enqueue(context, cleanAll = true)

        fun cancelLegacyParallelWork(context: Context) {
            WorkManager.getInstance(context).cancelAllWorkByTag(LEGACY_PARALLEL_TAG)
        }
    }
}
