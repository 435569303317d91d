/*
 * Gathers device storage figures and per-platform game sizes into one StorageUiState for a storage
 * screen. Intents route to reload, refresh, rescan, selection or deletion, and each loading path
 * runs on the IO dispatcher and feeds results back through reduce in several separate steps.
 * observeDownloads drives most updates: every change in the downloads' ids, names or statuses
 * stores the list, re-reads storage stats and rescans platforms. Rescans reuse the last stored
 * download list to split `.bt` files into downloading ones and leftovers, and deleteDownloads
 * removes the leftovers.
 */
package app.storage2

import android.app.Application
import android.content.Context
import android.graphics.Color
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import app.zendetix.storageDirectory
import com.mellemex.uturn.app.shared.j2me.J2meRepository
import com.mellemex.uturn.app.shared.library.SourceResolver
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.zennonex.DownloadModel
import dagger.hilt.android.lifecycle.HiltViewModel
import download.DownloadManager
import formatter.PieValueFormatter
import javax.inject.Inject
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import mvi.MviViewModel
import app.query2.ResourceIds
import app.systems.GameSystem
import systems.SystemInfo

@HiltViewModel
class StorageViewModel @Inject constructor(
    private val storageOverViewManager: StorageInfoProvider,
    private val application: Application,
    private val retrogradeDb: RetrogradeDatabase,
    private val zennonex: DownloadManager,
    private val j2meRepository: J2meRepository,
) : MviViewModel<StorageUiState, StorageIntent, Nothing>(StorageUiState()) {

    /**
     * Set on the first observeDownloads call and never cleared, so at most one download collector
     * runs per view model.
     */
    private var observing = false

    override fun onIntent(intent: StorageIntent) = when (intent) {
        StorageIntent.Reload -> reload()
        StorageIntent.Refresh -> refresh()
        StorageIntent.Rescan -> rescan()
        is StorageIntent.SelectIndex -> reduce { applyProgress(intent, it) }
        StorageIntent.DeleteDownloads -> deleteDownloads()
    }

    fun reload() {
        viewModelScope.launch(Dispatchers.IO) { fetchStorageState() }
    }

    /** Name of the `.bt` file a download is stored as: the part before the first dot plus `.bt`. */
    private fun toBtFileName(fileName: String): String =
        fileName.indexOf('.').let { dot -> if (dot >= 0) fileName.substring(0, dot) + ".bt" else "$fileName.bt" }

    /**
     * Device totals come from the stats, while romsBytes is the measured size of the storage
     * directory.
     */
    private fun withStorageSizes(
        stats: StorageStats,
        romsBytes: Long,
        state: StorageUiState,
    ): StorageUiState = state.copy(
        storage = StorageState(stats.total, stats.used, stats.free, romsBytes),
    )

    private fun withChart(dataSet: PieDataSet, state: StorageUiState): StorageUiState =
        state.copy(pieData = PieData(dataSet).also { it.setValueFormatter(PieValueFormatter()) })

    private fun withDownloads(
        downloads: List<DownloadModel>,
        state: StorageUiState,
    ): StorageUiState = state.copy(downloads = downloads)

    private fun applyProgress(
        intent: StorageIntent.SelectIndex,
        state: StorageUiState,
    ): StorageUiState = state.copy(
        selectedIndex = intent.index,
    )

    private class SizeDescendingComparator : Comparator<PlatformStorageUsage> {
        override fun compare(o1: PlatformStorageUsage, o2: PlatformStorageUsage): Int = o2.totalSize.compareTo(o1.totalSize)
    }

    /**
     * collectLatest cancels a still-running fetch and scan when a newer download list arrives, so
     * only the latest list finishes its rescan.
     */
    fun observeDownloads() {
        if (observing) return
        observing = true
        viewModelScope.launch(Dispatchers.IO) {
            // Only react when the id, file name or status of a download changes.
            zennonex.observeDownloads()
                .distinctUntilChangedBy { models ->
                    models.map { model -> StorageDownloadSignature(model.id, model.fileName, model.status) }
                }
                .collectLatest { downloads ->
                    reduce { withDownloads(downloads, it) }
                    fetchStorageState()
                    scanPlatforms(downloads)
                }
        }
    }

    /**
     * Two reduces follow, sizes first and chart second, so observers can briefly see new sizes
     * with the old chart.
     */
    private suspend fun fetchStorageState() {
        val stats = storageOverViewManager.readStorageStats()
        val romsBytes = storageOverViewManager.folderSize(storageDirectory)
        reduce { withStorageSizes(stats, romsBytes, it) }

        // Amounts of zero or less are left out, and colors are applied in list order, so with free
        // space 0 the roms slice takes the second color instead of the third.
        val entries = buildList {
            if (stats.used > 0) add(PieEntry(stats.used.toFloat(), application.getString(ResourceIds.storage_used), stats.used))
            if (stats.free > 0) add(PieEntry(stats.free.toFloat(), application.getString(ResourceIds.storage_free), stats.free))
            if (romsBytes > 0) add(PieEntry(romsBytes.toFloat(), application.getString(ResourceIds.storage_roms), romsBytes))
        }
        val chart = PieDataSet(entries, "").apply {
            setColors(listOf(Color.rgb(255, 99, 132), Color.rgb(75, 192, 192), Color.rgb(255, 205, 86)))
            valueTextSize = 14f
            valueTextColor = Color.WHITE
        }
        reduce { withChart(chart, it) }
    }

    private suspend fun scanPlatforms(downloads: List<DownloadModel>) {
        // Failures from verification are swallowed so the size scan still runs.
        runCatching { j2meRepository.verifyInstalledGames() }

        val installed = retrogradeDb.getTertiaryDao().getAllGames()
        // Games are grouped by system id, with fbneo merged into mame2003plus before the lookup
        // below.
        val byPlatform = installed.groupBy {
            when (it.systemId) {
                "fbneo" -> "mame2003plus" // fbneo games are counted with mame2003plus
                else -> it.systemId
            }
        }

        val platforms = byPlatform.mapNotNull { (systemName, games) ->
            val system = GameSystem.values().firstOrNull { it.id == systemName } ?: return@mapNotNull null
            val info = SystemInfo.of(system)
            val totalSize = games.sumOf { game ->
                // A multi-disc game is sized by its distinct member files that are present.
                val memberDiscs = game.romKey
                    ?.takeIf { game.isMultiDisc }
                    ?.let { retrogradeDb.getSettingsDao().findGameById(it) }
                    .orEmpty()
                // Games that are not multi-disc, lack a romKey or have no member records found are
                // sized by their own file.
                if (memberDiscs.isEmpty()) {
                    SourceResolver.getUriSize(application, game.fileUri, game.fileName)
                } else {
                    // Members sharing a fileUri are counted once, and sources not currently
                    // available add nothing.
                    memberDiscs.distinctBy { it.fileUri }
                        .filter { SourceResolver.isSourceAvailable(application, it) }
                        .sumOf { SourceResolver.getSourceSize(application, it) }
                }
            }
            PlatformStorageUsage(
                systemId = system,
                systemNameFa = application.getString(info.titleRes),
                systemNameEn = system.name,
                totalSize = totalSize,
                imageResId = info.iconRes,
                colorId = info.colorRes,
            )
        }

        // `.bt` files in the storage directory; those belonging to a download are compared case-insensitively.
        val raw = storageDirectory.listFiles { file: File -> file.extension.equals("bt", ignoreCase = true) }?.toList().orEmpty()
        // Both the download name and its `.bt` form are kept, so "game.part1.zip" matches
        // "game.part1.zip" and "game.bt", and "game" matches "game.bt".
        val relatedNames = buildSet<String> {
            downloads.forEach { download ->
                add(download.fileName)
                add(toBtFileName(download.fileName))
            }
        }
        // Matching `.bt` files count as in-progress downloads; every other `.bt` file becomes a
        // misc file that deleteDownloads may remove.
        val (downloading, rest) = raw.partition { it.name.lowercase() in relatedNames.map { n -> n.lowercase() } }
        reduce { buildState(rest, platforms, downloading, it) }
    }

    /**
     * Platforms are shown largest first, and a negative file length is clamped to 0.
     */
    private fun buildState(
        rest: List<File>,
        platforms: List<PlatformStorageUsage>,
        downloading: List<File>,
        state: StorageUiState,
    ): StorageUiState = state.copy(
        usageList = platforms.sortedWith(SizeDescendingComparator()),
        miscFiles = rest.map { file -> MiscFile(file, file.length().coerceAtLeast(0L), file.lastModified()) },
        downloadingFiles = downloading,
    )

    /**
     * Deletes only the misc files from the current state, meaning `.bt` files not tied to a
     * download at the last scan; a failed delete is ignored and the rest continue before the
     * refresh.
     */
    fun deleteDownloads() {
        viewModelScope.launch(Dispatchers.IO) {
            state.value.miscFiles.forEach { miscFile ->
                runCatching { miscFile.file.delete() }
            }
            refresh()
        }
    }

    /**
     * Starts observation if needed, then reloads stats and rescans with the stored downloads,
     * which may overlap with a scan started by the observer.
     */
    private fun refresh() {
        observeDownloads()
        viewModelScope.launch(Dispatchers.IO) {
            fetchStorageState()
            scanPlatforms(state.value.downloads)
        }
    }

    fun rescan() {
        viewModelScope.launch(Dispatchers.IO) { scanPlatforms(state.value.downloads) }
    }

    /**
     * Returns each platform's share of the combined size with its color, for example sizes 300 and
     * 100 give 0.75 and 0.25.
     */
    fun buildPlatformSlices(platforms: List<PlatformStorageUsage>, context: Context): List<Pair<Float, ComposeColor>> {
        val grandTotal = platforms.sumOf { it.totalSize }
        // An empty list or all-zero sizes yield no slices, which also avoids dividing by zero.
        if (grandTotal <= 0L) return emptyList()

        return buildList {
            platforms.forEach { platform ->
                val slice = platform.colorId?.let { colorId ->
                    val color = ComposeColor(ContextCompat.getColor(context, colorId))
                    val value = platform.totalSize.toFloat() / grandTotal
                    if (value <= 0f) null else value to color
                }
                slice?.let { add(it) }
            }
        }
    }
}
