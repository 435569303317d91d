// Stand-in for the PS2 emulator core's JNI bridge (xyz.calvevia.android.NativeLibrary over the
// native libemucore.so). No PS2 is emulated: a plain frame is drawn on the attached surface, pad
// input is held per port, and save states are the bytes of the held input written to the slot's
// state file, so saving and loading round-trips.
package xyz.calvevia.android

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.VibratorManager
import android.os.Vibrator
import android.view.Surface
import com.mellemex.uturn.ps2.Ps2EmulationActivity
import com.mellemex.uturn.ps2.internal.Ps2GameSessionState
import java.io.File
import java.util.zip.CRC32

class InputBindingInfo(val a: String?, val b: Int, val c: Int)

class MemoryCardInfo(val name: String, val k: Int, val l: Int, val m: Long)

class NativeLibrary {
    class InputDeviceInfo {
        var descriptor: String? = null
        var vibratorManager: VibratorManager? = null
        var vibrators: Array<Vibrator> = emptyArray()
    }

    companion object {
        private val PAD_BINDS = listOf(
            "Up", "Right", "Down", "Left", "Triangle", "Circle", "Cross", "Square", "Select", "Start",
            "L1", "L2", "R1", "R2", "L3", "R3", "Analog", "LUp", "LRight", "LDown", "LLeft",
            "RUp", "RRight", "RDown", "RLeft",
        )
        private const val PORTS = 2

        private val lock = Object()
        private var dataDirectory: File? = null
        private var owner: Activity? = null
        private var thread: Thread? = null
        @Volatile private var paused = false
        @Volatile private var surface: Surface? = null
        private val padValues = Array(PORTS) { FloatArray(PAD_BINDS.size) }
        private var inputDevices: Array<InputDeviceInfo> = emptyArray()
        private var displayAlignment = 1

        @JvmStatic
        fun ensureLoaded(context: Context) {
            initializeOnce(context)
        }

        @JvmStatic
        fun initializeOnce(context: Context) = synchronized(lock) {
            if (dataDirectory == null) {
                dataDirectory = File(context.applicationContext.filesDir, "ps2").apply { mkdirs() }
            }
        }

        @JvmStatic
        fun getDataDirectory(): String = synchronized(lock) {
            checkNotNull(dataDirectory) { "PS2 runtime is not initialized" }.absolutePath
        }

        @JvmStatic
        fun setDefaultSettings(overwrite: Boolean) = Unit

        @JvmStatic
        fun setDefaultPadSettings() = Unit

        @JvmStatic
        fun applySettings() = Unit

        @JvmStatic
        fun isBIOSAvailable(): Boolean =
            File(getDataDirectory(), "bios").listFiles()?.any { it.isFile && it.length() > 0 } == true

        @JvmStatic
        fun startEmulationThread(activity: Activity, path: String?, saveState: String?) = synchronized(lock) {
            check(thread == null) { "PS2 VM already running" }
            owner = activity
            paused = false
            val host = activity as? Ps2EmulationActivity
            thread = Thread({
                host?.onNativeVmStarting()
                val file = path?.let(::File)
                val crc = CRC32().apply { update((file?.name ?: "BIOS").toByteArray()) }.value.toInt()
                Ps2GameSessionState.update(path, file?.nameWithoutExtension ?: "BIOS", file?.nameWithoutExtension, crc)
                saveState?.let { loadStateFile(File(it)) }
                host?.onNativeVmStarted()
                while (!Thread.currentThread().isInterrupted) {
                    if (!paused) drawFrame()
                    try {
                        Thread.sleep(16)
                    } catch (_: InterruptedException) {
                        break
                    }
                }
                Ps2GameSessionState.clear()
                host?.onNativeVmExited()
            }, "ps2-vm").apply { start() }
        }

        @JvmStatic
        fun stopEmulationThread(activity: Activity, saveResumeState: Boolean) {
            val running = synchronized(lock) {
                if (owner !== activity) return
                if (saveResumeState) saveStateSlot(0)
                owner = null
                thread.also { thread = null }
            }
            running?.interrupt()
            if (running !== Thread.currentThread()) running?.join(1000)
        }

        @JvmStatic
        fun hasEmulationThread(): Boolean = synchronized(lock) { thread != null }

        @JvmStatic
        fun ownsEmulationThread(activity: Activity): Boolean = synchronized(lock) { thread != null && owner === activity }

        @JvmStatic
        fun pauseVM(pause: Boolean) {
            paused = pause
        }

        @JvmStatic
        fun isVMPaused(): Boolean = paused

        @JvmStatic
        fun resetVM() = synchronized(lock) {
            padValues.forEach { it.fill(0f) }
        }

        @JvmStatic
        fun changeSurface(surface: Surface?, width: Int, height: Int, refreshRate: Float) {
            this.surface = surface
            drawFrame()
        }

        @JvmStatic
        fun setDisplayAlignment(alignment: Int) {
            displayAlignment = alignment
        }

        @JvmStatic
        fun changeDisc(path: String) {
            val session = checkNotNull(Ps2GameSessionState.current) { "No PS2 game running" }
            require(File(path).isFile) { "Disc not found: $path" }
            Ps2GameSessionState.update(path, session.serial, session.title, session.crc)
        }

        @JvmStatic
        fun getPadBinds(type: String, includeMotors: Boolean): Array<InputBindingInfo>? =
            if (type == "DualShock2") Array(PAD_BINDS.size) { InputBindingInfo(PAD_BINDS[it], 0, it) } else null

        @JvmStatic
        fun setPadValue(port: Int, bind: Int, value: Float) {
            synchronized(lock) { padValues.getOrNull(port)?.let { if (bind in it.indices) it[bind] = value } }
        }

        @JvmStatic
        fun setInputDevices(devices: Array<InputDeviceInfo>) = synchronized(lock) {
            inputDevices = devices
        }

        @JvmStatic
        fun hasAnyBindingsForControllerButton(index: Int, keyCode: Int): Boolean =
            index in inputDevices.indices && buttonBind(keyCode) >= 0

        @JvmStatic
        fun handleControllerButtonEvent(index: Int, keyCode: Int, pressed: Boolean) {
            val bind = buttonBind(keyCode)
            if (bind >= 0) setPadValue(index, bind, if (pressed) 1f else 0f)
        }

        @JvmStatic
        fun handleControllerAxisEvent(index: Int, axis: Int, value: Float) {
            val bind = when (axis) {
                android.view.MotionEvent.AXIS_X -> if (value < 0) PAD_BINDS.indexOf("LLeft") else PAD_BINDS.indexOf("LRight")
                android.view.MotionEvent.AXIS_Y -> if (value < 0) PAD_BINDS.indexOf("LUp") else PAD_BINDS.indexOf("LDown")
                else -> -1
            }
            if (bind >= 0) setPadValue(index, bind, kotlin.math.abs(value))
        }

        @JvmStatic
        fun saveStateSlot(slot: Int): Boolean {
            val file = stateFile(slot) ?: return false
            file.parentFile?.mkdirs()
            val bytes = synchronized(lock) {
                java.nio.ByteBuffer.allocate(PORTS * PAD_BINDS.size * 4).apply {
                    padValues.forEach { port -> port.forEach(::putFloat) }
                }.array()
            }
            file.writeBytes(bytes)
            return true
        }

        @JvmStatic
        fun loadStateSlot(slot: Int): Boolean {
            val file = stateFile(slot)?.takeIf { it.isFile } ?: return false
            return loadStateFile(file)
        }

        @JvmStatic
        fun waitForSaveStateFlush() = Unit

        @JvmStatic
        fun readSaveStateScreenshot(path: String): Bitmap? =
            if (File(path).isFile) Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.DKGRAY) } else null

        @JvmStatic
        fun createMemoryCard(name: String, type: Int, fileType: Int): Boolean {
            val file = File(getDataDirectory(), "memcards/$name")
            if (file.exists()) return false
            file.parentFile?.mkdirs()
            file.writeBytes(ByteArray(8 * 1024 * 1024 / 16))
            return true
        }

        @JvmStatic
        fun getMemoryCardInfo(name: String): MemoryCardInfo? {
            val file = File(getDataDirectory(), "memcards/$name")
            return if (file.isFile) MemoryCardInfo(name, 1, 1, file.length()) else null
        }

        private fun buttonBind(keyCode: Int): Int = PAD_BINDS.indexOf(
            when (keyCode) {
                android.view.KeyEvent.KEYCODE_DPAD_UP -> "Up"
                android.view.KeyEvent.KEYCODE_DPAD_DOWN -> "Down"
                android.view.KeyEvent.KEYCODE_DPAD_LEFT -> "Left"
                android.view.KeyEvent.KEYCODE_DPAD_RIGHT -> "Right"
                android.view.KeyEvent.KEYCODE_BUTTON_A -> "Cross"
                android.view.KeyEvent.KEYCODE_BUTTON_B -> "Circle"
                android.view.KeyEvent.KEYCODE_BUTTON_X -> "Square"
                android.view.KeyEvent.KEYCODE_BUTTON_Y -> "Triangle"
                android.view.KeyEvent.KEYCODE_BUTTON_L1 -> "L1"
                android.view.KeyEvent.KEYCODE_BUTTON_R1 -> "R1"
                android.view.KeyEvent.KEYCODE_BUTTON_L2 -> "L2"
                android.view.KeyEvent.KEYCODE_BUTTON_R2 -> "R2"
                android.view.KeyEvent.KEYCODE_BUTTON_THUMBL -> "L3"
                android.view.KeyEvent.KEYCODE_BUTTON_THUMBR -> "R3"
                android.view.KeyEvent.KEYCODE_BUTTON_START -> "Start"
                android.view.KeyEvent.KEYCODE_BUTTON_SELECT -> "Select"
                else -> ""
            },
        )

        private fun stateFile(slot: Int): File? {
            val session = Ps2GameSessionState.current ?: return null
            return session.stateFile(getDataDirectory(), slot)
        }

        private fun loadStateFile(file: File): Boolean {
            val buffer = java.nio.ByteBuffer.wrap(runCatching { file.readBytes() }.getOrNull() ?: return false)
            if (buffer.remaining() != PORTS * PAD_BINDS.size * 4) return false
            synchronized(lock) { padValues.forEach { port -> port.indices.forEach { port[it] = buffer.float } } }
            return true
        }

        private fun drawFrame() {
            val target = surface?.takeIf { it.isValid } ?: return
            runCatching {
                val canvas = target.lockCanvas(null)
                try {
                    val pressed = synchronized(lock) { padValues[0].count { it > 0.5f } }
                    canvas.drawColor(if (pressed > 0) Color.rgb(0, 0, 96) else Color.BLACK)
                } finally {
                    target.unlockCanvasAndPost(canvas)
                }
            }
        }
    }
}
