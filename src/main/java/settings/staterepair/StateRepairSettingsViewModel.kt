package settings.staterepair

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.storage3.StorageManager2
import app.systems.GameSystem
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import java.text.DateFormat
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Finds the PSP (GARRANIX) save states left in the storage root of earlier versions, which the
 * storage-root move skips once the current memstick exists, and moves them into the current
 * memstick's state folder.
 */
@HiltViewModel
class StateRepairSettingsViewModel @Inject constructor(
    private val directoriesManager: StorageManager2,
    private val retrogradeDb: RetrogradeDatabase,
) : ViewModel() {

    enum class EntryKind { SLOT, AUTOSAVE }

    /** One state file; a file without a slot number is the core's automatic state. */
    data class LegacyEntry(
        val kind: EntryKind,
        val slot: Int?,
        val fileName: String,
        val savedAt: String?,
        val imageUrl: String?,
        val file: File,
    )

    /** The states of one game: [folderName] is the core's game key, [title] the library's name. */
    data class LegacyGroup(
        val title: String,
        val folderName: String,
        val gameCode: String?,
        val entries: List<LegacyEntry>,
    )

    /** What a scan found; [isEmpty] when no legacy state is left. */
    data class Account(
        val isEmpty: Boolean,
        val gameCount: Int,
        val groups: List<LegacyGroup>,
        val stateCount: Int,
        val slotStateCount: Int,
        val autosaveStateCount: Int,
    )

    /** The legacy groups as read from disk; [emptyCount] is the number of games holding them. */
    class Snapshot(val groups: List<LegacyGroup>) {
        val isHealthy: Boolean get() = groups.isEmpty()
        val emptyCount: Int get() = groups.size
    }

    private val mutableState = MutableStateFlow(StateRepairUiState())
    val state: StateFlow<StateRepairUiState> = mutableState.asStateFlow()

    private fun mutate(mutation: StateRepairMutation) = mutableState.update { reduce(it, mutation) }

    fun scan() {
        if (state.value.isBusy) return
        mutate(StateRepairMutation.OperationStarted(repairing = false))
        viewModelScope.launch {
            val report = runCatching { loadReportSuspend(this@StateRepairSettingsViewModel, true) as Account }
            mutate(StateRepairMutation.OperationFinished(report.getOrNull(), report.exceptionOrNull()?.message))
        }
    }

    /** Moves every legacy state (and its preview) into the current state folder, then scans again. */
    fun migrateLegacyGarranix() {
        if (state.value.isBusy) return
        mutate(StateRepairMutation.OperationStarted(repairing = true))
        viewModelScope.launch {
            val report = runCatching {
                withContext(Dispatchers.IO) {
                    val target = File(directoriesManager.pspExternalDir, STATE_FOLDER).apply { mkdirs() }
                    takeSnapshot().groups.flatMap { it.entries }.forEach { entry ->
                        listOf(entry.file, previewOf(entry.file)).filter { it.isFile }.forEach { moveKeepingNewer(it, File(target, it.name)) }
                    }
                }
                loadReportSuspend(this@StateRepairSettingsViewModel, true) as Account
            }
            mutate(StateRepairMutation.OperationFinished(report.getOrNull(), report.exceptionOrNull()?.message))
        }
    }

    suspend fun takeSnapshot(): Snapshot = withContext(Dispatchers.IO) {
        val files = File(directoriesManager.downloadsStorageRoot, "psp/$STATE_FOLDER")
            .listFiles { file -> file.isFile && file.extension.equals(STATE_EXTENSION, ignoreCase = true) }
            .orEmpty()
        if (files.isEmpty()) return@withContext Snapshot(emptyList())
        val games = retrogradeDb.getTertiaryDao().getSystemGames(GameSystem.PSP.id)
        val groups = files.groupBy { it.nameWithoutExtension.substringBeforeLast('_') }.map { (key, stateFiles) ->
            val gameCode = key.substringBefore('_').takeIf { GAME_CODE.matches(it) }
            val game = games.firstOrNull { game ->
                val stem = game.fileName.substringBeforeLast('.')
                stem.equals(key, ignoreCase = true) || (gameCode != null && game.fileName.contains(gameCode, ignoreCase = true))
            }
            LegacyGroup(
                title = game?.title ?: key,
                folderName = key,
                gameCode = gameCode,
                entries = stateFiles.map(::entryOf).sortedWith(FallbackComparator(SlotFirstComparator())),
            )
        }
        Snapshot(groups.sortedWith(NameComparator()))
    }

    fun reportFromSnapshot(snapshot: Snapshot): Account {
        val entries = snapshot.groups.flatMap { it.entries }
        return Account(
            isEmpty = snapshot.isHealthy,
            gameCount = snapshot.emptyCount,
            groups = snapshot.groups,
            stateCount = entries.size,
            slotStateCount = entries.count { it.kind == EntryKind.SLOT },
            autosaveStateCount = entries.count { it.kind == EntryKind.AUTOSAVE },
        )
    }

    private fun entryOf(file: File): LegacyEntry {
        val slot = file.nameWithoutExtension.substringAfterLast('_').toIntOrNull()
        val preview = previewOf(file).takeIf { it.isFile }
        return LegacyEntry(
            kind = if (slot != null) EntryKind.SLOT else EntryKind.AUTOSAVE,
            slot = slot,
            fileName = file.name,
            savedAt = file.lastModified().takeIf { it > 0L }?.let { DateFormat.getDateTimeInstance().format(Date(it)) },
            imageUrl = preview?.let { Uri.fromFile(it).toString() },
            file = file,
        )
    }

    private fun previewOf(stateFile: File) = File(stateFile.parentFile, "${stateFile.nameWithoutExtension}.jpg")

    /** A state already in the current folder is replaced only by a newer legacy one. */
    private fun moveKeepingNewer(source: File, destination: File) {
        if (!destination.exists() || source.lastModified() > destination.lastModified()) {
            source.copyTo(destination, overwrite = true)
            destination.setLastModified(source.lastModified())
        }
        source.delete()
    }

    private companion object {
        /** The core's state folder under its memstick root (see getMemstickRoot's directories). */
        const val STATE_FOLDER = "PSP/GARRANIX_STATE"
        const val STATE_EXTENSION = "ppst"
        val GAME_CODE = Regex("[A-Z]{4}\\d{5}")
    }
}
