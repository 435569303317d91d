/*
 * Static holder for the application context and for the cache and data directories used by other
 * runtime code; init must run first, or getCacheDir throws IllegalStateException.
 */
package app.j2me;

import android.content.Context;

import java.io.File;

public abstract class RuntimeContext {
    public static Context appContext;
    public static File cacheDir;
    public static File dataDir;

    public static synchronized void init(
            Context context, File dir) {
        // Keeping the application context means a shorter-lived context passed in is not retained
        // by this static field.
        appContext = context.getApplicationContext();
        cacheDir = dir;
    }

    public static void setDataDir(File dir) {
        dataDir = dir;
    }

    public static Context requireContext() {
        if (appContext == null) {
            throw new IllegalStateException(
                    "J2ME runtime not initialized");
        }
        return appContext;
    }

    public static File getCacheDir() {
        requireContext();
        return cacheDir;
    }

    public static File getDataDir() {
        // Without an explicit data directory this falls back to cacheDir/data, which also requires
        // init.
        return dataDir != null ? dataDir :
                new File(getCacheDir(), "data");
    }

    public static boolean isInitialized() {
        return appContext != null;
    }
}
