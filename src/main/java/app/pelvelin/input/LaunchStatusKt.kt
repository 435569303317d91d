/*
 * Maps Android key codes to bridge buttons, applies thresholds to d-pad axes, and packs two floats
 * into one Long as raw bits. packOffset puts x in the high 32 bits and y in the low 32 bits, and
 * packedX and packedY reverse this exactly. sanitizeAnalog uses them to replace non-finite pairs
 * with zero.
 */
package app.pelvelin.input

import android.view.KeyEvent
import com.pelvelin.emulator.PelvelinInputBridge
import androidx.compose.ui.geometry.Offset
import kotlin.math.abs

/**
 * L1 and L2 both give LEFT_TRIGGER, and R1 and R2 give RIGHT_TRIGGER; unmapped codes give null.
 */
fun Int.toButton(): PelvelinInputBridge.Button? = when (this) {
    KeyEvent.KEYCODE_BUTTON_A -> PelvelinInputBridge.Button.A
    KeyEvent.KEYCODE_BUTTON_B -> PelvelinInputBridge.Button.B
    KeyEvent.KEYCODE_BUTTON_X -> PelvelinInputBridge.Button.X
    KeyEvent.KEYCODE_BUTTON_Y -> PelvelinInputBridge.Button.Y
    KeyEvent.KEYCODE_BUTTON_START -> PelvelinInputBridge.Button.START
    KeyEvent.KEYCODE_BUTTON_L1, KeyEvent.KEYCODE_BUTTON_L2 -> PelvelinInputBridge.Button.LEFT_TRIGGER
    KeyEvent.KEYCODE_BUTTON_R1, KeyEvent.KEYCODE_BUTTON_R2 -> PelvelinInputBridge.Button.RIGHT_TRIGGER
    else -> null
}

/**
 * The thresholds are strict, so exactly 0.5 is not pressed; any button that is not a d-pad
 * direction returns false.
 */
fun PelvelinInputBridge.Button.isDpadPressed(x: Float, y: Float): Boolean = when (this) {
    PelvelinInputBridge.Button.DPAD_LEFT -> x < -0.5f
    PelvelinInputBridge.Button.DPAD_RIGHT -> x > 0.5f
    PelvelinInputBridge.Button.DPAD_UP -> y < -0.5f
    PelvelinInputBridge.Button.DPAD_DOWN -> y > 0.5f
    else -> false
}

/** Keeps the packed value only when both axes are finite. */
fun sanitizeAnalog(packed: Long): Long {
    val x = packedX(packed)
    val y = packedY(packed)
    // abs(NaN) <= MAX_VALUE is false and infinity exceeds it, so either case yields a zero offset.
    return if (abs(x) <= Float.MAX_VALUE && abs(y) <= Float.MAX_VALUE) packed else packOffset(0f, 0f)
}

/**
 * Masking y stops sign extension of negative raw bits from overwriting the half that holds x.
 */
internal fun packOffset(x: Float, y: Float): Long =
    (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)

internal fun packedX(packed: Long): Float = Float.fromBits((packed shr 32).toInt())

internal fun packedY(packed: Long): Float = Float.fromBits((packed and 0xffffffffL).toInt())
