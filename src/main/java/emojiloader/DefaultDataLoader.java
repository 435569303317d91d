package emojiloader;

import android.content.Context;

/**
 * The data loader used while none is set; it keeps the application context it is given.
 */
public class DefaultDataLoader implements DataLoader {
    public final Context context;

    public DefaultDataLoader(Context context) {
        this.context = context;
    }
}
