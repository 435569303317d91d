// Stand-in for the Dreamcast core's menu bridge (com.pelvelin.emulator.PelvelinMenuBridge, the
// native core's menu API). It serves the session NativeGLActivity attaches: discs, settings held in
// memory, and states written as the virtual pad's bytes under the home directory's data folder.
package com.pelvelin.emulator

import com.pelvelin.emulator.periph.InputDeviceManager
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File

object PelvelinMenuBridge {
    enum class SettingsScope { GLOBAL, GAME }

    data class Setting(
        val id: String,
        val value: String,
        val visible: Boolean = true,
        val enabled: Boolean = true,
        val disabledReason: String = "",
        val choices: List<String> = emptyList(),
    )

    data class SessionSnapshot(
        val contentLoaded: Boolean,
        val saveAllowed: Boolean,
        val loadAllowed: Boolean,
        val stateDisabledReason: String,
        val settings: List<Setting>,
    )

    data class DiscState(val number: Int, val available: Boolean, val current: Boolean)

    data class DiscSessionState(val canonicalRomKey: String, val currentDisc: Int, val discs: List<DiscState>)

    class SaveSlotState(val index: Int, val createdAtSeconds: Long, val previewPng: ByteArray) {
        fun exists(): Boolean = createdAtSeconds > 0L
    }

    data class MutationResult(val snapshot: SessionSnapshot, val errorCode: String)

    class Session(
        val stateDirectory: File,
        val romKey: String,
        val discs: Map<Int, String>,
        var currentDisc: Int,
        val contentLoaded: Boolean,
        val onReset: () -> Unit,
        val onExit: () -> Unit,
    ) {
        val settings = LinkedHashMap<String, String>()
    }

    const val ERROR_NO_SESSION = "no_session"
    const val ERROR_DISC_NOT_AVAILABLE = "disc_not_available"
    const val ERROR_STATE_MISSING = "empty_slot"
    private const val SLOT_COUNT = 10

    @Volatile
    private var session: Session? = null

    fun attach(session: Session) {
        this.session = session
    }

    fun detach() {
        session = null
    }

    private fun stateFile(session: Session, slot: Int) = File(session.stateDirectory, "${session.romKey}_$slot.state")

    @Synchronized
    fun snapshot(scope: SettingsScope): SessionSnapshot {
        val current = session ?: return SessionSnapshot(false, false, false, ERROR_NO_SESSION, emptyList())
        return SessionSnapshot(
            contentLoaded = current.contentLoaded,
            saveAllowed = current.contentLoaded,
            loadAllowed = current.contentLoaded,
            stateDisabledReason = if (current.contentLoaded) "" else ERROR_NO_SESSION,
            settings = current.settings.map { (key, value) -> Setting(key, value) },
        )
    }

    @Synchronized
    fun setSetting(scope: SettingsScope, key: String, value: String): MutationResult {
        val current = session
        current?.settings?.put(key, value)
        val snapshot = snapshot(scope)
        return MutationResult(snapshot, if (current == null) ERROR_NO_SESSION else "")
    }

    @Synchronized
    fun discSession(): DiscSessionState? {
        val current = session ?: return null
        if (current.discs.isEmpty()) return null
        return DiscSessionState(
            canonicalRomKey = current.romKey,
            currentDisc = current.currentDisc,
            discs = current.discs.keys.sorted().map { DiscState(it, File(current.discs.getValue(it)).isFile, it == current.currentDisc) },
        )
    }

    /** Returns an empty string on success, otherwise an error code. */
    @Synchronized
    fun changeDisc(disc: Int): String {
        val current = session ?: return ERROR_NO_SESSION
        val path = current.discs[disc] ?: return ERROR_DISC_NOT_AVAILABLE
        if (!File(path).isFile) return ERROR_DISC_NOT_AVAILABLE
        current.currentDisc = disc
        return ""
    }

    @Synchronized
    fun saveState(slot: Int): String {
        val current = session ?: return ERROR_NO_SESSION
        val pad = InputDeviceManager.getInstance()
        val file = stateFile(current, slot)
        file.parentFile?.mkdirs()
        DataOutputStream(file.outputStream().buffered()).use { out ->
            out.writeInt(current.currentDisc)
            out.writeFloat(pad.analogX)
            out.writeFloat(pad.analogY)
            val held = pad.heldButtons()
            out.writeInt(held.size)
            held.forEach(out::writeInt)
        }
        return ""
    }

    @Synchronized
    fun loadState(slot: Int): String {
        val current = session ?: return ERROR_NO_SESSION
        val file = stateFile(current, slot)
        if (!file.isFile) return ERROR_STATE_MISSING
        DataInputStream(file.inputStream().buffered()).use { input ->
            current.currentDisc = input.readInt()
            val x = input.readFloat()
            val y = input.readFloat()
            val held = List(input.readInt()) { input.readInt() }
            InputDeviceManager.getInstance().restore(held, x, y)
        }
        return ""
    }

    fun quickSave(): String = saveState(0)

    fun quickLoad(): String = loadState(0)

    @Synchronized
    fun saveSlots(): List<SaveSlotState> {
        val current = session ?: return emptyList()
        return (0 until SLOT_COUNT).map { slot ->
            val file = stateFile(current, slot)
            SaveSlotState(slot, if (file.isFile) file.lastModified() / 1000L else 0L, ByteArray(0))
        }
    }

    fun requestConsoleReset() {
        session?.onReset?.invoke()
    }

    fun requestExitToHost() {
        session?.onExit?.invoke()
    }
}
