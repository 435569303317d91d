// Stand-in for LibretroDroid's GLRetroView (a GLSurfaceView running a native libretro core). No core
// runs: the view draws a plain frame, keeps the pressed keys, motion and core variables, and a
// system RAM that enabled cheats write on every frame, as a core applies its cheats; its state
// bytes are that input and RAM, so serializeState/unserializeState and SRAM round-trip.
package com.pelreno.libretrodroid

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onSubscription

class GLRetroView(context: Context, private val data: GLRetroViewData) : View(context), DefaultLifecycleObserver {
    sealed class GLRetroEvents {
        data object SurfaceCreated : GLRetroEvents()
        data object FrameRendered : GLRetroEvents()
    }

    private val handler = Handler(Looper.getMainLooper())
    private val events = MutableSharedFlow<GLRetroEvents>(extraBufferCapacity = 8)
    private val errors = MutableSharedFlow<Int>(extraBufferCapacity = 4)
    private val rumble = MutableSharedFlow<RumbleEvent>(extraBufferCapacity = 8)
    private val briveLin = MutableStateFlow(data.briveLin)
    private val rewind = MutableStateFlow(false)
    private val pressedKeys = sortedSetOf<Int>()
    private val motion = HashMap<Int, Pair<Float, Float>>()
    private val briveLinHeld = HashMap<Int, Pair<Float, Float>>()
    // A light gun's or paddle's core options go over the game's, as the engine sets them when it loads the core.
    private val variables = LinkedHashMap<String, String>().apply { data.variables.forEach { put(it.key, it.value) }; data.briveLin?.let { putAll(it.coreOptionOverrides) } }
    private var sram: ByteArray = data.saveRAMState ?: ByteArray(0)
    private var rewindConfig: RewindConfig? = null
    private val rewindHistory = ArrayDeque<ByteArray>()
    private var rewinding = false
    private var briveLinTouchEnabled = true
    private var viewport = RectF(0f, 0f, 1f, 1f)
    private var currentDisk = 0
    private var running = false
    private val ram = ByteArray(RAM_SIZE)
    /** The enabled cheats by index: each one's writes (RAM address, little-endian value bytes). */
    private val cheats = sortedMapOf<Int, List<Pair<Int, ByteArray>>>()

    var frameSpeed: Int = 1
    var audioEnabled: Boolean = true
    var currentPaddlePosition: Float = 0f
        private set

    val briveLinConfig: StateFlow<BriveLinConfig?> = briveLin.asStateFlow()
    val rewindAvailable: StateFlow<Boolean> = rewind.asStateFlow()
    /** A load failure no one collected yet (the engine reports it from its render thread, after the view is handed on). */
    private var loadError: Int? = null
    val glRetroErrors: Flow<Int> = errors.onSubscription { loadError?.let { loadError = null; emit(it) } }
    val rumbleEvents: Flow<RumbleEvent> = rumble

    fun getGLRetroEvents(): Flow<GLRetroEvents> = events

    override fun onCreate(owner: LifecycleOwner) {
        LibretroDroid.activeView = this
        val core = data.coreFilePath
        val error = if (core != null && !File(core).isFile) ERROR_LOAD_LIBRARY
            else if (data.gameFilePath?.let { !File(it).isFile } == true) ERROR_LOAD_GAME else null
        if (error != null && errors.subscriptionCount.value == 0) loadError = error else error?.let { errors.tryEmit(it) }
        events.tryEmit(GLRetroEvents.SurfaceCreated)
    }

    override fun onResume(owner: LifecycleOwner) {
        running = true
        postFrame()
    }

    override fun onPause(owner: LifecycleOwner) {
        running = false
    }

    override fun onDestroy(owner: LifecycleOwner) {
        running = false
        if (LibretroDroid.activeView === this) LibretroDroid.activeView = null
    }

    private fun postFrame() {
        handler.postDelayed({
            if (!running) return@postDelayed
            if (rewinding) {
                rewindHistory.removeLastOrNull()?.let(::unserializeState)
            } else {
                rewindConfig?.let { config ->
                    rewindHistory.addLast(serializeState())
                    while (rewindHistory.size * 60 / config.captureIntervalFrames > config.maxHistorySeconds * 60) rewindHistory.removeFirst()
                }
            }
            rewind.value = rewindConfig != null && rewindHistory.isNotEmpty()
            applyCheats()
            invalidate()
            events.tryEmit(GLRetroEvents.FrameRendered)
            postFrame()
        }, 16L / frameSpeed.coerceAtLeast(1))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawColor(if (pressedKeys.isEmpty() && motion.isEmpty() && briveLinHeld.isEmpty()) Color.BLACK else Color.rgb(0, 0, 96))
    }

    fun queueEvent(runnable: Runnable) {
        handler.post(runnable)
    }

    fun sendKeyEvent(action: Int, keyCode: Int, port: Int = 0) {
        val key = port * 1000 + keyCode
        if (action == KeyEvent.ACTION_DOWN) pressedKeys.add(key) else pressedKeys.remove(key)
        invalidate()
    }

    fun sendMotionEvent(source: Int, xAxis: Float, yAxis: Float, port: Int = 0) {
        if (xAxis == 0f && yAxis == 0f) motion.remove(port * 1000 + source) else motion[port * 1000 + source] = xAxis to yAxis
        invalidate()
    }

    fun updateVariables(vararg variables: Variable) {
        variables.forEach { this.variables[it.key] = it.value }
    }

    fun getVariables(): Array<Variable> = variables.map { Variable(it.key, it.value) }.toTypedArray()

    fun setViewport(viewport: RectF) {
        this.viewport = RectF(viewport)
        invalidate()
    }

    fun setBriveLinTouchEnabled(enabled: Boolean) {
        briveLinTouchEnabled = enabled
    }

    fun releaseBriveLinInput() {
        briveLinHeld.clear()
        briveLinButtons = 0
    }

    /** A light gun's touch: a press (0) or move (2) puts [pointerId] at ([x], [y]); a release (1) or abort (3) lets it go. */
    fun briveLinPointerEvent(pointerId: Int, eventType: Int, x: Float, y: Float) {
        if (!briveLinTouchEnabled || briveLin.value == null) return
        if (eventType == 0 || eventType == 2) briveLinHeld[pointerId] = x to y else briveLinHeld.remove(pointerId)
        invalidate()
    }

    /** The light gun's pointers the core holds pressed, by id, each where it aims (-1..1 across the picture). */
    val briveLinPointers: Map<Int, Pair<Float, Float>> get() = briveLinHeld.toMap()

    /** The light gun's own buttons held (BriveLinConfigs' bits that are no companion joypad button, one mask); [briveLinButtonEvent] presses or lets go one. */
    var briveLinButtons = 0; private set
    fun briveLinButtonEvent(button: Int, pressed: Boolean) { briveLinButtons = if (pressed) briveLinButtons or button else briveLinButtons and button.inv() }

    /** Where the core last received [source] (a MOTION_SOURCE_*), or null (centred). */
    fun motionOf(source: Int): Pair<Float, Float>? = motion[source]

    fun touchPaddlePosition(position: Float) {
        val sensitivity = briveLin.value?.sensitivity ?: 1f
        currentPaddlePosition = (position * sensitivity).coerceIn(-1f, 1f)
    }

    fun touchMouseMove(dx: Float, dy: Float) {
        val (x, y) = motion[MOUSE_SOURCE] ?: (0f to 0f)
        sendMotionEvent(MOUSE_SOURCE, x + dx, y + dy)
    }

    /** A PICO-8 mouse touch: its [action] and pointer [id], at ([x], [y]). */
    fun picoMousePointerEvent(action: Int, id: Int, x: Float, y: Float) {
        sendMotionEvent(MOUSE_SOURCE, x, y)
    }

    fun picoMouseHardwareEvent(dx: Float, dy: Float, buttonMask: Int) {
        touchMouseMove(dx, dy)
        if (buttonMask != 0) pressedKeys.add(MOUSE_SOURCE + buttonMask) else pressedKeys.removeAll { it > MOUSE_SOURCE }
    }

    fun getCurrentDisk(fromCore: Boolean = true): Int = currentDisk

    // A playlist (.m3u) game has one disk per listed file, as the core reads it.
    fun getAvailableDisks(fromCore: Boolean = true): Int =
        (data.gameFilePath?.takeIf { it.endsWith(".m3u") }?.let { File(it).readLines().count(String::isNotBlank) } ?: data.gameVirtualFiles.size).coerceAtLeast(1)

    fun changeDisk(index: Int) {
        if (index in 0 until getAvailableDisks()) currentDisk = index
    }

    fun configureRewind(config: RewindConfig?) {
        rewindConfig = config
        rewindHistory.clear()
        rewind.value = false
    }

    fun setRewinding(rewinding: Boolean) {
        this.rewinding = rewinding
    }

    /**
     * libretro's retro_cheat_set: an enabled cheat holds its writes in RAM from now on, each frame; a
     * disabled one stops writing. A code is one or more "address:value" (or "address value") pairs in
     * hex, joined by '+'; a value of n hex digits writes n/2 bytes, low byte first; the RAM is mirrored
     * across the address space. A code the core can't read writes nothing.
     */
    fun setCheat(index: Int, enable: Boolean, code: String) {
        cheats.remove(index)
        if (!enable) return
        cheats[index] = code.split('+').mapNotNull { part ->
            val fields = part.trim().split(':', ' ').filter(String::isNotEmpty)
            val address = fields.getOrNull(0)?.toIntOrNull(16)
            val value = fields.getOrNull(1)?.takeIf { fields.size == 2 }?.toLongOrNull(16)
            if (address == null || value == null) return@mapNotNull null
            (address and (RAM_SIZE - 1)) to ByteArray((fields[1].length + 1) / 2) { (value shr (8 * it)).toByte() }
        }
        applyCheats()
    }

    /** [length] bytes of the core's system RAM from [address] (libretro's retro_get_memory_data). */
    fun readMemory(address: Int, length: Int = 1): ByteArray = ByteArray(length) { ram[(address + it) and (RAM_SIZE - 1)] }

    private fun applyCheats() {
        cheats.values.forEach { writes -> writes.forEach { (address, bytes) -> bytes.copyInto(ram, address, 0, minOf(bytes.size, RAM_SIZE - address)) } }
    }

    fun serializeState(): ByteArray {
        val bytes = ByteArrayOutputStream()
        DataOutputStream(bytes).use { out ->
            out.writeInt(STATE_MAGIC)
            out.writeInt(currentDisk)
            out.writeFloat(currentPaddlePosition)
            out.writeInt(pressedKeys.size)
            pressedKeys.forEach(out::writeInt)
            out.write(ram)
        }
        return bytes.toByteArray()
    }

    fun unserializeState(state: ByteArray): Boolean = runCatching {
        DataInputStream(ByteArrayInputStream(state)).use { input ->
            require(input.readInt() == STATE_MAGIC)
            currentDisk = input.readInt()
            currentPaddlePosition = input.readFloat()
            val keys = List(input.readInt()) { input.readInt() }
            pressedKeys.clear()
            pressedKeys.addAll(keys)
            input.readFully(ram)
        }
        invalidate()
    }.isSuccess

    fun serializeSRAM(): ByteArray = sram.copyOf()

    fun unserializeSRAM(data: ByteArray): Boolean {
        sram = data.copyOf()
        return true
    }

    fun reset() {
        pressedKeys.clear()
        motion.clear()
        briveLinHeld.clear()
        briveLinButtons = 0
        invalidate()
    }

    companion object {
        const val ERROR_LOAD_LIBRARY = 0
        const val ERROR_LOAD_GAME = 1
        const val ERROR_GL_NOT_COMPATIBLE = 2
        const val ERROR_SERIALIZATION = 3
        const val MOTION_SOURCE_DPAD = 0
        const val MOTION_SOURCE_ANALOG_LEFT = 1
        const val MOTION_SOURCE_ANALOG_RIGHT = 2
        private const val STATE_MAGIC = 0x4C524453
        private const val MOUSE_SOURCE = 200
        private const val RAM_SIZE = 0x2000
    }
}
