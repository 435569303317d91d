package app.rewind

import javax.inject.Singleton
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext
import android.app.ActivityManager
import android.content.Context
import com.pelreno.libretrodroid.RewindConfig

/**
 * Sizes rewind configs from [RewindConfigs] against the device's RAM. The low-RAM signal is
 * detected once and memoized for the lifetime of this instance.
 */
@Singleton
class RewindBudget @Inject constructor(@ApplicationContext private val context: Context) {
    /**
     * Lazy, so detection runs on the first isLowRam call, not at construction.
     */
    private val lowRam = lazy { detectLowRam(context) }

    fun isLowRam(): Boolean = lowRam.value

    fun rewindConfigFor(coreName: String): RewindConfig =
        RewindConfigs.createConfig(coreName = coreName, isLowRam = isLowRam())

    private companion object {
        fun detectLowRam(context: Context): Boolean {
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
                // Without an ActivityManager, assume low RAM.
                ?: return true
            // Low RAM if any test holds: the platform flag, a heap class of at most 128 MB, or
            // total RAM of at most 3 GiB (3221225472 bytes).
            val memoryInfo = ActivityManager.MemoryInfo().also(activityManager::getMemoryInfo)
            return activityManager.isLowRamDevice ||
                activityManager.memoryClass <= 128 ||
                memoryInfo.totalMem <= 3L * 1024L * 1024L * 1024L
        }
    }
}
