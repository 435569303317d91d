package app.download2

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.launch.NetworkMonitor
import app.launch2.RomDownloadGrants
import app.launch2.SessionTimeMonitor
import app.session.RomUrlResolver
import app.zendetix.storageDirectory
import com.mellemex.uturn.app.di.IoDispatcher
import com.mellemex.uturn.app.shared.library.DownloadCleaner
import com.mellemex.uturn.app.shared.library.LibraryImportDescriptor
import com.mellemex.uturn.app.shared.library.LibraryImportDescriptorStore
import com.mellemex.uturn.app.shared.library.LibraryScanCoordinator
import com.mellemex.uturn.app.shared.library.LocalGameDeleteRequest
import com.mellemex.uturn.app.shared.library.LocalGameDeleteResult
import com.zennonex.DownloadModel
import com.zennonex.Status
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * The download list screen and every ROM download button read the Zennonex download rows through
 * this view model. Each emitted list runs one observe pass: caches, status reconciliation, the
 * finished-download hand-off to the library scanner, counts and buckets.
 */
@HiltViewModel
class DownloadManagerViewModel @Inject internal constructor(
    private val storageDownloadManager: download.DownloadManager,
    private val romUrlResolver: RomUrlResolver,
    @ApplicationContext private val appContext: Context,
    private val networkMonitor: NetworkMonitor,
    private val downloadCleaner: DownloadCleaner,
    internal val libraryScanner: LibraryScanCoordinator,
    private val libraryImportDescriptorStore: LibraryImportDescriptorStore,
    private val sessionTimeMonitor: SessionTimeMonitor,
    private val romDownloadGrants: RomDownloadGrants,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) : ViewModel() {

    /** A row and the key the list is ordered by (queue time, then id). */
    class SortableEntry(val model: DownloadModel, private val timeQueued: Long) {
        fun sortKey(): Long = timeQueued
    }

    /**
     * Off the main thread: drops the download rows of the requested files, deletes the files and
     * their partial ".bt" files, then lets the cleaner forget them in the library stores.
     */
    internal inner class Cleaner {
        suspend fun runOnIoDispatcher(request: LocalGameDeleteRequest, downloads: List<DownloadModel>): LocalGameDeleteResult =
            withContext(ioDispatcher) {
                downloads.filter { it.fileName in request.fileNames }.forEach { storageDownloadManager.remove(it.id) }
                var freed = 0L
                val deleted = request.fileNames.filterTo(mutableSetOf()) { name ->
                    val file = File(storageDirectory, name)
                    val size = file.length()
                    File(storageDirectory, name.substringBefore('.') + ".bt").delete()
                    (!file.exists() || file.delete()).also { if (it) freed += size }
                }
                val forgotten = downloadCleaner.deleteGames(request, deleted.map { File(storageDirectory, it).toURI().toString() })
                LocalGameDeleteResult(
                    deletedFileNames = deleted,
                    failures = emptyList(),
                    freedBytes = freed,
                    gameRemoved = forgotten && deleted.size == request.fileNames.size,
                )
            }
    }

    internal val cleaner = Cleaner()
    internal val logger: Timber.Tree = Timber.tag("DLOPTIMIZE")
    internal val lock = Any()
    internal val pendingCleanup: MutableSet<Int> = mutableSetOf()
    internal val finalizedIds: MutableSet<Int> = mutableSetOf()
    internal val embeddedIds: MutableSet<Int> = mutableSetOf()
    internal val timeQueuedById: MutableMap<Int, Long> = mutableMapOf()
    internal var lastDownloads: List<DownloadModel> = emptyList()
        private set

    private var networkAvailable = true
    private var knownIds: Set<Int> = emptySet()
    private val lastStatus = mutableMapOf<Int, Status>()

    private val mutableDownloads = MutableStateFlow<List<DownloadModel>>(emptyList())
    val downloads: StateFlow<List<DownloadModel>> = mutableDownloads.asStateFlow()

    /** Ids the user paused; their rows show as paused until they run again. */
    private val mutableStatuses = MutableStateFlow<Set<Int>>(emptySet())
    val statuses: StateFlow<Set<Int>> = mutableStatuses.asStateFlow()

    /** The ROM page's download row reads these as the ids the user paused (DownloadStatusResolver's userPausedIds). */
    val activeDownloadIds: StateFlow<Set<Int>> = statuses

    /** Ids with a user action (pause, resume, retry, delete) still on its way. */
    private val mutableBusyIds = MutableStateFlow<Set<Int>>(emptySet())
    val busyDownloadIds: StateFlow<Set<Int>> = mutableBusyIds.asStateFlow()

    private val mutableCounts = MutableStateFlow(DownloadManagerCounts(0, 0, 0, 0, 0))
    val counts: StateFlow<DownloadManagerCounts> = mutableCounts.asStateFlow()

    private val mutableBuckets = MutableStateFlow(DownloadBuckets(emptyList(), emptyList(), emptyList(), emptyList()))
    val buckets: StateFlow<DownloadBuckets> = mutableBuckets.asStateFlow()

    init {
        viewModelScope.launch {
            storageDownloadManager.observeDownloads().collect { value -> observePass(value) }
        }
        viewModelScope.launch {
            networkMonitor.connected.collect { connected ->
                setNetworkFlag(connected)
                if (connected) pendingCleanup.clear()
                recordSnapshot(lastDownloads, System.currentTimeMillis())
            }
        }
    }

    private suspend fun observePass(value: List<DownloadModel>) {
        val now = System.currentTimeMillis()
        failOverToNextMirror(value)
        updateDownloadsCache(value)
        reconcileStatuses(value)
        markQueuedTimes(value, now)
        cacheIds(value.mapTo(mutableSetOf()) { it.id })
        trackCompleted(value)
        trackActive(value, setOf(Status.PROGRESS, Status.STARTED))
        trackPaused(value)
        clearStale()
        clearFailed()
        clearQueued()
        publishCounts(value, now)
        publishBuckets(value, now)
        recordSnapshot(value, now)
        logPass(value, now, "observe")
    }

    /** A download that has just failed on a ROM mirror starts over from the next mirror; after the last one it stays failed. */
    internal fun failOverToNextMirror(value: List<DownloadModel>) {
        value.filter { it.status == Status.FAILED && lastStatus[it.id] != Status.FAILED }.forEach { model ->
            // Each screen's view model sees the failure; the first one moves the download.
            if (!failedOverIds.add(model.id)) return@forEach
            val next = romUrlResolver.resolveRelativeUrl(model.url)?.takeIf { it != model.url } ?: return@forEach
            storageDownloadManager.remove(model.id)
            storageDownloadManager.enqueue(next, model.path, model.fileName, model.tag, model.metaData, model.notificationTitle, model.notificationParameter)
        }
    }

    private companion object {
        val failedOverIds: MutableSet<Int> = java.util.concurrent.ConcurrentHashMap.newKeySet()
    }

    internal fun setNetworkFlag(value: Boolean) {
        networkAvailable = value
    }

    internal fun updateDownloadsCache(value: List<DownloadModel>) {
        mutableDownloads.value = value
    }

    /** A row whose status changed is no longer waiting on the user action that changed it. */
    internal fun reconcileStatuses(value: List<DownloadModel>) {
        val settled = value.filter { lastStatus[it.id] != null && lastStatus[it.id] != it.status }.map { it.id }.toSet()
        value.forEach { lastStatus[it.id] = it.status }
        if (settled.isNotEmpty()) mutableBusyIds.value = mutableBusyIds.value - settled
    }

    internal fun markQueuedTimes(value: List<DownloadModel>, now: Long) {
        synchronized(lock) {
            value.filter { it.status == Status.QUEUED }.forEach { timeQueuedById.getOrPut(it.id) { it.timeQueued.takeIf { t -> t > 0 } ?: now } }
        }
    }

    internal fun cacheIds(ids: Set<Int>) {
        knownIds = ids
    }

    /** The finished rows: each finalized one is counted once and the library scan is scheduled (FinalizedDownloadsHandler). */
    internal suspend fun trackCompleted(value: List<DownloadModel>) =
        FinalizedDownloadsHandler(value.filter { it.status == Status.SUCCESS }, this).run()

    /** A user pause is forgotten once the row runs again. */
    internal fun trackActive(value: List<DownloadModel>, activeStatuses: Set<Status>) {
        mutableStatuses.value = mutableStatuses.value - value.filter { it.status in activeStatuses }.mapTo(mutableSetOf()) { it.id }
    }

    /** ... and once the row finishes or is gone. */
    internal fun trackPaused(value: List<DownloadModel>) {
        val stillPaused = value.filter { it.status != Status.SUCCESS }.mapTo(mutableSetOf()) { it.id }
        mutableStatuses.value = mutableStatuses.value.intersect(stillPaused)
    }

    internal fun clearStale() {
        finalizedIds.retainAll(knownIds)
        embeddedIds.retainAll(knownIds)
        pendingCleanup.retainAll(knownIds)
        mutableBusyIds.value = mutableBusyIds.value.intersect(knownIds)
    }

    internal fun clearFailed() {
        val failed = lastDownloads.filter { it.status == Status.FAILED }.map { it.id }.toSet()
        if (failed.isNotEmpty()) mutableBusyIds.value = mutableBusyIds.value - failed
    }

    internal fun clearQueued() {
        synchronized(lock) {
            val queued = mutableDownloads.value.filter { it.status == Status.QUEUED }.map { it.id }.toSet()
            timeQueuedById.keys.retainAll(queued + finalizedIds)
        }
    }

    internal fun publishCounts(value: List<DownloadModel>, now: Long) {
        mutableCounts.value = DownloadStatusCounts.countByStatus(value)
    }

    internal fun publishBuckets(value: List<DownloadModel>, now: Long) {
        val ordered = value.map { SortableEntry(it, timeQueuedById[it.id] ?: it.timeQueued) }
            .sortedWith(compareBy<SortableEntry> { it.sortKey() }.thenBy { it.model.id })
            .map { it.model }
        mutableBuckets.value = DownloadBuckets(
            active = ordered.filter { it.status == Status.PROGRESS || it.status == Status.STARTED },
            queued = ordered.filter { it.status == Status.QUEUED },
            paused = ordered.filter { it.status == Status.PAUSED || it.id in statuses.value },
            successful = ordered.filter { it.status == Status.SUCCESS },
        )
    }

    internal fun recordSnapshot(value: List<DownloadModel>, now: Long) {
        lastDownloads = value
    }

    internal fun logPass(value: List<DownloadModel>, now: Long, source: String) {
        logger.d("%s pass: %d rows, network=%s", source, value.size, networkAvailable)
    }

    /** The finished file is in place and no partial ".bt" file is left beside it. */
    internal fun isFinalized(model: DownloadModel): Boolean {
        val file = File(model.path, model.fileName)
        val partial = File(model.path, model.fileName.substringBefore('.') + ".bt")
        return file.isFile && !partial.exists()
    }

    internal fun isSuccessPending(model: DownloadModel): Boolean =
        File(model.path, model.fileName.substringBefore('.') + ".bt").exists()

    private fun markBusy(id: Int) {
        mutableBusyIds.value = mutableBusyIds.value + id
    }

    fun enqueueDownload(
        url: String,
        fileName: String,
        extension: String,
        coverInfo: String,
        title: String,
        id: String,
        libraryDescriptor: LibraryImportDescriptor,
    ) {
        libraryImportDescriptorStore.save(libraryDescriptor)
        storageDownloadManager.enqueue(
            url = url,
            path = storageDirectory.absolutePath,
            fileName = fileName,
            tag = id,
            metaData = extension,
            notificationTitle = title,
            notificationParameter = coverInfo,
        )
    }

    fun pause(id: Int) {
        markBusy(id)
        mutableStatuses.value = mutableStatuses.value + id
        storageDownloadManager.pause(id)
    }

    fun resume(id: Int) {
        markBusy(id)
        mutableStatuses.value = mutableStatuses.value - id
        storageDownloadManager.resume(id)
    }

    fun retry(id: Int) {
        markBusy(id)
        storageDownloadManager.retry(id)
    }

    fun cancel(id: Int) {
        markBusy(id)
        storageDownloadManager.cancel(id)
    }

    /** Drops the row and its partial file; a finished file stays. */
    fun remove(id: Int) {
        markBusy(id)
        storageDownloadManager.remove(id)
    }

    /** Re-reads the rows now instead of waiting for the next change. */
    fun refreshQueue() {
        viewModelScope.launch { observePass(storageDownloadManager.queryDownloads()) }
    }

    fun deleteLocalGame(request: LocalGameDeleteRequest, onResult: (LocalGameDeleteResult) -> Unit) {
        viewModelScope.launch {
            onResult(cleaner.runOnIoDispatcher(request, lastDownloads))
        }
    }
}

/** The screens name the same view model DownloadManager. */
typealias DownloadManager = DownloadManagerViewModel

/** The application builds the download engine early so its queue is reconciled at start. */
typealias DownloadZennonexCoordinator = download.DownloadManager
