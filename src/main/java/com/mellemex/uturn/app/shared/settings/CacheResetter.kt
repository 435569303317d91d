/*
 * Resets locally stored app state and then queues background work to rebuild it, but only when the
 * device reports a network with internet capability. resetCaches is the single entry point and
 * keeps a fixed order: the network check comes first, then both preference stores are cleared,
 * then files are deleted. Only after that are the cache cleanup work and a full manual library
 * scan enqueued.
 */
package com.mellemex.uturn.app.shared.settings

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.core.content.edit
import app.storage3.StorageManager2
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import com.mellemex.uturn.app.shared.library.LibraryScanMode
import com.mellemex.uturn.app.shared.library.LibraryScanCoordinator
import com.mellemex.uturn.app.shared.library.MaintenanceTrigger
import com.mellemex.uturn.app.shared.storage.cache.CacheCleanerWork
import java.io.File
import preferences.SharedPreferencesProvider

/**
 * Clears app-managed caches: both preference stores, the files in the cores directory
 * and the GARRANIX configs, then enqueues a full cache cleanup and a full library scan.
 */
class CacheResetter @Inject constructor(
    @param:ApplicationContext private val appContext: Context,
    private val directories: StorageManager2,
    private val coordinator: LibraryScanCoordinator,
) {
    /**
     * Looks only at the capabilities the system reports for the active network. It returns false
     * when there is no active network or no capabilities, and it does not contact any host.
     */
    private fun isNetworkReachable(): Boolean {
        val cm = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = cm.activeNetwork ?: return false
        val caps = cm.getNetworkCapabilities(network) ?: return false
        return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    private fun clearCacheFiles() {
        // listFiles returns null when the cores directory is missing, which makes this a no-op.
        // Each top-level entry is deleted recursively inside runCatching, so one failed delete
        // does not stop the rest.
        directories.getCoresDir().listFiles()?.forEach { runCatching { it.deleteRecursively() } }
    }

    private fun deleteEmulatorConfigs() {
        val pspSystem = File(directories.getPspExternalDir(), "PSP/SYSTEM")
        // Only these two files under PSP/SYSTEM are removed. A missing file is filtered out, and
        // the result of a failed delete is ignored.
        listOf("garranix.ini", "controls.ini")
            .map { File(pspSystem, it) }
            .filter { it.exists() }
            .forEach { it.runCatching { it.delete() } }
    }

    /** Returns true if the caches were cleared, false if network is unreachable. */
    fun resetCaches(): Boolean {
        // Returning early here leaves every preference, file and scheduled job untouched.
        if (!isNetworkReachable()) return false

        val prefProvider = SharedPreferencesProvider
        // The core-ktx edit block uses apply by default, so the clear is written asynchronously.
        prefProvider.getPrimaryPreferences(appContext).edit { clear() }
        prefProvider.getSecondaryPreferences(appContext).edit { clear() }

        clearCacheFiles()
        deleteEmulatorConfigs()
        CacheCleanerWork.enqueueCleanCacheAll(appContext.applicationContext)
        // This is queued after the local deletions above and is tagged as a manual trigger.
        coordinator.scheduleScan(MaintenanceTrigger.MANUAL, LibraryScanMode.FULL)
        return true
    }
}
