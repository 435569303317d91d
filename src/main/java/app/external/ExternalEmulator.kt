package app.external

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import app.launch.StoreLauncher

/**
 * The stand-alone app of the PS2 emulator the app embeds (package xyz.calvevia.android, the core's own package),
 * offered beside the built-in runtime: whether it is installed, whether it can take a game, and its store pages.
 */
object ExternalEmulator {
    const val PACKAGE_NAME = "xyz.calvevia.android"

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
        val opensGames = packageManager.queryIntentActivities(gameIntent(Uri.parse("file:///game.iso")), 0).isNotEmpty()
        return if (opensGames) InstallState.Installed(info.versionName) else InstallState.Outdated(info.versionName)
    }

    fun openInstallPage(activity: Activity) {
        StoreLauncher.launchActionWithFallback(activity, PACKAGE_NAME, "details", null)
    }

    fun openUpdatePage(activity: Activity) {
        StoreLauncher.launchActionWithFallback(activity, PACKAGE_NAME, "update", null)
    }

    internal fun gameIntent(gameUri: Uri): Intent = Intent(Intent.ACTION_VIEW)
        .setDataAndType(gameUri, "application/octet-stream")
        .setPackage(PACKAGE_NAME)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
}

/** Hands a game to the external emulator app. */
object ExternalEmulatorLauncher {
    fun launch(activity: Activity, fileUri: String): Result<Unit> = runCatching {
        activity.startActivity(ExternalEmulator.gameIntent(Uri.parse(fileUri)))
    }
}
