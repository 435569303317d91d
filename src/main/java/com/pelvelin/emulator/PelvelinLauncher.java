/*
 * Builds the Intent that starts NativeGLActivity. It first checks that the home and BIOS
 * directories are usable and stores their absolute paths in the default shared preferences. The
 * createIntent overloads chain down to the six-argument form, which adds the optional game, menu
 * activity and overlay class extras. The with* helpers add further extras to that same Intent and
 * return it, so they are called after createIntent. Each failed check throws instead of returning
 * a partial Intent.
 */
package com.pelvelin.emulator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import java.io.File;

public final class PelvelinLauncher {
    /**
     * The public keys can be referenced by code outside this package; the other keys are visible
     * only inside it.
     */
    static final String EXTRA_GAME_URI = "com.pelvelin.emulator.extra.GAME_URI";
    static final String EXTRA_MENU_ACTIVITY = "com.pelvelin.emulator.extra.MENU_ACTIVITY";

    static final String EXTRA_TOUCH_OVERLAY_VIEW = "com.pelvelin.emulator.extra.TOUCH_OVERLAY_VIEW";
    public static final String EXTRA_OPEN_TOUCH_EDITOR = "com.pelvelin.emulator.extra.OPEN_TOUCH_EDITOR";
    public static final String EXTRA_TOUCH_PROFILE_SYSTEM_ID = "com.pelvelin.emulator.extra.TOUCH_PROFILE_SYSTEM_ID";
    public static final String EXTRA_TOUCH_PROFILE_ROM_KEY = "com.pelvelin.emulator.extra.TOUCH_PROFILE_ROM_KEY";
    static final String EXTRA_SKIP_AUTO_LOAD_STATE = "com.pelvelin.emulator.extra.SKIP_AUTO_LOAD_STATE";
    static final String EXTRA_AUTO_STATE_ENABLED = "com.pelvelin.emulator.extra.AUTO_STATE_ENABLED";

    static final String EXTRA_DISC_ROM_KEY = "com.pelvelin.emulator.extra.DISC_ROM_KEY";
    static final String EXTRA_DISC_COUNT = "com.pelvelin.emulator.extra.DISC_COUNT";
    static final String EXTRA_DISC_INITIAL = "com.pelvelin.emulator.extra.DISC_INITIAL";
    static final String EXTRA_DISC_NUMBERS = "com.pelvelin.emulator.extra.DISC_NUMBERS";
    static final String EXTRA_DISC_PATHS = "com.pelvelin.emulator.extra.DISC_PATHS";

    private PelvelinLauncher() {}

    /**
     * Shorthand that sets no menu activity, no overlay view and no auto-state extra.
     */
    public static Intent createIntent(Context context, File homeDirectory, File biosDirectory, File gameFile) {
        return createIntent(context, homeDirectory, biosDirectory, gameFile, null);
    }

    private static void ensureDirectory(File directory, String label) {
        // A missing directory is created with mkdirs. A path that exists as a regular file fails
        // both isDirectory and mkdirs and is rejected, as is any directory that is not both
        // readable and writable.
        if ((!directory.isDirectory() && !directory.mkdirs())
                || !directory.canRead() || !directory.canWrite())
            throw new IllegalStateException("Dreamcast " + label + " directory is unavailable: " + directory.getAbsolutePath());
    }

    public static Intent withDiscManifest(Intent intent, String romKey, int discCount, int initialDisc, int[] discNumbers, String[] discPaths) {
        // A manifest needs a non-blank ROM key, at least two discs in total, and non-empty number
        // and path arrays of equal length.
        if (romKey == null || romKey.trim().isEmpty() || discCount <= 1
                || discNumbers == null || discPaths == null || discNumbers.length == 0
                || discNumbers.length != discPaths.length)
            throw new IllegalArgumentException("Invalid Dreamcast disc manifest");
        boolean initialFound = false;
        for (int index = 0; index < discNumbers.length; index++) {
            int discNumber = discNumbers[index];
            File discFile = new File(discPaths[index]);
            // Each listed disc number must lie in 1..discCount and its path must name an existing
            // file; duplicate numbers are not rejected here.
            if (discNumber <= 0 || discNumber > discCount || !discFile.isFile())
                throw new IllegalArgumentException("Invalid Dreamcast disc entry: " + discNumber);
            initialFound = initialFound || discNumber == initialDisc;
        }
        // The initial disc only has to appear among the listed numbers; for example, numbers {1,
        // 3} with discCount 3 accept initialDisc 3 but reject initialDisc 2.
        if (!initialFound)
            throw new IllegalArgumentException("Initial disc is not available");
        // putExtra returns the same Intent, so the caller's Intent is modified as well as
        // returned.
        return intent.putExtra(EXTRA_DISC_ROM_KEY, romKey)
                .putExtra(EXTRA_DISC_COUNT, discCount)
                .putExtra(EXTRA_DISC_INITIAL, initialDisc)
                .putExtra(EXTRA_DISC_NUMBERS, discNumbers)
                .putExtra(EXTRA_DISC_PATHS, discPaths);
    }

    public static Intent withSkipAutoLoadState(Intent intent) {
        // The flag is only ever set to true; leaving the extra absent is the other state.
        return intent.putExtra(EXTRA_SKIP_AUTO_LOAD_STATE, true);
    }

    public static Intent withTouchProfileIdentity(Intent intent,
            String systemId, String romKey) {
        // Both values must contain a non-whitespace character, because trim() makes a string of
        // spaces count as blank.
        if (systemId == null || systemId.trim().isEmpty()
                || romKey == null || romKey.trim().isEmpty()) {
            throw new IllegalArgumentException(
                    "Touch profile identity must not be blank");
        }
        return intent
                .putExtra(EXTRA_TOUCH_PROFILE_SYSTEM_ID, systemId)
                .putExtra(EXTRA_TOUCH_PROFILE_ROM_KEY, romKey);
    }

    public static Intent createIntent(Context context, File homeDirectory,
            File biosDirectory, File gameFile, Class<? extends Activity> menuActivity) {
        return createIntent(context, homeDirectory, biosDirectory, gameFile, menuActivity, null);
    }

    public static Intent createIntent(
            Context context,
            File homeDirectory,
            File biosDirectory,
            File gameFile,
            Class<? extends Activity> menuActivity,
            Class<? extends View> overlayView) {
        ensureDirectory(homeDirectory, "home");
        ensureDirectory(biosDirectory, "BIOS");
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        // This runs before the game file check, so the directory paths are saved even when the
        // call then throws for a missing game.
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString("home_directory", homeDirectory.getAbsolutePath())
                .putString("bios_directory", biosDirectory.getAbsolutePath())
                .apply();

        Intent intent = new Intent(context, NativeGLActivity.class);
        if (menuActivity != null)
            intent.putExtra(EXTRA_MENU_ACTIVITY, menuActivity.getName());
        if (overlayView != null)
            intent.putExtra(EXTRA_TOUCH_OVERLAY_VIEW, overlayView.getName());
        if (gameFile != null) {
            if (!gameFile.isFile())
                throw new IllegalArgumentException("Game file not found: " + gameFile.getAbsolutePath());
            intent.putExtra(EXTRA_GAME_URI, "file://" + gameFile.getAbsolutePath());
        }
        return intent;
    }

    public static Intent createIntent(Context context, File homeDirectory, File biosDirectory,
            File gameFile, Class<? extends Activity> menuActivity,
            Class<? extends View> overlayView, boolean autoStateEnabled) {
        // Same as the six-argument form plus an explicit auto-state flag, so this extra is present
        // whether it is true or false.
        return createIntent(context, homeDirectory, biosDirectory, gameFile, menuActivity, overlayView)
                .putExtra(EXTRA_AUTO_STATE_ENABLED, autoStateEnabled);
    }
}
