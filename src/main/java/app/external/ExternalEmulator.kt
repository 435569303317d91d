package app.external

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import app.launch.StoreLauncher
import app.launch.Util

/**
 * The stand-alone app of the PS2 emulator the app embeds (its EmulationActivity under the package Util.launchPs2 and
 * the PS2 menu's startEmulator name), offered beside the built-in runtime: whether it is installed, whether it can take a game, and its store pages.
 */
object ExternalEmulator {
    const val PACKAGE_NAME = "com.mellemex.uturnps2"

    sealed interface InstallState {
        data object NotInstalled : InstallState

        /** Installed, but no activity of it opens a game file: a build too old for the hand-over. */
        data class Outdated(val versionName: String?) : InstallState

        data class Installed(val versionName: String?) : InstallState
    }

    fun installState(packageManager: PackageManager): InstallState {
        val info = try {
            packageManager.getPackageInfo(PACKAGE_NAME, 0)
        } catch (_: PackageManager.NameNotFoundException) {
            return InstallState.NotInstalled
        }
        val opensGames = packageManager.queryIntentActivities(gameIntent(), 0).isNotEmpty()
        return if (opensGames) InstallState.Installed(info.versionName) else InstallState.Outdated(info.versionName)
    }

    fun openInstallPage(activity: Activity) {
        StoreLauncher.launchActionWithFallback(activity, PACKAGE_NAME, "details", null)
    }

    fun openUpdatePage(activity: Activity) {
        StoreLauncher.launchActionWithFallback(activity, PACKAGE_NAME, "update", null)
    }

    /** The activity Util.launchPs2 hands a game to. */
    internal fun gameIntent(): Intent = Intent(Intent.ACTION_MAIN).setClassName(PACKAGE_NAME, "xyz.calvevia.android.EmulationActivity")
}

/** Hands a game to the external emulator app. */
object ExternalEmulatorLauncher {
    fun launch(activity: Activity, fileUri: String): Result<Unit> = runCatching {
        Util.launchPs2(activity, fileUri).getOrThrow()
    }
}
