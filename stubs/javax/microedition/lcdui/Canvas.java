// Stand-in for the J2ME engine's lcdui Canvas (the engine is not served on Maven Central): a view
// that shows a plain frame of the game's virtual screen, takes key and pointer input from the
// host, and honours the host viewport and display settings.
package javax.microedition.lcdui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import java.util.ArrayDeque;
import java.util.Deque;

public class Canvas extends View {
    private static volatile boolean filterBitmap;
    private static volatile boolean showFps;
    private static volatile int limitFps;
    private static final RectF hostViewport = new RectF();
    private static volatile boolean allowUpscale;

    private final int virtualWidth;
    private final int virtualHeight;
    private final RectF screen = new RectF();
    private final Paint paint = new Paint();
    /** Input events in arrival order: {type, a, b, c}; type 0 press, 1 release, 2 repeat, 3 pointer. */
    private final Deque<float[]> events = new ArrayDeque<>();

    public Canvas(Context context, int virtualWidth, int virtualHeight) {
        super(context);
        this.virtualWidth = virtualWidth;
        this.virtualHeight = virtualHeight;
        setFocusable(true);
    }

    public static void setFilterBitmap(boolean value) {
        filterBitmap = value;
    }

    public static void setShowFps(boolean value) {
        showFps = value;
    }

    public static void setLimitFps(int value) {
        limitFps = value;
    }

    public static void setHostViewport(float left, float top, float width, float height, boolean upscale) {
        synchronized (hostViewport) {
            hostViewport.set(left, top, left + width, top + height);
        }
        allowUpscale = upscale;
    }

    /** Fits the virtual screen into the host viewport (or the whole view), keeping its aspect. */
    private void layoutScreen() {
        RectF area = new RectF();
        synchronized (hostViewport) {
            area.set(hostViewport);
        }
        if (area.isEmpty()) {
            area.set(0, 0, getWidth(), getHeight());
        }
        float scale = Math.min(area.width() / virtualWidth, area.height() / virtualHeight);
        if (!allowUpscale) {
            scale = Math.min(scale, Math.max(1f, (float) Math.floor(scale)));
        }
        float w = virtualWidth * scale;
        float h = virtualHeight * scale;
        float left = area.left + (area.width() - w) / 2f;
        float top = area.top + (area.height() - h) / 2f;
        screen.set(left, top, left + w, top + h);
    }

    public void refreshHostViewport() {
        layoutScreen();
        postInvalidate();
    }

    public void getVirtualScreenBounds(RectF out) {
        layoutScreen();
        out.set(screen);
    }

    private void post(float type, float a, float b, float c) {
        synchronized (events) {
            events.addLast(new float[]{type, a, b, c});
        }
        postInvalidate();
    }

    public void postKeyPressed(int keyCode) {
        post(0, keyCode, 0, 0);
    }

    public void postKeyReleased(int keyCode) {
        post(1, keyCode, 0, 0);
    }

    public void postKeyRepeated(int keyCode) {
        post(2, keyCode, 0, 0);
    }

    public void postHostPointer(float x, float y, int action) {
        post(3, x, y, action);
    }

    /** Takes the oldest pending input event, or null. */
    public float[] pollEvent() {
        synchronized (events) {
            return events.pollFirst();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutScreen();
    }

    @Override
    protected void onDraw(android.graphics.Canvas canvas) {
        canvas.drawColor(Color.BLACK);
        paint.setFilterBitmap(filterBitmap);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        canvas.drawRect(screen, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        canvas.drawRect(screen, paint);
        if (showFps) {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawText(limitFps > 0 ? limitFps + " fps" : "fps", screen.left + 4, screen.top + 16, paint);
        }
    }
}
