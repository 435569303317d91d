/*
 * Declares the UI host for a running game together with the callbacks the host uses to reach the
 * game. bindHost receives a GameCallbacks instance, and the other methods show or dismiss the
 * menu, report errors, release inputs, react to canvas changes and style the toolbar and game list
 * widgets.
 */
package app.j2me;

import android.graphics.RectF;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.json.JSONException;

public interface PlatformHost {
    /**
     * Operations the host can call on the game: lifecycle, key and pointer input, IME, settings
     * text and viewport geometry.
     */
    interface GameCallbacks {
        String gameTitle();
        String variantId();
        String defaultSettings();
        void exit();
        void pause();
        void resume();
        void rotate();
        void saveCompatibility(String icon, boolean durable);
        void key(int code, boolean pressed);
        void pointer(int id, float x, float y, int action);
        void releaseInputs();
        void showIme();
        String settings();
        void applySettings(String value);
        RectF gameBounds();
        void viewportAligned(float left, float right, float top, float bottom,
                             boolean enabled);
    }

    void bindHost(GameCallbacks callbacks) throws JSONException;
    void showMenu();
    void dispose();
    boolean dismissMenu();
    void releaseAllInputs();
    void showError(String message);
    void canvasChanged(boolean changed);
    void styleGameScreen(Toolbar toolbar);
    void styleGameList(ListView drawerList);
    void styleGameListItem(TextView issuesBadge, boolean hasIssues, int size);
}
