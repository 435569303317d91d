/*
 * Forwards emoji taps to a callback held in Compose state, read at click time so the newest lambda
 * runs; long presses are reported as unhandled by returning false.
 */
package app.comments

import android.view.View
import app.emoji.EmojiInteractionListener
import app.menu2.MenuItem

private class EmojiListener(
    private val callbackRef: androidx.compose.runtime.State<(String) -> Unit>,
) : EmojiInteractionListener {
    override fun onEmojiClick(view: View, emoji: MenuItem, selected: Boolean, disabled: Boolean) {
        callbackRef.value(emoji.label)
    }

    override fun onEmojiLongPress(view: View, emoji: MenuItem, selected: Boolean, disabled: Boolean): Boolean {
        return false
    }
}
