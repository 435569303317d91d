package lan

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.Closeable
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Keeps the Wi-Fi radio out of power save while a LAN game session runs, so peer packets are not
 * delayed. Each session holds its own hint and closes it when the session ends.
 */
@Singleton
class LanGameWifiPerformance @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    fun acquireHint(): Closeable {
        val wifi = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
            ?: return Closeable { }
        val mode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            WifiManager.WIFI_MODE_FULL_LOW_LATENCY
        } else {
            @Suppress("DEPRECATION")
            WifiManager.WIFI_MODE_FULL_HIGH_PERF
        }
        val lock = wifi.createWifiLock(mode, "uturn:lan-game").apply {
            setReferenceCounted(false)
            acquire()
        }
        return Closeable { if (lock.isHeld) lock.release() }
    }
}
