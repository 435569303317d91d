package emojiinput;

import android.widget.EditText;

import app.menu2.MenuItem;

/**
 * Writes a chosen emoji into an edit field.
 */
public interface InputHandler {
    void handle(EditText editText, MenuItem menuItem);
}
