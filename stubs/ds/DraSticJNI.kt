// Stand-in for the DS emulator's native bridge (com.aldetro.drastic.DraSticJNI over libdrastic*.so).
// No DS is emulated: startGame holds the game thread until quitSystem, the two 256x192 screens are
// a plain frame tinted by the held input, and save states are the held input and screens written
// through DraSticPathCache to User/savestates/<key>_<slot>.dss, so saving and loading round-trips.
package com.aldetro.drastic

import android.net.Uri
import com.aldetro.drastic.filesystem.DraSticPathCache
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.util.concurrent.CountDownLatch

object DraSticJNI {
    private const val SCREEN_PIXELS = 256 * 192

    @JvmField var JniStartupError: Boolean = false
    @JvmField var JniCpuType: Int = 0

    private val lock = Object()
    private var nativeDirectory: File? = null
    private var host: Any? = null
    private var gameKey: String? = null
    private var running: CountDownLatch? = null
    @Volatile private var paused = false
    @Volatile private var inputMask = 0
    @Volatile private var touchPosition = 0
    private val cheatEnabled = HashMap<Int, Boolean>()

    @JvmStatic
    fun ensureLoaded(directory: File) {
        nativeDirectory = directory
        JniStartupError = false
    }

    @JvmStatic
    fun onInit(host: Any, version: Int, sdk: Int) {
        this.host = host
    }

    @JvmStatic
    fun setFirmwareUserdata(name: String, language: Int) = Unit

    @JvmStatic
    fun setAudioVolume(volume: Int) = Unit

    @JvmStatic
    fun setAutosaveInterval(seconds: Int) = Unit

    @JvmStatic
    fun setWhitenoiseFeed(enabled: Boolean) = Unit

    @JvmStatic
    fun applyConfig(bits: Long) = Unit

    /** Blocks the calling game thread until [quitSystem]; returns whether the game started. */
    @JvmStatic
    fun startGame(path: String, loadSlot: Int, configBits: Long, flags: Int, bios: Boolean, unused: Int): Boolean {
        val latch = synchronized(lock) {
            check(running == null) { "DS game already running" }
            gameKey = File(Uri.parse(path).path ?: path).nameWithoutExtension.ifBlank { "game" }
            CountDownLatch(1).also { running = it }
        }
        if (loadSlot >= 0) loadState(loadSlot)
        latch.await()
        return true
    }

    @JvmStatic
    fun pauseSystem(pause: Int) {
        paused = pause != 0
    }

    @JvmStatic
    fun quitSystem() = synchronized(lock) {
        running?.countDown()
        running = null
    }

    @JvmStatic
    fun releaseSystem() = synchronized(lock) {
        host = null
        gameKey = null
    }

    @JvmStatic
    fun resetDS() {
        inputMask = 0
        touchPosition = 0
    }

    @JvmStatic
    fun signalScreen() = Unit

    @JvmStatic
    fun updateInput(mask: Int, touch: Int, flags: Int) {
        inputMask = mask
        touchPosition = touch
    }

    @JvmStatic
    fun isSaving(): Boolean = false

    @JvmStatic
    fun saveState(slot: Int, autosave: Boolean): Boolean {
        val key = synchronized(lock) { gameKey } ?: return false
        val file = File(DraSticPathCache.open("User/savestates/${key}_$slot.dss", "w").filePath)
        DataOutputStream(file.outputStream().buffered()).use { out ->
            out.writeInt(inputMask)
            out.writeInt(touchPosition)
            val top = IntArray(SCREEN_PIXELS)
            val bottom = IntArray(SCREEN_PIXELS)
            getScreenBuffers(top, bottom)
            top.forEach(out::writeInt)
            bottom.forEach(out::writeInt)
        }
        return true
    }

    @JvmStatic
    fun loadState(slot: Int): Boolean {
        val key = synchronized(lock) { gameKey } ?: return false
        val file = File(DraSticPathCache.open("User/savestates/${key}_$slot.dss", "r").filePath)
        if (!file.isFile) return false
        DataInputStream(file.inputStream().buffered()).use { input ->
            inputMask = input.readInt()
            touchPosition = input.readInt()
        }
        return true
    }

    /** Fills both screens with the current plain frame. */
    @JvmStatic
    fun getScreenBuffers(top: IntArray, bottom: IntArray) {
        val color = if (inputMask != 0) 0xFF202060.toInt() else 0xFF000000.toInt()
        top.fill(color)
        bottom.fill(if (touchPosition != 0) 0xFF206020.toInt() else color)
    }

    /** Reads the screens stored in the state file at [path]. */
    @JvmStatic
    fun getSnapshots16Direct(path: String, top: IntArray, bottom: IntArray) {
        DataInputStream(File(path).inputStream().buffered()).use { input ->
            input.readInt()
            input.readInt()
            for (i in 0 until minOf(top.size, SCREEN_PIXELS)) top[i] = input.readInt()
            for (i in 0 until minOf(bottom.size, SCREEN_PIXELS)) bottom[i] = input.readInt()
        }
    }

    @JvmStatic
    fun getCheatCount(): Int = 0

    @JvmStatic
    fun getCheatFolderCount(): Int = 0

    @JvmStatic
    fun getCheatFolderId(index: Int): Int = -1

    @JvmStatic
    fun getCheatFolderMultiSelect(folder: Int): Boolean = false

    @JvmStatic
    fun getCheatName(index: Int): ByteArray = ByteArray(0)

    @JvmStatic
    fun getCheatNote(index: Int): ByteArray = ByteArray(0)

    @JvmStatic
    fun getCheatEnabled(index: Int): Boolean = synchronized(lock) { cheatEnabled[index] ?: false }

    @JvmStatic
    fun setCheatEnabled(index: Int, enabled: Boolean) = synchronized(lock) { cheatEnabled[index] = enabled }

    @JvmStatic
    fun updateCheats(apply: Boolean) = Unit
}
