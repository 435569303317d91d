/*
 * Builds explicit intents aimed at one fixed emulator activity and starts them, and also finds an
 * Activity behind a Context and decodes bitmaps from content URIs. startEmulator and startDefault
 * each turn a spec into extras and flags, convert it with toIntent, and call startActivity. Any
 * exception thrown while building or starting the intent is caught and dropped. Both specs use the
 * same target class and the same flag set; they differ only in their extras.
 */
package app.gamemenu

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri

/**
 * Follows the baseContext chain through nested ContextWrappers and returns the first Activity it
 * meets. It returns null when the chain reaches a Context that is not a wrapper.
 */
fun findActivity(context: Context): Activity? {
    var currentContext: Context? = context
    while (currentContext is ContextWrapper) {
        if (currentContext is Activity) return currentContext
        currentContext = currentContext.baseContext
    }
    return null
}

fun tryLaunch(
    launch: () -> Unit,
    onFailure: () -> Unit
): Boolean {
    // Returns true only when launch completes without throwing; onFailure runs only after a throw.
    return runCatching(launch).onFailure {
        onFailure()
    }.isSuccess
}

/**
 * applyOnReturn defaults to true only when no slot is given. For example, saveSlot = 2 produces
 * the extras from_uturn_launch and save_slot = 2, without apply_on_return.
 */
fun startEmulator(
    context: Context,
    reset: Boolean = false,
    saveSlot: Int? = null,
    loadSlot: Int? = null,
    applyOnReturn: Boolean = saveSlot == null && loadSlot == null
) {
    // Launch failures are ignored.
    runCatching {
        context.startActivity(buildLaunchSpec(reset, saveSlot, loadSlot, applyOnReturn).toIntent())
    }
}

private fun Ps2IntentSpec.toIntent(): Intent =
    Intent().apply {
        setClassName(targetPackageName, targetClassName)
        // Copies each extra through the putExtra overload that matches its runtime type. Any other
        // type throws, and startEmulator and startDefault then catch that throw along with launch
        // errors.
        this@toIntent.extras.forEach { (key, value) ->
            when (value) {
                is Boolean -> putExtra(key, value)
                is Int -> putExtra(key, value)
                is Long -> putExtra(key, value)
                is String -> putExtra(key, value)
                else -> error("Unsupported intent extra type for key $key")
            }
        }
        addFlags(this@toIntent.flags)
    }

/**
 * The exit flag plus the shared target and flags ask the running emulator activity to come forward
 * and handle the exit.
 */
private fun buildExitSpec(): Ps2IntentSpec = Ps2IntentSpec(
    targetPackageName = "com.mellemex.uturnps2",
    targetClassName = "xyz.calvevia.android.EmulationActivity",
    extras = mapOf(
        "uturnps2.from_uturn_launch" to true,
        "uturnps2.exit" to true
    ),
    flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or
        Intent.FLAG_ACTIVITY_NEW_TASK or
        Intent.FLAG_ACTIVITY_CLEAR_TOP or
        Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
)

private fun buildLaunchSpec(
    reset: Boolean,
    saveSlot: Int?,
    loadSlot: Int?,
    applyOnReturn: Boolean
): Ps2IntentSpec = Ps2IntentSpec(
    targetPackageName = "com.mellemex.uturnps2",
    targetClassName = "xyz.calvevia.android.EmulationActivity",
    extras = linkedMapOf<String, Any>().apply {
        // This marker is always present. The extras below are added only when requested, so null
        // slots are left out entirely rather than passed.
        put("uturnps2.from_uturn_launch", true)
        if (applyOnReturn) {
            put("uturnps2.apply_on_return", true)
        }
        if (reset) put("uturnps2.reset", true)
        saveSlot?.let { put("uturnps2.save_slot", it) }
        loadSlot?.let { put("uturnps2.load_slot", it) }
    },
    flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or
        Intent.FLAG_ACTIVITY_NEW_TASK or
        Intent.FLAG_ACTIVITY_CLEAR_TOP or
        Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
)

fun startDefault(context: Context) {
    // Launch failures are ignored.
    runCatching {
        context.startActivity(buildExitSpec().toIntent())
    }
}

/**
 * Returns null when the string is blank, when openInputStream returns null, when decoding fails,
 * or when any exception is thrown. use closes the stream after decoding.
 */
fun loadBitmap(context: Context, uriString: String): Bitmap? {
    if (uriString.isBlank()) return null

    return runCatching {
        context.contentResolver.openInputStream(Uri.parse(uriString))?.use { stream ->
            BitmapFactory.decodeStream(stream)
        }
    }.getOrNull()
}
