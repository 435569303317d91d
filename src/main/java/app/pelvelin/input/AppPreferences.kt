package app.pelvelin.input

import android.content.Context
import app.query2.ResourceIds
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import preferences.SharedPreferencesProvider

/** The app settings the Dreamcast in-game menu reads: whether the game is saved automatically on exit. */
class AppPreferences @Inject constructor(@ApplicationContext context: Context) {
    private val appContext = context.applicationContext

    /** The same switch the Dreamcast launch reads (auto save and resume). */
    val autoSaveEnabled: Boolean
        get() {
            val preferences = SharedPreferencesProvider.getPreferences(appContext)
            return preferences.getBoolean(appContext.getString(ResourceIds.prefAutoSaveKey), true) &&
                preferences.getBoolean(appContext.getString(ResourceIds.prefAutoStateResumeKey), true)
        }
}
