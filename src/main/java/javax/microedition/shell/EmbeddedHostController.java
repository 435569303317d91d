/*
 * Connects an overlay view to the running MIDlet. The constructor builds the overlay class named
 * in the launching intent, binds itself as that overlay's host, and enables pause gating. From
 * then on, the overlay calls back here to send keys and pointers to the shown Canvas, pause and
 * resume the game, change settings, rotate the screen, and exit. Held keys, their press times and
 * the canvas that got them are tracked, so releases and auto-repeat reach the right canvas.
 * Profile saves and mute changes run on a single background thread, and the closing flag makes
 * most callbacks do nothing after exit or a compatibility save begins.
 */
package javax.microedition.shell;

import app.j2me.PlatformHost;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.RectF;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.BasePlayer;

import ru.playsoftware.j2meloader.config.Experience;
import ru.playsoftware.j2meloader.config.ProfileStore;
import ru.playsoftware.j2meloader.embedded.EmbeddedRestartActivity;

public final class EmbeddedHostController implements PlatformHost.GameCallbacks {

    /**
     * Intent extra with the overlay class name; it must start with this app's package name
     * followed by a dot.
     */
    public static final String OVERLAY = "uturn.j2me.overlay";

    private final MicroActivity activity;
    private final MicroLoader loader;
    /**
     * One thread, so profile saves and mute changes run in the order they were submitted.
     */
    private final ExecutorService saves = Executors.newSingleThreadExecutor();
    private final Set<Integer> keys = new HashSet<>();
    /**
     * Uptime at which each held key was pressed; repeatKeys uses it to hold back repeats until a
     * key has been down 400 ms.
     */
    private final Map<Integer, Long> downTimes = new HashMap<>();
    private final Handler repeatHandler = new Handler(Looper.getMainLooper());
    public final PlatformHost overlay;
    public boolean paused;
    /**
     * Set by exit and saveCompatibility; cleared again only when a compatibility save fails.
     */
    private boolean closing;
    /**
     * Canvas that received the current key presses; releases go here even if another displayable
     * is now shown.
     */
    private Canvas inputCanvas;
    /**
     * Canvas that got the last pointer down, plus the last coordinates, so releaseInputs can send
     * a matching up event.
     */
    private Canvas pointerCanvas;
    private float pointerX;
    private float pointerY;
    /**
     * Fires every 110 ms while any key is held; it stops rescheduling once paused, closing or no
     * keys are held.
     */
    private final Runnable repeatTask = new Runnable() {
        @Override
        public void run() {
            if (paused || closing || keys.isEmpty()) {
                return;
            }
            repeatKeys();
            repeatHandler.postDelayed(this, 110);
        }
    };

    /**
     * The named class must be a View implementing PlatformHost with a Context constructor; a
     * missing or foreign name throws IllegalArgumentException before any view is added.
     */
    public EmbeddedHostController(MicroActivity activity, MicroLoader loader) throws Exception {
        this.activity = activity;
        this.loader = loader;
        String className = activity.getIntent().getStringExtra(OVERLAY);
        if (className == null || !className.startsWith(activity.getPackageName() + ".")) {
            throw new IllegalArgumentException("Missing host overlay");
        }
        View view = (View) Class.forName(className)
                .getConstructor(Context.class)
                .newInstance(activity);
        overlay = (PlatformHost) view;
        overlay.bindHost(this);
        // -1 for both sizes is MATCH_PARENT, so the overlay covers the whole window above the
        // game.
        activity.addContentView(view, new android.view.ViewGroup.LayoutParams(-1, -1));
        EmbeddedExecution.enable();
        activity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private Canvas canvas() {
        // Null whenever the shown displayable is not a Canvas, which makes input and viewport
        // calls skip it.
        return activity.getCurrent() instanceof Canvas ? (Canvas) activity.getCurrent() : null;
    }

    private void persistProfile() {
        if (closing) {
            return;
        }
        Gson gson = new Gson();
        // A JSON round trip makes a separate object, so the background save is not affected by
        // later changes to loader.params; dir is then set from the live params.
        Experience copy = gson.fromJson(gson.toJson(loader.params), Experience.class);
        copy.dir = loader.params.dir;
        saves.execute(() -> ProfileStore.save(copy));
    }

    @Override
    public void applySettings(String json) {
        if (closing) {
            return;
        }
        // Only the filter, FPS display and FPS limit are taken from the incoming JSON.
        Experience settings = new Gson().fromJson(json, Experience.class);
        Experience active = loader.params;
        active.filterBitmap = settings.filterBitmap;
        active.showFps = settings.showFps;
        // Clamped to 0..120; for example 200 becomes 120 and -5 becomes 0.
        active.fpsLimit = Math.max(0, Math.min(120, settings.fpsLimit));
        Canvas.setFilterBitmap(settings.filterBitmap);
        Canvas.setShowFps(settings.showFps);
        Canvas.setLimitFps(loader.params.fpsLimit);
        persistProfile();
        Canvas canvas = canvas();
        if (canvas != null) {
            canvas.refreshHostViewport();
        }
    }

    @Override
    public String defaultSettings() {
        String value = activity.getIntent().getStringExtra("uturn.j2me.defaults");
        // An intent-supplied default wins; otherwise the current live settings are returned.
        return value == null ? settings() : value;
    }

    @Override
    public void exit() {
        if (closing) {
            return;
        }
        closing = true;
        releaseInputs();
        // Unpausing wakes game threads blocked in awaitRunning so they can run while the app is
        // destroyed.
        EmbeddedExecution.setPaused(false);
        saves.shutdown();
        MidletThread.destroyApp();
    }

    @Override
    public android.graphics.RectF gameBounds() {
        android.graphics.RectF result = new android.graphics.RectF();
        Canvas canvas = canvas();
        if (canvas != null) {
            canvas.getVirtualScreenBounds(result);
        }
        return result;
    }

    @Override
    public String gameTitle() {
        return activity.getIntent().getStringExtra("midletName");
    }

    @Override
    public void key(int keyCode, boolean pressed) {
        // A press goes to the shown canvas, but a release goes to the canvas that got the press,
        // so each press has a matching release.
        Canvas canvas = pressed ? canvas() : inputCanvas;
        // Releases still pass while paused or closing; only new presses are dropped.
        if (canvas == null || (pressed && (paused || closing))) {
            return;
        }
        // Keys still held on a canvas that is no longer shown are released there first.
        if (pressed && inputCanvas != null && inputCanvas != canvas) {
            for (int key : keys) {
                inputCanvas.postKeyReleased(key);
            }
            keys.clear();
            downTimes.clear();
            repeatHandler.removeCallbacks(repeatTask);
        }
        // A press of a key already held, or a release of a key not held, is ignored because the
        // set does not change.
        if (pressed ? !keys.add(keyCode) : !keys.remove(keyCode)) {
            return;
        }
        if (pressed) {
            inputCanvas = canvas;
            downTimes.put(keyCode, SystemClock.uptimeMillis());
            canvas.postKeyPressed(keyCode);
            // Only the first held key schedules the task; it first runs 400 ms later, and each key
            // still waits for its own 400 ms in repeatKeys.
            if (keys.size() == 1) {
                repeatHandler.postDelayed(repeatTask, 400);
            }
        } else {
            downTimes.remove(keyCode);
            canvas.postKeyReleased(keyCode);
            if (keys.isEmpty()) {
                repeatHandler.removeCallbacks(repeatTask);
            }
        }
    }

    @Override
    public void pause() {
        if (paused || closing) {
            return;
        }
        // Inputs are released before pausing, so the game gets key-up events instead of keys stuck
        // down.
        releaseInputs();
        paused = true;
        EmbeddedExecution.setPaused(true);
        saves.execute(() -> BasePlayer.setHostMuted(true));
    }

    @Override
    public void pointer(int id, float x, float y, int action) {
        // Action 0 is a down and takes the shown canvas; other actions go to the canvas that got
        // the down, and are dropped if there was none.
        Canvas canvas = action == 0 ? canvas() : pointerCanvas;
        // While paused or closing, only action 1 passes, so an ongoing touch can still end.
        if (canvas == null || (paused || closing) && action != 1) {
            return;
        }
        pointerX = x;
        pointerY = y;
        if (action == 0) {
            pointerCanvas = canvas;
            canvas.postHostPointer(x, y, 0);
        } else if (action == 1) {
            canvas.postHostPointer(x, y, 1);
            pointerCanvas = null;
        } else {
            canvas.postHostPointer(x, y, 2);
        }
    }

    @Override
    public void releaseInputs() {
        // Stops repeats and sends a release for each held key and a pointer up at the last
        // coordinates, then clears all tracked input.
        repeatHandler.removeCallbacks(repeatTask);
        if (inputCanvas != null) {
            for (int key : keys) {
                inputCanvas.postKeyReleased(key);
            }
        }
        keys.clear();
        downTimes.clear();
        inputCanvas = null;
        if (pointerCanvas != null) {
            pointerCanvas.postHostPointer(pointerX, pointerY, 1);
            pointerCanvas = null;
        }
    }

    public void repeatKeys() {
        Canvas canvas = inputCanvas;
        if (canvas == null || paused) {
            return;
        }
        for (int key : keys) {
            // Example: a key pressed at uptime 1000 gets no repeat at a tick at 1300 but does get
            // one at 1410.
            Long pressed = downTimes.getOrDefault(key, 0L);
            if (SystemClock.uptimeMillis() - pressed >= 400) {
                canvas.postKeyRepeated(key);
            }
        }
    }

    @Override
    public void resume() {
        if (closing) {
            return;
        }
        paused = false;
        // Game threads are unblocked before resumeApp runs, so the MIDlet's resume logic is not
        // held up.
        EmbeddedExecution.setPaused(false);
        MidletThread.resumeApp();
        saves.execute(() -> BasePlayer.setHostMuted(false));
    }

    @Override
    public void rotate() {
        if (closing) {
            return;
        }
        // The orientation value stored in the profile depends on the current orientation; after
        // saving, the opposite sensor orientation is requested.
        releaseInputs();
        boolean landscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        loader.params.orientation = landscape ? 2 : 3;
        persistProfile();
        activity.setRequestedOrientation(landscape
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    @Override
    public void saveCompatibility(String json, boolean restart) {
        if (closing) {
            return;
        }
        Experience from = new Gson().fromJson(json, Experience.class);
        // Any value out of range rejects the whole request; for example a width of 32 or a scale
        // type of 4 shows the error and changes nothing.
        if (from.screenWidth < 64 || from.screenWidth > 2048 || from.screenHeight < 64 || from.screenHeight > 2048
                || from.screenScaleType < 0 || from.screenScaleType > 3
                || from.screenGravity < 0 || from.screenGravity > 4
                || from.fontSizeSmall < 0 || from.fontSizeSmall > 96
                || from.fontSizeMedium < 0 || from.fontSizeMedium > 96
                || from.fontSizeLarge < 0 || from.fontSizeLarge > 96) {
            overlay.showError("Invalid Java compatibility settings");
            return;
        }
        // Starts from the live settings, so only the screen and font fields below are replaced.
        Experience to = new Gson().fromJson(settings(), Experience.class);
        to.dir = loader.params.dir;
        to.screenWidth = from.screenWidth;
        to.screenHeight = from.screenHeight;
        to.screenScaleType = from.screenScaleType;
        to.screenGravity = from.screenGravity;
        to.fontSizeSmall = from.fontSizeSmall;
        to.fontSizeMedium = from.fontSizeMedium;
        to.fontSizeLarge = from.fontSizeLarge;
        to.fontApplyDimensions = from.fontApplyDimensions;
        // Set before the async save, so overlay callbacks do nothing while it runs; input is
        // released right after.
        closing = true;
        releaseInputs();
        saves.execute(() -> {
            boolean saved = ProfileStore.save(to);
            activity.runOnUiThread(() -> {
                // On failure closing is cleared, so the game continues as before and the user sees
                // the error.
                if (!saved) {
                    closing = false;
                    overlay.showError("Unable to save Java profile");
                    return;
                }
                if (restart) {
                    Intent launch = new Intent(activity.getIntent());
                    // The copied launch intent has its flags cleared; a new Binder is added in a
                    // Bundle under the token extra.
                    launch.setFlags(0);
                    android.os.Bundle token = new android.os.Bundle();
                    token.putBinder("engine", new android.os.Binder());
                    activity.startActivity(new Intent(activity, EmbeddedRestartActivity.class)
                            .putExtra("launch", launch)
                            .putExtra("token", token));
                }
                // Same teardown as exit: unblock game threads, stop the executor, destroy the
                // MIDlet.
                EmbeddedExecution.setPaused(false);
                saves.shutdown();
                MidletThread.destroyApp();
            });
        });
    }

    @Override
    public String settings() {
        return new Gson().toJson(loader.params);
    }

    @Override
    public void showIme() {
        if (closing || paused) {
            return;
        }
        // When a Canvas is shown, the overlay takes focus and receives text input; otherwise the
        // currently focused view does.
        View target = canvas() != null
                ? (View) overlay
                : activity.getCurrentFocus();
        if (target != null) {
            target.requestFocus();
            InputMethodManager input = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            input.restartInput(target);
            input.showSoftInput(target, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    public String variantId() {
        // The last path segment of the intent's data string.
        return new File(activity.getIntent().getDataString()).getName();
    }

    public void viewport(float left, float top, float width, float height) {
        // Same as viewportAligned with upscaling off.
        viewportAligned(left, top, width, height, false);
    }

    @Override
    public void viewportAligned(float left, float top, float width, float height, boolean allowUpscale) {
        if (closing) {
            return;
        }
        // The viewport is stored statically on Canvas, then applied at once to the shown canvas.
        Canvas.setHostViewport(left, top, width, height, allowUpscale);
        Canvas canvas = canvas();
        if (canvas != null) {
            canvas.refreshHostViewport();
        }
    }
}
