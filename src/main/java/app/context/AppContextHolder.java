/*
 * Keeps one static Android Context, which each setAppContext call overwrites.
 */
package app.context;

import android.content.Context;

public abstract class AppContextHolder {
    public static Context appContext;

    public static final void setAppContext(Context context) {
        appContext = context;
    }
}
