/*
 * Runs one DS game on its own background thread through the DraSticJNI native engine, and passes
 * settings, pause, fast-forward, white-noise and autosave commands to the engine while the game
 * runs. start prepares the runtime, initialises the engine and registers the game path, then
 * launches the thread, which blocks inside startGame until the engine exits. A non-null
 * emulationThread is the shared state that gates most calls into the running engine. Settings
 * changed before start are only stored, and are later packed into the startGame call. stop waits
 * for any accepted requestAutosave to finish before it tells the engine to quit.
 */
package app.ds.emulator

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Process
import android.os.SystemClock
import android.util.Log
import com.mellemex.uturn.ds.DsEngineSettings
import com.mellemex.uturn.ds.DsSettingsStore
import com.aldetro.drastic.DraSticJNI
import com.aldetro.drastic.filesystem.DraSticPathCache
import io.sentry.android.core.SentryLogcatAdapter
import java.io.File
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean

class EmulationSession(
    private val context: Context,
    private val gamePath: String,
    private val autosaveEnabled: Boolean,
    saveKey: String?,
) {
    private val stopRequested = AtomicBoolean()
    private val autosaveRequested = AtomicBoolean()
    /**
     * When saveKey is null or blank, the store key comes from the raw game path, e.g.
     * "/sdcard/roms/Mario.nds" gives "Mario".
     */
    private val settingsStore = DsSettingsStore(context, saveKey.orEmpty().ifBlank { resolveKey(gamePath) })
    var settings: DsEngineSettings = settingsStore.loadSettings()
        private set

    /**
     * The emulation thread writes this when startGame returns, so it is volatile for readers on
     * other threads.
     */
    @Volatile
    private var nativeGameResult = false

    private var emulationThread: Thread? = null
    private var resolvedGamePath: String? = null
    private var whitenoiseEnabled = false
    private var fastForward = false

    /**
     * After start, the key uses the path returned by the native path cache, so it can differ from
     * the key the settings store was created with.
     */
    val saveKey: String
        get() = resolveKey(resolvedGamePath ?: gamePath)

    fun updateSettings(updated: DsEngineSettings) {
        settings = updated
        settingsStore.saveSettings(updated)
        // Before start, the settings are only saved; startGame picks them up later through
        // packBits.
        if (emulationThread != null) {
            applyConfig()
            applyAudioSettings(updated)
        }
    }

    @Throws(IOException::class)
    fun start(host: Any) {
        val prepared = RuntimeInstaller.prepare(context)
        DraSticJNI.ensureLoaded(prepared.nativeDirectory)
        // check throws IllegalStateException with this message when the native library reported a
        // startup error.
        check(!DraSticJNI.JniStartupError) { "فایل‌های موتور جدید نینتندو دی‌اس بارگذاری نشدند." }
        Log.i(
            "UturnDs",
            "phase=native_init process64Bit=${Process.is64Bit()} cpuType=${DraSticJNI.JniCpuType} cheatDbBytes=${prepared.cheatDatabase.length()}",
        )
        DraSticJNI.onInit(host, 109, Build.VERSION.SDK_INT)
        DraSticJNI.setFirmwareUserdata("DoorBaz", 1)
        applyAudioSettings(settings)
        // This must run before the autosave file check, because saveKey reads the resolvedGamePath
        // that the next line sets.
        val nativeGamePath = registerGamePath()
        resolvedGamePath = nativeGamePath
        // The autosave slot is loaded only when autosave is on and its state file already exists;
        // otherwise -1 is passed.
        val loadSlot = if (autosaveEnabled && autosaveStateFile(prepared.userDirectory).isFile) {
            AUTOSAVE_STATE_SLOT
        } else {
            -1
        }
        Log.i("UturnDs", "phase=autosave_launch enabled=$autosaveEnabled loadSlot=$loadSlot")
        // The thread stays in the native game loop, so start returns as soon as the thread is
        // launched.
        emulationThread = Thread(
            {
                runNativeGame(nativeGamePath, loadSlot)
            },
            "UturnDsEmulation",
        ).also { it.start() }
    }

    fun pause() {
        if (emulationThread != null) {
            DraSticJNI.pauseSystem(1)
        }
    }

    fun resume() {
        if (emulationThread != null) {
            DraSticJNI.pauseSystem(0)
        }
    }

    /**
     * Returns true only when the engine accepts the save; an exception is logged and counts as
     * rejected.
     */
    fun requestAutosave(): Boolean {
        if (emulationThread == null || !autosaveEnabled) {
            return false
        }
        val accepted = runCatching {
            DraSticJNI.saveState(AUTOSAVE_STATE_SLOT, true)
        }.onFailure { error ->
            SentryLogcatAdapter.w("UturnDs", "phase=autosave_suspend_failed", error)
        }.getOrDefault(false)
        // waitForSaveCompletion checks this flag, so it waits only after an accepted request.
        autosaveRequested.set(accepted)
        Log.i("UturnDs", "phase=autosave_requested accepted=$accepted slot=$AUTOSAVE_STATE_SLOT")
        return accepted
    }

    fun waitForSaveCompletion() {
        // getAndSet clears the flag, so a second call, such as the one inside stop, returns at
        // once.
        if (!autosaveRequested.getAndSet(false)) {
            return
        }
        val deadline = SystemClock.elapsedRealtime() + AUTOSAVE_WAIT_TIMEOUT_MS
        // Polls every 10 ms for up to 5 s; if isSaving throws, it is treated as not saving and the
        // wait ends.
        while (
            runCatching { DraSticJNI.isSaving() }.getOrDefault(false) &&
            SystemClock.elapsedRealtime() < deadline
        ) {
            SystemClock.sleep(10)
        }
        // One more check after the loop tells a finished save apart from a timeout.
        if (runCatching { DraSticJNI.isSaving() }.getOrDefault(false)) {
            SentryLogcatAdapter.w("UturnDs", "phase=autosave_wait_timed_out")
        } else {
            Log.i("UturnDs", "phase=autosave_completed")
        }
    }

    fun setFastForward(enabled: Boolean) {
        if (fastForward == enabled) {
            return
        }
        fastForward = enabled
        // Before start, applyConfig does nothing, but the stored flag is still packed into
        // startGame.
        applyConfig()
    }

    fun setWhitenoiseEnabled(enabled: Boolean) {
        if (whitenoiseEnabled == enabled) {
            return
        }
        whitenoiseEnabled = enabled
        if (emulationThread != null) {
            DraSticJNI.setWhitenoiseFeed(enabled)
        }
    }

    /**
     * The order matters: white noise is switched off, a pending autosave is awaited, then
     * quitSystem lets the native loop return so the thread can be joined.
     */
    fun stop() {
        val thread = emulationThread ?: return
        stopRequested.set(true)
        whitenoiseEnabled = false
        runCatching { DraSticJNI.setWhitenoiseFeed(false) }
        waitForSaveCompletion()
        runCatching { DraSticJNI.quitSystem() }
        runCatching { thread.join(STOP_TIMEOUT_MS) }
        // If the thread is still alive after 3 s, the system is not released and emulationThread
        // stays set, so a later stop can try again.
        if (thread.isAlive) {
            SentryLogcatAdapter.w("UturnDs", "phase=native_stop timed_out")
            return
        }
        runCatching { DraSticJNI.releaseSystem() }
        emulationThread = null
    }

    @Throws(IOException::class)
    private fun registerGamePath(): String {
        val uri = Uri.parse(gamePath)
        // Content URIs go to the path cache. File URIs and plain paths are made canonical and must
        // be a readable regular file, or require throws IllegalArgumentException.
        if (uri.scheme == "content") return DraSticPathCache.registerContentUri(context, uri)
        val file = if (uri.scheme == "file") File(checkNotNull(uri.path)) else File(gamePath)
        val canonical = file.canonicalFile
        require(canonical.isFile && canonical.canRead()) {
            "DS game is not readable: ${canonical.absolutePath}"
        }
        return DraSticPathCache.registerFile(canonical)
    }

    private fun runNativeGame(path: String, loadSlot: Int) {
        // Any error here is only logged, so the thread ends without rethrowing.
        runCatching {
            Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_DISPLAY)
            nativeGameResult = DraSticJNI.startGame(path, loadSlot, settings.packBits(fastForward), 0, false, -1)
            Log.i("UturnDs", "phase=native_game_exit started=$nativeGameResult stopping=${stopRequested.get()}")
        }.onFailure { error ->
            SentryLogcatAdapter.e("UturnDs", "phase=native_game_failed path=$path", error)
        }
    }

    /** Pushes the current settings, whose cheat switch decides whether the engine applies cheats. */
    fun syncCheatState() {
        applyConfig()
    }

    private fun applyConfig() {
        if (emulationThread == null) return
        DraSticJNI.applyConfig(settings.packBits(fastForward))
    }

    private fun applyAudioSettings(current: DsEngineSettings) {
        // The volume is clamped to 0..100, so 130 becomes 100.
        DraSticJNI.setAudioVolume(current.audioVolume.coerceIn(0, 100))
        // The interval is always set to 0 here; saves started from this class go through
        // requestAutosave.
        DraSticJNI.setAutosaveInterval(0)
    }

    /**
     * With the key "Mario", this gives savestates/Mario_9.dss under the user directory.
     */
    fun autosaveStateFile(userDirectory: File): File =
        File(userDirectory, "savestates/${saveKey}_$AUTOSAVE_STATE_SLOT.dss")

    private companion object {
        const val STOP_TIMEOUT_MS = 3_000L
        const val AUTOSAVE_WAIT_TIMEOUT_MS = 5_000L
        const val AUTOSAVE_STATE_SLOT = 9

        fun resolveKey(gamePathOrUri: String): String =
            java.io.File(Uri.parse(gamePathOrUri).path ?: gamePathOrUri).nameWithoutExtension.ifBlank { "game" }
    }
}
