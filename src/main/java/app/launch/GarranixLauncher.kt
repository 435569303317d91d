/*
 * Builds the intent that starts the bundled GARRANIX activity for a game file, after preparing its
 * memory-stick directory tree on external storage. prepareGarranixLaunch first calls
 * getMemstickRoot, which creates the required folders, probes PSP/SYSTEM for writability and
 * records the root path in filesDir. It then applies multiplayer setup, reads user preferences and
 * opens a cache session. Any failing step yields an unsuccessful result with a message instead of
 * an intent. A cache session opened for an intent that cannot resolve is removed again.
 */
package app.launch

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import app.cache2.CacheSessions
import app.lan.GarranixLaunchNetworkConfig
import app.lan.NetplayMode
import app.lan.isLegacyMode
import app.lan.toConnectionConfig
import androidx.core.content.ContextCompat
import app.playtime.PlayTrackingIdentity
import preferences.SharedPreferencesProvider
import app.query2.ResourceIds
import app.touch.TouchProfileGameKey
import com.mellemex.uturn.app.mobile.feature.settings.localnetwork.fromContext
import timber.log.Timber
import java.io.File
import java.util.UUID

/**
 * Relative paths under the memstick root; ensureRequiredDirectories creates each in this order,
 * and getMemstickRoot later probes PSP/SYSTEM for writes.
 */
val requiredDirectories = listOf(
    "PSP",
    "PSP/SYSTEM",
    "PSP/SAVEDATA",
    "PSP/GARRANIX_STATE",
    "PSP/TEXTURES",
    "PSP/Cheats"
)

/**
 * From Android 11 (API 30) only all-files access counts; on older releases both the read and the
 * write runtime permission must be granted, and either one alone gives false.
 */
fun hasStoragePermission(context: Context): Boolean {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        Environment.isExternalStorageManager()
    } else {
        val write = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val read = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
        write == PackageManager.PERMISSION_GRANTED && read == PackageManager.PERMISSION_GRANTED
    }
}

/**
 * Prepares the intent that starts the bundled GARRANIX activity for the given game file.
 */
suspend fun prepareGarranixLaunch(
    context: Context,
    targetFile: File,
    identity: PlayTrackingIdentity?,
    multiplayerMode: NetplayMode,
): GarranixLaunchPreparationResult {
    // Storage comes first: without a usable memstick root nothing else is attempted, including the
    // multiplayer setup that needs the root.
    val memstickRoot = getMemstickRoot(context)
        ?: return GarranixLaunchPreparationResult(false, context.getString(ResourceIds.psp_storage_not_ready))
    val entryPoints = context.fromContext()

    // Legacy hosts are verified before the connection config is built below.
    if (multiplayerMode.isLegacyMode) {
        entryPoints.configurator().verifyLegacyHostBeforeLaunch()
    }

    // These are written only from inside the toConnectionConfig lambda; if it never runs,
    // multiplayerConfigured stays true and launch proceeds with whatever config is returned.
    var multiplayerFailure: String? = null
    var multiplayerConfigured = true
    val launchNetworkConfig = multiplayerMode.toConnectionConfig {
        val result = entryPoints.configurator().applyBeforeLaunch(memstickRoot)
        // Success requires both a success flag and a runtime config, so a success without a config
        // still counts as failure.
        multiplayerConfigured = result.success && result.runtimeConfig != null
        multiplayerFailure = result.message
        result.runtimeConfig
            ?.let { GarranixLaunchNetworkConfig(it.enabled, it.hostMode, it.hostAddress, it.nickname) }
            ?: GarranixLaunchNetworkConfig(false, false, "localhost", "PLAYER_G")
    }
    if (!multiplayerConfigured) {
        return GarranixLaunchPreparationResult(
            success = false,
            message = multiplayerFailure ?: context.getString(ResourceIds.multiplayer_setup_failed)
        )
    }

    val prefs = SharedPreferencesProvider.getPreferences(context)
    // Autosave needs multiplayer off and both preferences true; with fresh preferences
    // KEY_AUTOSAVE defaults to true but KEY_BACK_BUTTON_FIX defaults to false, so the result is
    // false.
    val autoSave = !launchNetworkConfig.enabled &&
        prefs.getBoolean(context.getString(ResourceIds.KEY_AUTOSAVE), true)
        &&
        prefs.getBoolean(context.getString(ResourceIds.KEY_BACK_BUTTON_FIX), false)
    // A missing key or null value maps to "none"; any other stored string, whatever it is, turns
    // haptics on.
    val hapticFeedbackEnabled = (prefs.getString(
        context.getString(ResourceIds.KEY_HAPTIC_FEEDBACK),
        "none"
    ) ?: "none") != "none"
    val touchProfileRoot = entryPoints.networkAccess().touchControlsDir
    val touchProfileGame = TouchProfileGameKey.fromFileName("psp", targetFile.name)
    // Generated fresh on each call, so every prepared launch carries a distinct id.
    val launchId = UUID.randomUUID().toString()

    // A cache-session failure is not fatal: the error is logged, the id becomes null and the
    // launch goes on without it.
    val cacheSessionId = runCatching {
        CacheSessions.beginSession(context.applicationContext, "garranix")
    }.onFailure { error ->
        Timber.d(error, "GARRANIX cache-session preparation failed; continuing without cache guard")
    }.getOrNull()

    val intent = Intent(Intent.ACTION_VIEW).apply {
        setClassName(context.packageName, "org.garranix.garranix.GarranixActivity")
        addCategory(Intent.CATEGORY_DEFAULT)
        putExtra("org.garranix.garranix.Shortcuts", targetFile.absolutePath)
        putExtra("org.garranix.garranix.HapticFeedbackEnabled", hapticFeedbackEnabled)
        putExtra("com.mellemex.uturn.garranix.AutosaveEnabled", autoSave)
        putExtra("com.mellemex.uturn.garranix.SensorLandscape", true)
        putExtra("com.mellemex.uturn.garranix.LaunchId", launchId)
        // Set to true even when beginSession failed; the session-id extra below is present only
        // when an id was obtained.
        putExtra("com.mellemex.uturn.garranix.CacheSessionAttempted", true)
        cacheSessionId?.let { putExtra("com.mellemex.uturn.cache.extra.SESSION_ID", it) }
        putExtra("com.mellemex.uturn.garranix.TouchProfileRoot", touchProfileRoot.absolutePath)
        putExtra("com.mellemex.uturn.garranix.TouchProfileGame", touchProfileGame.profileFileKey)
        putExtra("com.mellemex.uturn.garranix.MultiplayerEnabled", launchNetworkConfig.enabled)
        putExtra("com.mellemex.uturn.garranix.MultiplayerHostMode", launchNetworkConfig.hostMode)
        putExtra("com.mellemex.uturn.garranix.MultiplayerHostAddress", launchNetworkConfig.hostAddress)
        putExtra("com.mellemex.uturn.garranix.MultiplayerNickname", launchNetworkConfig.nickname)
        // SINGLE_TOP with CLEAR_TOP reuses an existing GARRANIX activity instance in the task
        // instead of stacking a new one, and clears the activities above it.
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // Identity extras are added last, after all launch extras; a null identity adds none.
        identity?.writeExtras(this)
    }

    // When no activity resolves, the session opened above is removed so that it does not outlive a
    // launch that never happens.
    if (intent.resolveActivity(context.packageManager) == null) {
        cacheSessionId?.let {
            CacheSessions.removeSession(context.applicationContext, it)
        }
        return GarranixLaunchPreparationResult(
            success = false,
            message = context.getString(ResourceIds.garranix_not_installed)
        )
    }
    return GarranixLaunchPreparationResult(success = true, intent = intent)
}

fun getMemstickRoot(context: Context): File? {
    val root = context.fromContext().networkAccess().pspExternalDir
    // An existing root is reused as is; only a missing one is created, and a failed mkdirs aborts
    // with null.
    if (!root.exists()) {
        if (!root.mkdirs()) {
            Timber.e("GARRANIX memstick root mkdir failed: %s", root.absolutePath)
            return null
        }
    }

    if (!ensureRequiredDirectories(root)) return null
    if (!isDirectoryWritable(File(root, "PSP/SYSTEM"))) {
        Timber.e("GARRANIX SYSTEM dir is not writable: %s", File(root, "PSP/SYSTEM").absolutePath)
        return null
    }

    // The root's absolute path is recorded in filesDir/memstick_dir.txt, overwriting any earlier
    // content; the return inside apply exits getMemstickRoot, so a write failure yields null.
    File(context.filesDir, "memstick_dir.txt").apply {
        try {
            writeText(root.absolutePath)
        } catch (t: Throwable) {
            Timber.d(t, "Failed writing GARRANIX memstick_dir.txt")
            return null
        }
    }

    return root
}

/**
 * Stops at the first directory that is missing and cannot be created; the return inside forEach
 * leaves the whole function, so later entries are not tried.
 */
fun ensureRequiredDirectories(root: File): Boolean {
    requiredDirectories.forEach { relativePath ->
        val dir = File(root, relativePath)
        if (!dir.exists() && !dir.mkdirs()) {
            Timber.e("GARRANIX required dir mkdir failed: %s", dir.absolutePath)
            return false
        }
    }
    return true
}

/**
 * A missing directory is created first; writability is then proven by actually writing a small
 * probe file rather than by checking permissions.
 */
fun isDirectoryWritable(dir: File): Boolean {
    if (!dir.exists() && !dir.mkdirs()) return false
    val probe = File(dir, ".uturn_write_probe.tmp")
    // Any exception while writing counts as not writable.
    return runCatching {
        probe.writeText("ok")
        true
    }.getOrDefault(false).also {
        if (probe.exists() && !probe.delete()) {
            Timber.w("Could not delete probe file: %s", probe.absolutePath)
        }
    }
}
