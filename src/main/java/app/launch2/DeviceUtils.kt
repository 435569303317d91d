package app.launch2

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import app.plugin.Plugin
import com.mellemex.uturn.ps2.Ps2Runtime

/**
 * Returns the [Activity] behind this context.
 *
 * @return [Activity] The unwrapped activity, or null when the wrapper chain holds none.
 */
internal fun Context?.requireActivity(): Activity? {
    return findActivity()
}

/**
 * Unwrap ContextWrapper layers until an Activity is found or the wrapper
 * chain terminates. Single-loop iterative descent, no recursion.
 *
 * @return [Activity] or null.
 */
internal fun Context?.findActivity(): Activity? {
    var cursor: Context? = this
    // Stops at the first Activity in the chain. A null receiver or a context that is not a
    // ContextWrapper returns null.
    while (cursor !is Activity) {
        if (cursor !is ContextWrapper) return null
        val base: Context = cursor.baseContext
        cursor = base
    }
    return cursor
}

/**
 * Normalise a name and test it for the known PS2 identifiers.
 * Pure: no Android framework dependency.
 *
 * @param model [String] raw name to test.
 * @return [Boolean] true when the normalised name is a PS2 identifier.
 */
internal fun isPs2Model(model: String?): Boolean {
    // Example: " Play-Station 2 " becomes "playstation2" and matches. Null becomes "" and does not
    // match.
    val normal = model.orEmpty().trim().lowercase().filter { it.isLetterOrDigit() }
    return normal == "ps2" || normal == "playstation2" || normal == "sonyplaystation2"
}

/**
 * True when the hardware is supported and the plugin is ready.
 */
internal fun isSupportedAndReady(
    assessment: Ps2Runtime.HardwareAssessment,
    pluginStatus: Plugin.Status,
): Boolean = assessment.isHardSupported && pluginStatus == Plugin.Status.Ready
