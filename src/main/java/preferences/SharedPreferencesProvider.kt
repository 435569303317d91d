package preferences

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's default preferences file (cache limits and other settings).
 */
object SharedPreferencesProvider {
    fun getPreferences(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences(
            context.packageName + "_preferences",
            Context.MODE_PRIVATE,
        )

    /** The app's preferences file, as the settings screen's storage folder reads it. */
    fun getInstance(context: Context): SharedPreferences = getPreferences(context)

    /** The app's own settings store (the one above), as the storage picker and the cache reset name it. */
    fun getPrimaryPreferences(context: Context): SharedPreferences = getPreferences(context)

    /** The androidx default preferences the settings screens' switches write. */
    fun getSecondaryPreferences(context: Context): SharedPreferences =
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
}
