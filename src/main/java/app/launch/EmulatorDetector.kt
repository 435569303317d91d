package app.launch

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build

/**
 * Scores emulator hints; a total of three or more counts as an emulator.
 */
object EmulatorDetector {

    /**
     * Cached for the process lifetime; concurrent first calls may each compute it.
     */
    private var cachedResult: Boolean? = null

    fun isEmulator(context: Context): Boolean {
        cachedResult?.let { return it }

        var typeBit = 0

        if (Build.FINGERPRINT.startsWith("generic") ||
            Build.FINGERPRINT.lowercase().contains("vbox") ||
            Build.FINGERPRINT.lowercase().contains("test-keys") ||
            Build.MODEL.contains("google_sdk") ||
            Build.MODEL.lowercase().contains("droid4x") ||
            Build.MODEL.lowercase().contains("emulator") ||
            Build.MODEL.lowercase().contains("android sdk built for x86") ||
            Build.MANUFACTURER.contains("Genymotion") ||
            (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) ||
            "google_sdk" == Build.PRODUCT ||
            Build.BOARD.lowercase().contains("nox") ||
            Build.HOST.lowercase().contains("build2")
        ) {
            typeBit++
        }

        // The QEMU property and emulator hardware names add two; every other hint adds one.
        if (System.getProperty("ro.kernel.qemu") == "1") typeBit += 2

        if (!context.packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER)) typeBit++

        val abis = Build.SUPPORTED_ABIS.joinToString()
        // "x86_64" already contains "x86", so this adds at most one.
        if (abis.contains("x86", ignoreCase = true) || abis.contains("x86_64", ignoreCase = true)) typeBit++

        if (!hasBatteryIntent(context)) typeBit++

        val hardware = Build.HARDWARE.lowercase()
        if (hardware.contains("ranchu") || hardware.contains("goldfish")) typeBit += 2

        val brand = Build.BRAND.lowercase()
        val device = Build.DEVICE.lowercase()
        if (brand.contains("google") && device.contains("generic")) typeBit++

        val result = typeBit >= 3
        cachedResult = result
        return result
    }

    private fun hasBatteryIntent(context: Context): Boolean {
        val filter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        // A null receiver returns the sticky battery broadcast without registering anything.
        val batteryStatus: Intent? = context.registerReceiver(null, filter)
        return batteryStatus != null
    }

}
