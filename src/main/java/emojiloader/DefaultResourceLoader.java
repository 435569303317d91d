package emojiloader;

import android.content.Context;

/**
 * The resource loader used while none is set. pageSize is the number of emojis loaded at a time
 * (EmojiManager.setPageSize).
 */
public class DefaultResourceLoader implements ResourceLoader {
    public static int pageSize = 48;
    public final Context context;

    public DefaultResourceLoader(Context context) {
        this.context = context;
    }
}
