// Stand-in for the J2ME engine's MicroActivity (the engine is not served on Maven Central): shows
// the game's virtual screen as a plain frame and hosts the app's overlay through
// EmbeddedHostController.
package javax.microedition.shell;

import android.os.Bundle;
import android.util.Log;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import javax.microedition.lcdui.Canvas;

public class MicroActivity extends AppCompatActivity {
    private Object current;
    private EmbeddedHostController controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MicroLoader loader = new MicroLoader(getIntent());
        Canvas canvas = new Canvas(this, loader.params.screenWidth, loader.params.screenHeight);
        Canvas.setFilterBitmap(loader.params.filterBitmap);
        Canvas.setShowFps(loader.params.showFps);
        Canvas.setLimitFps(loader.params.fpsLimit);
        setContentView(canvas);
        current = canvas;
        MidletThread.attach(this);
        if (getIntent().hasExtra(EmbeddedHostController.OVERLAY)) {
            try {
                controller = new EmbeddedHostController(this, loader);
                // The game's Canvas is on screen: the overlay shows its touch controls over it.
                controller.overlay.canvasChanged(true);
                // Back goes to the overlay first (it opens and closes the game's menu).
                getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        if (!controller.overlay.dismissMenu()) {
                            finish();
                        }
                    }
                });
            } catch (Exception e) {
                Log.e("MicroActivity", "Host overlay failed", e);
            }
        }
    }

    /** The Displayable on screen (the game Canvas). */
    public Object getCurrent() {
        return current;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (controller != null) {
            controller.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (controller != null) {
            controller.resume();
        }
    }
}
