// Stand-in for the J2ME engine's KeyMapper: Android key codes to MIDP key codes (digits, '*',
// '#', and the game keys as negative codes).
package javax.microedition.lcdui.keyboard;

import android.view.KeyEvent;

public final class KeyMapper {
    public static final int KEY_UP = -1;
    public static final int KEY_DOWN = -2;
    public static final int KEY_LEFT = -3;
    public static final int KEY_RIGHT = -4;
    public static final int KEY_FIRE = -5;
    public static final int KEY_SOFT_LEFT = -6;
    public static final int KEY_SOFT_RIGHT = -7;
    public static final int KEY_CLEAR = -8;

    private KeyMapper() {
    }

    /** The MIDP code for an Android key, or 0 when the key has none. */
    public static int convertAndroidKeyCode(int keyCode, KeyEvent event) {
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            return '0' + (keyCode - KeyEvent.KEYCODE_0);
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_STAR: return '*';
            case KeyEvent.KEYCODE_POUND: return '#';
            case KeyEvent.KEYCODE_DPAD_UP: return KEY_UP;
            case KeyEvent.KEYCODE_DPAD_DOWN: return KEY_DOWN;
            case KeyEvent.KEYCODE_DPAD_LEFT: return KEY_LEFT;
            case KeyEvent.KEYCODE_DPAD_RIGHT: return KEY_RIGHT;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER: return KEY_FIRE;
            case KeyEvent.KEYCODE_SOFT_LEFT:
            case KeyEvent.KEYCODE_MENU: return KEY_SOFT_LEFT;
            case KeyEvent.KEYCODE_SOFT_RIGHT:
            case KeyEvent.KEYCODE_BACK: return KEY_SOFT_RIGHT;
            case KeyEvent.KEYCODE_DEL: return KEY_CLEAR;
            default:
                int unicode = event != null ? event.getUnicodeChar() : 0;
                return unicode > 0 ? unicode : 0;
        }
    }
}
