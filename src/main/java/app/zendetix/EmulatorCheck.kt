/*
 * Logs fixed market details, ends the process when a debugger is attached, and only logs a
 * detected emulator.
 */
package app.zendetix

import android.app.Activity
import android.os.Debug
import app.launch.EmulatorDetector
import kotlin.system.exitProcess
import timber.log.Timber

class EmulatorCheck(private val activity: Activity) {
     fun checkEnvironment(): Boolean {
         Timber.tag("Market Info")
             .i("Market Info: Package = %s, Name = %s", "ir.mservices.market", "مایکت")
        if (Debug.isDebuggerConnected()) {
            Timber.e("Debugger Connected")
            // Exits with status 1, so the method never returns when a debugger is attached.
            exitProcess(1) // پایان اجرای برنامه
        }

        // An emulator does not change the result: the only value this method returns is true.
        if (EmulatorDetector.isEmulator(activity.applicationContext)) {
            Timber.e("EMULATOR DETECTED")
        }
        return true
    }
}
