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
}
