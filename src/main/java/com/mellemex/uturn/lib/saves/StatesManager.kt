package com.mellemex.uturn.lib.saves

import app.model.Game
import app.storage3.StorageManager2
import cores.CoreType
import java.io.File
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import kotlinx.serialization.json.Json

/**
 * Save states of libretro games: an autosave and [MAX_STATES] manual slots per game and core, each
 * a gzipped state file beside a JSON metadata file (the layout AutosaveWriter also writes).
 */
class StatesManager(private val directoriesManager: StorageManager2) {

    /** What the in-game menu lists for one slot. */
    data class SlotInfo(val isAvailable: Boolean, val lastModified: Long)

    fun getAutoSave(game: Game, coreType: CoreType): SaveState? = read(stateFile(game, coreType, AUTO_SLOT))

    fun setAutoSave(game: Game, coreType: CoreType, state: SaveState) = write(stateFile(game, coreType, AUTO_SLOT), state)

    fun getSlotSave(game: Game, coreType: CoreType, index: Int): SaveState? {
        require(index in 0 until MAX_STATES) { "Invalid slot $index" }
        return read(stateFile(game, coreType, "slot${index + 1}"))
    }

    fun setSlotSave(game: Game, state: SaveState, coreType: CoreType, index: Int) {
        require(index in 0 until MAX_STATES) { "Invalid slot $index" }
        write(stateFile(game, coreType, "slot${index + 1}"), state)
    }

    /** One entry per manual slot, in slot order. */
    fun loadStates(game: Game, coreType: CoreType): List<SlotInfo> = (1..MAX_STATES).map { slot ->
        val file = stateFile(game, coreType, "slot$slot")
        SlotInfo(file.isFile, if (file.isFile) file.lastModified() else 0L)
    }

    fun hasStates(game: Game, coreType: CoreType): Boolean =
        stateFile(game, coreType, AUTO_SLOT).isFile || loadStates(game, coreType).any { it.isAvailable }

    private fun stateFile(game: Game, coreType: CoreType, slot: String): File =
        File(File(File(directoriesManager.getSavesDir(), "states"), coreType.coreName), "${game.fileName}.$slot")

    private fun metadataFile(stateFile: File) = File(stateFile.path + ".metadata")

    private fun read(file: File): SaveState? {
        if (!file.isFile) return null
        val bytes = file.inputStream().use { input -> GZIPInputStream(input).use { it.readBytes() } }
        val metadata = metadataFile(file).takeIf { it.isFile }
            ?.let { Json.decodeFromString(SaveState.Metadata.serializer(), it.readText()) }
            ?: SaveState.Metadata()
        return SaveState(bytes, metadata)
    }

    private fun write(file: File, state: SaveState) {
        file.parentFile?.mkdirs()
        file.outputStream().use { output -> GZIPOutputStream(output).use { it.write(state.state) } }
        metadataFile(file).writeText(Json.encodeToString(SaveState.Metadata.serializer(), state.metadata))
    }

    companion object {
        const val MAX_STATES = 4
        private const val AUTO_SLOT = "auto"
    }
}
