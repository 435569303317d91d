package app.storage3;

import android.content.Context;
import android.os.Environment;

import app.endpoint.EndpointUrls2;
import app.endpoint.FailoverHealthTracker;

import java.io.File;
import java.io.IOException;

/**
 * The app's directories: the user-visible storage root (games, saves, system files, per-system
 * folders) and the private runtime, core and settings folders, plus the one-time move of the
 * storage root away from the legacy Downloads location. It also hands out the endpoint resolver
 * and the mirror health tracker that installers use for their downloads.
 */
public class StorageManager2 {
    private static final String ROOT_NAME = "Uturn";

    private final Context appContext;
    private final EndpointUrls2 endpointUrls;
    private final FailoverHealthTracker healthTracker;

    public StorageManager2(Context context) {
        this.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.endpointUrls = new EndpointUrls2(appContext);
        this.healthTracker = new FailoverHealthTracker(appContext);
    }

    public Context getAppContext() {
        return appContext;
    }

    /** Resolves the download candidates of every storage endpoint. */
    public EndpointUrls2 getEndpointUrls() {
        return endpointUrls;
    }

    /** Remembers failing mirrors so the next download tries healthy ones first. */
    public FailoverHealthTracker getHealthTracker() {
        return healthTracker;
    }

    private static File dir(File parent, String name) {
        File directory = new File(parent, name);
        directory.mkdirs();
        return directory;
    }

    /** The storage folder the library scans and downloads land in (shared Documents). */
    public File getStorageRoot() {
        File root = app.zendetix.NavigationUtilsKt.getStorageDirectory();
        root.mkdirs();
        return root;
    }

    /** The storage root of earlier versions, in the public Downloads folder. */
    public File getDownloadsStorageRoot() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), ROOT_NAME);
    }

    public File getSystemDir() {
        return dir(getStorageRoot(), "system");
    }

    public File getBiosDir() {
        return getSystemDir();
    }

    public File getSavesDir() {
        return dir(getStorageRoot(), "saves");
    }

    public File getSaveDir() {
        return getSavesDir();
    }

    public File getDreamcastDir() {
        return dir(getStorageRoot(), "dreamcast");
    }

    public File getDreamcastBiosDir() {
        return dir(getDreamcastDir(), "bios");
    }

    public File getDsStorageDir() {
        return dir(getStorageRoot(), "nds");
    }

    public File getPspExternalDir() {
        return dir(getStorageRoot(), "psp");
    }

    public File getJ2meGamesDir() {
        return dir(getStorageRoot(), "j2me");
    }

    public File getPicoGamesDir() {
        return dir(getStorageRoot(), "pico8");
    }

    public File getCoresDir() {
        return dir(appContext.getFilesDir(), "cores");
    }

    public File getDsRuntimeDir() {
        return dir(appContext.getFilesDir(), "runtime-ds");
    }

    public File getDreamcastRuntimeDir() {
        return dir(appContext.getFilesDir(), "runtime-dreamcast");
    }

    public File getTouchSkinsDir() {
        return dir(appContext.getFilesDir(), "touch-skins");
    }

    public File getTouchControlsDir() {
        return dir(appContext.getFilesDir(), "touch-controls");
    }

    public File getLaunchRecoveryDir() {
        return dir(appContext.getFilesDir(), "launch-recovery");
    }

    public File settingsDirectory() {
        return dir(appContext.getFilesDir(), "settings");
    }

    /** True while the legacy root still holds files and is not the current root. */
    public boolean needsStorageRootMigration() {
        File legacy = getDownloadsStorageRoot();
        File[] children = legacy.listFiles();
        return children != null && children.length > 0 && !legacy.getAbsoluteFile().equals(getStorageRoot().getAbsoluteFile());
    }

    /** Moves every entry of the legacy root into the current root; same-named folders are merged, files already there are kept. */
    public ProviderResult migrateStorageRoot() {
        return moveEntries(getDownloadsStorageRoot(), getStorageRoot());
    }

    private ProviderResult moveEntries(File legacy, File target) {
        File[] children = legacy.listFiles();
        if (children == null) {
            return ProviderResult.Success.INSTANCE;
        }
        for (File child : children) {
            File destination = new File(target, child.getName());
            if (destination.exists()) {
                if (child.isDirectory() && destination.isDirectory()) {
                    ProviderResult merged = moveEntries(child, destination);
                    if (merged instanceof ProviderResult.Failure) {
                        return merged;
                    }
                    child.delete();
                }
                continue;
            }
            if (!child.renameTo(destination)) {
                try {
                    kotlin.io.FilesKt.copyRecursively(child, destination, false, (file, error) -> {
                        throw new RuntimeException(error);
                    });
                    kotlin.io.FilesKt.deleteRecursively(child);
                } catch (RuntimeException error) {
                    return new ProviderResult.Failure("Unable to move " + child.getAbsolutePath() + ": " + error.getMessage());
                }
            }
        }
        return ProviderResult.Success.INSTANCE;
    }

    /** Keeps media scanners out of the storage root; false while the marker cannot be written yet. */
    public boolean migrateNomediaMarkers() {
        File marker = new File(getStorageRoot(), ".nomedia");
        try {
            return marker.exists() || marker.createNewFile();
        } catch (IOException error) {
            return false;
        }
    }
}
