/*
 * Starts DsEmulationActivity in a new task for a DS game, sending the game path, autosave flag,
 * orientation and cache session id as extras, plus the title, host touch overlay class, touch
 * profile and play tracking when present. launchGame resolves and checks the file and returns any
 * throwable as a failed Result, while launch throws. The overlay class must be set before a launch
 * for it to be sent.
 */
package app.ds.emulator

import android.content.Context
import android.content.Intent
import android.os.Build
import app.cache2.CacheSessions
import app.playtime.PlayTrackingIdentity
import com.mellemex.uturn.ds.DsEmulationActivity
import com.mellemex.uturn.ds.DsOrientation
import java.io.File

object DsEmulationLauncher {
    /**
     * Holds only the class name, which every later launch reads; it is volatile so a value set on
     * one thread is seen by launches on another.
     */
    @Volatile
    private var hostTouchOverlayClass: String? = null

    fun setHostTouchOverlayClass(overlayClass: Class<*>) {
        hostTouchOverlayClass = overlayClass.name
    }

    fun hasSupportedAbi(): Boolean = Build.SUPPORTED_ABIS.any {
        it == "arm64-v8a" || it == "armeabi-v7a"
    }

    fun launch(
        context: Context,
        gamePath: String,
        gameTitle: String?,
        touchProfileSystemId: String?,
        touchProfileRomKey: String?,
        autoSaveEnabled: Boolean,
        defaultOrientation: DsOrientation,
        playTracking: PlayTrackingIdentity?,
        sessionId: String?,
    ) {
        if (!hasSupportedAbi()) {
            error("Embedded DS supports arm64-v8a and armeabi-v7a only (${Build.SUPPORTED_ABIS.joinToString()})")
        }
        val appContext = context.applicationContext
        // A session id from the caller is reused; otherwise a new "ds" cache session begins on the
        // application context.
        val session = sessionId ?: CacheSessions.beginSession(appContext, "ds")
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity.
        val intent = Intent(context, DsEmulationActivity::class.java)
            .putExtra("com.mellemex.uturn.ds.extra.GAME_PATH", gamePath)
            .putExtra("com.mellemex.uturn.ds.extra.AUTOSAVE_ENABLED", autoSaveEnabled)
            .putExtra("com.mellemex.uturn.ds.extra.DEFAULT_ORIENTATION", defaultOrientation.value)
            .putExtra("com.mellemex.uturn.cache.extra.SESSION_ID", session)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        playTracking?.writeExtras(intent)

        if (!gameTitle.isNullOrBlank()) {
            intent.putExtra("com.mellemex.uturn.ds.extra.GAME_TITLE", gameTitle)
        }
        hostTouchOverlayClass?.let {
            intent.putExtra("com.mellemex.uturn.ds.extra.HOST_TOUCH_OVERLAY_CLASS", it)
        }

        // Both touch profile parts are sent together or not at all.
        if (!touchProfileSystemId.isNullOrBlank() && !touchProfileRomKey.isNullOrBlank()) {
            intent.putExtra("com.mellemex.uturn.ds.extra.TOUCH_PROFILE_SYSTEM_ID", touchProfileSystemId)
            intent.putExtra("com.mellemex.uturn.ds.extra.TOUCH_PROFILE_ROM_KEY", touchProfileRomKey)
        }

        // If the start fails, the session is removed, even one the caller supplied, and the
        // throwable is rethrown.
        try {
            context.startActivity(intent)
        } catch (throwable: Throwable) {
            CacheSessions.removeSession(appContext, session)
            throw throwable
        }
    }

    fun launchGame(
        context: Context,
        game: File,
        gameTitle: String?,
        touchProfileSystemId: String?,
        touchProfileRomKey: String?,
        autoSaveEnabled: Boolean,
        defaultOrientation: DsOrientation,
        playTracking: PlayTrackingIdentity?,
        sessionId: String?,
    ): Result<Unit> {
        return try {
            // The checks and the path that is sent both use the resolved canonical file; resolving
            // it can itself throw IOException.
            val canonicalGame = game.canonicalFile
            require(canonicalGame.isFile) { "DS game was not found: ${canonicalGame.absolutePath}" }
            require(canonicalGame.canRead()) { "DS game is not readable: ${canonicalGame.absolutePath}" }
            launch(
                context = context,
                gamePath = canonicalGame.absolutePath,
                gameTitle = gameTitle,
                touchProfileSystemId = touchProfileSystemId,
                touchProfileRomKey = touchProfileRomKey,
                autoSaveEnabled = autoSaveEnabled,
                defaultOrientation = defaultOrientation,
                playTracking = playTracking,
                sessionId = sessionId,
            )
            Result.success(Unit)
        } catch (throwable: Throwable) {
            // This also catches the ABI error and startActivity failures, not only the require
            // checks.
            Result.failure(throwable)
        }
    }
}
