package appconfig

import android.content.Context
import android.content.res.Configuration
import app.config.ConfigChangeInfo
import java.util.Locale

/** The app's display configuration: the device configuration in Persian, the app's language. */
fun loadAppConfig(context: Context): ConfigChangeInfo {
    val configuration = Configuration(context.resources.configuration)
    configuration.setLocale(Locale("fa"))
    return ConfigChangeInfo(true, configuration)
}
