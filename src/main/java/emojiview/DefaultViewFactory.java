package emojiview;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The emoji view EmojiManager's default ViewFactory creates: one emoji drawn as centred text.
 */
public class DefaultViewFactory extends TextView {
    public DefaultViewFactory(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }
}
