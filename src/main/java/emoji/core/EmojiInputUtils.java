/*
 * Static helpers for an EditText: sending a delete key press and inserting an emoji through the
 * EmojiManager's input handler.
 */
package emoji.core;

import app.menu2.MenuItem;

import android.view.KeyEvent;
import android.widget.EditText;

import java.util.regex.Pattern;

public abstract class EmojiInputUtils {
    public static final Pattern whitespacePattern = Pattern.compile("[\\s]");

    public static void sendBackspace(EditText editText) {
        // Sends only a key-down event (action 0) with Android's KEYCODE_DEL (67).
        editText.dispatchKeyEvent(new KeyEvent(0L, 0L, 0, 67, 0, 0, 0, 0, 6));
    }

    public static void writeEmoji(EditText editText, MenuItem emoji) {
        if (emoji != null) {
            // getInstance returns null until EmojiManager.init has run.
            EmojiManager.getInstance().getInputHandler().handle(editText, emoji);
        }
    }
}
