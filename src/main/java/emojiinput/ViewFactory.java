package emojiinput;

import android.content.Context;
import android.view.View;

/**
 * Creates the view that shows one emoji.
 */
public interface ViewFactory {
    View create(Context context);
}
