package emojisupport;

import android.content.Context;

public final class DisplayUtils {
    private DisplayUtils() {
    }

    /**
     * The display density as a whole number, at least 1.
     */
    public static int getDensity(Context context) {
        return Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
    }
}
