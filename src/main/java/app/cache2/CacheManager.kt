/*
 * Works out a storage budget for managed cache data and decides whether a new allocation fits in
 * it. loadPolicy migrates the stored settings, measures current cache usage from the category
 * directories, takes a filesystem snapshot and reads the size overrides, then passes these to
 * computePolicy, which is pure and testable. checkAllocation builds a fresh policy on every call
 * and hands it to evaluateAllocation. The only shared state is the SharedPreferences returned by
 * preferences(). measureSize walks directory trees and counts links as zero bytes.
 */
package app.cache2

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.os.storage.StorageManager
import java.io.File
import java.util.Locale
import kotlin.math.roundToLong
import preferences.SharedPreferencesProvider

object CacheManager {
    // Resets the cache size setting to automatic once per policy version.
    fun migratePreferences(context: Context) {
        val prefs = preferences(context)
        // Once the stored version is 1 or higher this returns at once, so any size the user sets
        // later is kept; the first run overwrites whatever was stored before.
        if (prefs.getInt("cache_policy_version", 0) >= 1) return
        prefs.edit()
            .putString("max_cache_size_bytes", "automatic")
            .putInt("cache_policy_version", 1)
            .apply()
    }

    fun loadPolicy(context: Context): CachePolicy {
        // Must run before the preferences are read below, so the reset to automatic is already in
        // place.
        migratePreferences(context)
        val usage = measureUsage(context)
        val stat = StatFs(Environment.getDataDirectory().absolutePath)
        val snapshot = FilesystemSnapshot(
            totalBytes = stat.totalBytes.coerceAtLeast(0L),
            allocatableBytes = queryAvailableBytes(context, stat),
            managedUsedBytes = usage.totalBytes,
            filesystemAvailableBytes = stat.availableBytes.coerceAtLeast(0L),
        )
        val prefs = preferences(context)
        // A value of "automatic", a non-numeric string or a value of zero or less all become null,
        // which later means the automatic limit.
        val nominal = prefs.getString("max_cache_size_bytes", "automatic")
            ?.toLongOrNull()
            ?.takeIf { it > 0L }
        // Each category's key ends in its lowercased name. The stored value may be a Long, Int or
        // String; anything unparsable or negative is dropped, but 0 is kept as a real limit.
        val overrides = CacheCategory.entries.mapNotNull { category ->
            val limit = when (val raw = prefs.all["cache_limit_override_" + category.name.lowercase(Locale.ROOT)]) {
                is Long -> raw
                is Int -> raw.toLong()
                is String -> raw.toLongOrNull() ?: -1L
                else -> -1L
            }
            limit.takeIf { it >= 0L }?.let { CacheLimitOverride(category, it) }
        }
        return computePolicy(snapshot, nominal, overrides)
    }

    fun computePolicy(
        snapshot: FilesystemSnapshot,
        nominalOverrideBytes: Long?,
        overrides: List<CacheLimitOverride>,
    ): CachePolicy {
        // Example on a volume of 64,000,000,000 bytes: nominal is 1,280,000,000 (inside the clamp)
        // and 5% is 3,200,000,000, which is clamped down to a reserve of 2,147,483,648.
        val totalBytes = snapshot.totalBytes.coerceAtLeast(0L).toDouble()
        // Automatic limit is 2% of the volume, the reserve 5%, both clamped.
        var nominal = (0.02 * totalBytes).roundToLong().coerceIn(134217728L, 2147483648L)
        val reserve = (totalBytes * 0.05).roundToLong().coerceIn(536870912L, 2147483648L)
        if (nominalOverrideBytes != null) {
            // An explicit override replaces the automatic nominal limit and ignores its clamp.
            nominal = nominalOverrideBytes.coerceAtLeast(0L)
        }
        // Usage the cache already holds counts as reclaimable space. With nominal 1,280,000,000,
        // usage 500,000,000, allocatable 2,000,000,000 and reserve 2,147,483,648, this gives an
        // effective limit of 352,516,352.
        val effective = minOf(
            nominal,
            (snapshot.managedUsedBytes + snapshot.allocatableBytes - reserve).coerceAtLeast(0L),
        )
        val overrideLimits = overrides.associate { it.category to it.limitBytes }
        // An override is clamped into 0..effective; a category with no override gets its
        // budgetFraction share of the effective limit.
        val categoryLimits = CacheCategory.entries.associateWith { category ->
            overrideLimits[category]?.coerceIn(0L, effective)
                ?: (effective * category.budgetFraction).roundToLong()
        }
        return CachePolicy(
            automatic = nominalOverrideBytes == null,
            nominalLimitBytes = nominal,
            effectiveLimitBytes = effective,
            reserveBytes = reserve,
            allocatableBytes = snapshot.allocatableBytes,
            categoryLimits = categoryLimits,
            filesystemAvailableBytes = snapshot.filesystemAvailableBytes,
        )
    }

    /**
     * Rejects a request when it is larger than the free space left after the reserve. Otherwise it
     * grants the request and flags whether eviction is needed to stay within the policy limits.
     */
    fun evaluateAllocation(
        policy: CachePolicy,
        category: CacheCategory,
        requestedBytes: Long?,
        allowRomReclamation: Boolean,
    ): AllocationResult {
        val romReclamation = category == CacheCategory.ROM_MATERIALIZED && allowRomReclamation
        // Staging and ROM reclamation measure against raw filesystem space with a capped reserve.
        val engineBypass = category == CacheCategory.PROVISIONING_STAGING || romReclamation
        val reserve = when {
            engineBypass -> minOf(policy.reserveBytes, 536870912L)
            else -> policy.reserveBytes
        }
        val freeAllocatable = if (engineBypass) {
            policy.filesystemAvailableBytes
        } else {
            policy.allocatableBytes
        }
        val available = (freeAllocatable - reserve).coerceAtLeast(0L)
        val requested = requestedBytes?.coerceAtLeast(0L)

        // A null request means the size is unknown and must fit at least 1 byte.
        if ((requested ?: 1L) > available) {
            return AllocationResult.Rejected(
                requestedBytes = requested ?: 1L,
                availableBytes = freeAllocatable,
                reserveBytes = reserve,
            )
        }

        val categoryLimit = policy.categoryLimits.getValue(category)
        // Always uses the engine's allocatable bytes and the full reserve, even on the bypass
        // path.
        val totalMargin = (policy.allocatableBytes - policy.reserveBytes).coerceAtLeast(0L)
        val policySatisfied = if (requested == null) {
            // With no size, the policy is satisfied only when any margin at all remains.
            totalMargin != 0L
        } else {
            requested <= totalMargin &&
                requested <= policy.effectiveLimitBytes &&
                requested <= categoryLimit
        }
        // A null request can trigger eviction only through ROM reclamation.
        val requiresPolicyEviction = (romReclamation && !policySatisfied) ||
            (requested != null &&
                (requested > policy.effectiveLimitBytes ||
                    requested > categoryLimit))
        return AllocationResult.Granted(
            availableBytes = available,
            requiresPolicyEviction = requiresPolicyEviction,
        )
    }

    /**
     * Measures the directories and reads the preferences again on each call.
     */
    fun checkAllocation(
        context: Context,
        category: CacheCategory,
        requestedBytes: Long?,
        allowRomReclamation: Boolean = false,
    ): AllocationResult = evaluateAllocation(
        policy = loadPolicy(context),
        category = category,
        requestedBytes = requestedBytes,
        allowRomReclamation = allowRomReclamation,
    )

    fun getCategoryDirectory(context: Context, category: CacheCategory): File {
        val directory = when (category) {
            CacheCategory.ROM_MATERIALIZED -> File(context.cacheDir, "managed-cache")
            CacheCategory.PS2_DERIVED -> File(File(context.cacheDir, "engines"), category.directoryName)
            CacheCategory.PELVELIN_DERIVED -> File(File(context.cacheDir, "engines"), category.directoryName)
            CacheCategory.PROVISIONING_STAGING -> File(context.cacheDir, category.directoryName)
        }
        // Throws IllegalStateException when the directory is missing and cannot be created.
        if (!directory.isDirectory && !directory.mkdirs()) {
            error("Unable to create managed cache directory")
        }
        return directory
    }

    internal fun queryAvailableBytes(context: Context, stat: StatFs): Long {
        // On API 26 and above, getAllocatableBytes also counts space the system could free by
        // clearing caches; if it is missing or fails, StatFs available bytes are used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val storageManager = context.getSystemService(StorageManager::class.java)
            val allocatable = runCatching {
                storageManager?.getAllocatableBytes(StorageManager.UUID_DEFAULT)
            }.getOrNull()
            if (allocatable != null) return allocatable.coerceAtLeast(0L)
        }
        return stat.availableBytes.coerceAtLeast(0L)
    }

    fun measureUsage(context: Context): CacheUsage {
        // For categories other than ROM_MATERIALIZED, this creates their directories as a side
        // effect.
        val byCategory = CacheCategory.entries.associateWith { category ->
            getCategoryDirectories(context, category).sumOf { directory -> measureSize(directory) }
        }
        return CacheUsage(byCategory.values.sum(), byCategory)
    }

    // A path whose canonical form differs from its canonical parent joined with its name is treated as a link; unresolvable paths count as links too.
    fun isSymlink(file: File): Boolean =
        runCatching {
            val parent = file.absoluteFile.parentFile
            // A path with no parent, such as the root, is compared against its own canonical form.
            val resolved = if (parent == null) file.absoluteFile else File(parent.canonicalFile, file.name)
            resolved != resolved.canonicalFile
        }.getOrDefault(true)

    fun measureSize(file: File): Long {
        // Skipping links keeps linked data from being counted twice and stops loops in the walk.
        if (isSymlink(file)) return 0L
        if (file.isFile) return file.length().coerceAtLeast(0L)
        if (!file.isDirectory) return 0L
        // When listFiles returns null, for example on an I/O error, the directory counts as empty.
        return (file.listFiles() ?: emptyArray()).sumOf { child -> measureSize(child) }
    }

    fun getCategoryDirectories(
        context: Context,
        category: CacheCategory,
    ): List<File> = when (category) {
        // ROM usage is measured across both of these directories.
        CacheCategory.ROM_MATERIALIZED -> listOf(
            File(context.cacheDir, "storage-framework-games"),
            File(context.cacheDir, "local-storage-games"),
        )

        else -> listOf(getCategoryDirectory(context, category))
    }

    /**
     * Uses the application context, so a short-lived Activity context is not held.
     */
    fun preferences(context: Context): SharedPreferences =
        SharedPreferencesProvider.getPreferences(context.applicationContext)
}
