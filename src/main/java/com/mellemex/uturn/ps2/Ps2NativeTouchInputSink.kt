/*
 * Turns touch-control events into pad values sent through a native writer. refreshBindings queries
 * the DualShock2 bind list and maps each button, the d-pad and both sticks' four directions to
 * bind indices, with -1 where no name matches. Each setter first checks that the session is
 * active, then releases held values if the configured port changed, then setBind sends only values
 * that differ from the nativeValues cache. releaseAll zeroes every cached nonzero bind and empties
 * the cache. Until refreshBindings runs, every bind is -1, so input has no effect.
 */
package com.mellemex.uturn.ps2

import android.content.Context
import android.util.Log
import com.mellemex.uturn.ps2.Ps2TouchInputSink.Button
import xyz.calvevia.android.InputBindingInfo
import xyz.calvevia.android.NativeLibrary
import java.util.EnumMap
import java.util.Locale

class Ps2NativeTouchInputSink private constructor(
    private val portProvider: () -> Int,
    private val sessionActiveProvider: () -> Boolean,
    private val nativeWriter: NativeWriter = NativeWriter.Real,
) : Ps2TouchInputSink {
    /**
     * Seam between the sink and the native library: Real forwards to NativeLibrary, and the
     * internal constructor accepts any other implementation.
     */
    internal interface NativeWriter {
        fun getPadBinds(): Array<InputBindingInfo>

        fun setPadValue(
            port: Int,
            bind: Int,
            value: Float,
        )

        data object Real : NativeWriter {
            override fun getPadBinds(): Array<InputBindingInfo> =
                NativeLibrary.getPadBinds("DualShock2", false) ?: emptyArray()

            override fun setPadValue(
                port: Int,
                bind: Int,
                value: Float,
            ) = NativeLibrary.setPadValue(port, bind, value)
        }
    }

    private val buttonBinds = EnumMap<Button, Int>(Button::class.java)
    private var dpadBinds = IntArray(4) { -1 }
    private var leftStickBinds = IntArray(4) { -1 }
    private var rightStickBinds = IntArray(4) { -1 }
    /**
     * Last value sent per bind index, used both to skip repeated writes and to know which binds
     * releaseAll must zero.
     */
    private val nativeValues = HashMap<Int, Float>()
    private var activePort = readPort()

    /**
     * The session counts as active only when the context is a Ps2EmulationActivity and
     * ownsEmulationThread returns true for it.
     */
    constructor(context: Context) : this(
        portProvider = { readPs2TouchPort(context) },
        sessionActiveProvider = {
            val activity = context as? Ps2EmulationActivity
            activity != null && NativeLibrary.ownsEmulationThread(activity)
        },
    )

    /** Treats the session as always active. */
    internal constructor(
        portProvider: () -> Int,
        nativeWriter: NativeWriter,
        testing: Unit = Unit,
    ) : this(portProvider, { true }, nativeWriter)

    private fun getBindName(bindName: Button): String =
        when (bindName) {
            Button.CROSS -> "Cross"
            Button.CIRCLE -> "Circle"
            Button.SQUARE -> "Square"
            Button.TRIANGLE -> "Triangle"
            Button.L1 -> "L1"
            Button.L2 -> "L2"
            Button.L3 -> "L3"
            Button.R1 -> "R1"
            Button.R2 -> "R2"
            Button.R3 -> "R3"
            Button.START -> "Start"
            Button.SELECT -> "Select"
            Button.ANALOG_MODE -> "Analog"
        }

    /**
     * Matching ignores case and punctuation, so "L-Up" and "LUp" both become "lup".
     */
    private fun normalize(value: String): String = value.lowercase(Locale.US).filter(Char::isLetterOrDigit)

    /**
     * Out-of-range ports are clamped, so 9 becomes 7 and -1 becomes 0.
     */
    private fun readPort(): Int = portProvider().coerceIn(0, 7)

    /** Releases held values when the configured port has changed. */
    private fun ensureCurrentPort() {
        val port = readPort()
        if (port == activePort) return
        // The release must run before activePort changes, because releaseAll writes to activePort;
        // in the other order it would zero the new port and leave the old port's values held.
        releaseAll()
        activePort = port
    }

    private fun bindArray(
        bindingMap: Map<String, Int>,
        vararg names: String,
    ): IntArray = IntArray(names.size) { index -> bindingMap[normalize(names[index])] ?: -1 }

    private fun setBind(
        bind: Int,
        value: Float,
    ) {
        // Unbound controls and unchanged values are skipped. The cache is updated before the
        // write, so a failed write is still recorded and the same value is not retried.
        if (bind < 0 || nativeValues[bind] == value) return
        nativeValues[bind] = value
        runCatching { nativeWriter.setPadValue(activePort, bind, value) }
            .onFailure { Log.e(TAG, "Unable to send PS2 touch value", it) }
    }

    private fun setDirections(
        binds: IntArray,
        x: Float,
        y: Float,
    ) {
        val clampedX = x.coerceIn(-1f, 1f)
        val clampedY = y.coerceIn(-1f, 1f)
        // Splits each signed axis into four non-negative values in Up, Down, Left, Right order.
        // For x=-0.5 and y=2, y clamps to 1, giving Up 1, Down 0, Left 0.5 and Right 0.
        setBind(binds[0], clampedY.coerceAtLeast(0f))
        setBind(binds[1], (-clampedY).coerceAtLeast(0f))
        setBind(binds[2], (-clampedX).coerceAtLeast(0f))
        setBind(binds[3], clampedX.coerceAtLeast(0f))
    }

    fun refreshBindings() {
        if (!sessionActiveProvider()) {
            // With no active session, the cache is dropped without native writes.
            nativeValues.clear()
            return
        }
        // Held values are zeroed under the old binds before they are remapped.
        releaseAll()
        val bindings =
            runCatching { nativeWriter.getPadBinds() }
                .onFailure { Log.e(TAG, "Unable to query PS2 touch bindings", it) }
                .getOrDefault(emptyArray())
        val bindingMap =
            bindings.associate { binding ->
                normalize(binding.a.orEmpty()) to binding.c
            }
        buttonBinds.clear()
        Button.entries.forEach { button ->
            buttonBinds[button] = bindingMap[normalize(getBindName(button))] ?: -1
        }
        dpadBinds = bindArray(bindingMap, "Up", "Down", "Left", "Right")
        leftStickBinds = bindArray(bindingMap, "LUp", "LDown", "LLeft", "LRight")
        rightStickBinds = bindArray(bindingMap, "RUp", "RDown", "RLeft", "RRight")
        // Re-reading the port here stops the next setter from triggering a release for a port
        // change that has already been absorbed.
        activePort = readPort()
    }

    override fun setButton(
        button: Button,
        pressed: Boolean,
    ) {
        if (!sessionActiveProvider()) return
        ensureCurrentPort()
        setBind(buttonBinds[button] ?: -1, if (pressed) 1f else 0f)
    }

    override fun setDpad(
        x: Float,
        y: Float,
    ) {
        if (!sessionActiveProvider()) return
        ensureCurrentPort()
        setDirections(dpadBinds, x, y)
    }

    override fun setStick(
        stick: Ps2TouchInputSink.Stick,
        x: Float,
        y: Float,
    ) {
        if (!sessionActiveProvider()) return
        ensureCurrentPort()
        setDirections(
            if (stick == Ps2TouchInputSink.Stick.LEFT) leftStickBinds else rightStickBinds,
            x,
            y,
        )
    }

    override fun releaseAll() {
        if (!sessionActiveProvider()) {
            nativeValues.clear()
            return
        }
        // Only nonzero binds are written, and failures are ignored without logging. The cache is
        // cleared even if writes fail.
        nativeValues.filterValues { it != 0f }.keys.forEach { bind ->
            runCatching { nativeWriter.setPadValue(activePort, bind, 0f) }
        }
        nativeValues.clear()
    }

    private companion object {
        const val TAG = "UturnPs2TouchInput"
    }
}
