/*
 * Builds a new InstallationMetadata on each call from the current configuration, Build constants
 * and default time zone, with nothing cached. The platform label comes from the UI mode manager,
 * which separates television devices from other Android devices.
 */
package app.push2

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import androidx.core.os.ConfigurationCompat
import java.util.TimeZone
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class InstallationMetadataProvider @Inject constructor(@ApplicationContext private val context: Context) {
    fun collectMetadata(): InstallationMetadata {
        // Only the first preferred locale is used; if it is null, the tag falls back to "und" and
        // the country to null.
        val currentLocale = ConfigurationCompat.getLocales(context.resources.configuration).get(0)

        // The osVersion string comes out in the form "Android 14 (API 34)".
        return InstallationMetadata(
            platform = detectPlatform(),
            appVersion = "6.0.0.0",
            buildNumber = "6000",
            deviceName = Build.MODEL?.takeIf { it.isNotBlank() },
            deviceModel = Build.DEVICE?.takeIf { it.isNotBlank() },
            osVersion = "Android ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})",
            locale = currentLocale?.toLanguageTag() ?: "und",
            countryRegion = currentLocale?.country?.takeIf { it.isNotBlank() },
            timeZone = TimeZone.getDefault().id,
        )
    }

    private fun detectPlatform(): String {
        // A missing UiModeManager yields "android", the same as any non-television mode.
        val uiModeManager = context.getSystemService(UiModeManager::class.java)
        return if (uiModeManager?.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
            "android_tv"
        } else {
            "android"
        }
    }
}
