package process

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process

/**
 * Tells the app's processes apart: the main process carries the package name, the emulator runs
 * in "<package>:game".
 */
object ProcessUtils {
    private const val GAME_PROCESS_SUFFIX = ":game"

    fun currentProcessName(context: Context): String? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName()
        }
        val manager = context.getSystemService(ActivityManager::class.java) ?: return null
        return manager.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
    }

    fun isMainProcess(context: Context): Boolean {
        // An unknown name counts as the main process, so main-process work is not skipped.
        val name = currentProcessName(context) ?: return true
        return name == context.packageName
    }

    fun isGameProcess(context: Context): Boolean =
        currentProcessName(context) == context.packageName + GAME_PROCESS_SUFFIX
}
