package launching

import android.app.ActivityManager
import android.content.Context

/** The ":game" process the emulators run in. */
object EmulatorProcess {
    fun isAlive(context: Context): Boolean {
        val manager = context.getSystemService(ActivityManager::class.java) ?: return false
        val name = context.packageName + ":game"
        return manager.runningAppProcesses.orEmpty().any { it.processName == name }
    }
}
