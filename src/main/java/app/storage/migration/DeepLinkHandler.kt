package app.storage.migration

import android.content.Intent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * Keeps the intent whose deep link the main screen still has to open. It is set from onCreate and
 * onNewIntent and cleared once the link is handled, so a recreated screen does not open it again.
 */
class DeepLinkHandler {
    var pendingIntent: Intent? by mutableStateOf(null)
        private set

    fun initialize(intent: Intent?) {
        pendingIntent = intent
    }

    fun update(intent: Intent?) {
        pendingIntent = intent
    }

    fun consume() {
        pendingIntent = null
    }
}
