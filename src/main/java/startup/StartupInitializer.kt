package startup

import android.content.Context
import app.startup.InitializerRegistry
import com.mellemex.uturn.app.shared.startup.MainProcessInitializer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Makes sure the main-process initializer has run before the main screen relies on it. The
 * registry creates each initializer once, so this is free when the application already did.
 */
class StartupInitializer {
    suspend fun initialize(context: Context) {
        withContext(Dispatchers.Default) {
            InitializerRegistry.getInstance(context).resolve(MainProcessInitializer::class.java)
        }
    }
}
