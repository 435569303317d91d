/*
 * Sends touches that land outside a dialog's content area to the dialog as outside-touch events,
 * and leaves touches inside the content to normal handling. The constructor captures the dialog's
 * window offset and the window touch slop. On each event, onTouch rebuilds the content bounds from
 * that offset.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class DialogTouchListener implements View.OnTouchListener {
    public final Dialog dialog;
    public final int left;
    public final int top;
    public final int touchSlop;

    public DialogTouchListener(Dialog dialog, Rect position) {
        this.dialog = dialog;
        this.left = position.left;
        this.top = position.top;
        this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent event) {
        View contentView = view.findViewById(android.R.id.content);
        // Offsets the content view's bounds by the stored left/top so they match event
        // coordinates, e.g. left 10, content left 5, width 100 spans 15 to 115.
        RectF contentRect = new RectF(this.left + contentView.getLeft(), this.top + contentView.getTop(), this.left + contentView.getLeft() + contentView.getWidth(), this.top + contentView.getTop() + contentView.getHeight());
        if (contentRect.contains(event.getX(), event.getY())) {
            return false;
        }
        // Works on a copy so the original event passed in stays unchanged.
        MotionEvent outsideEvent = MotionEvent.obtain(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            outsideEvent.setAction(MotionEvent.ACTION_OUTSIDE);
        }
        // Before Android P, a DOWN placed just past the touch slop, outside the window, is sent
        // instead, replacing the ACTION_OUTSIDE set above.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            outsideEvent.setAction(MotionEvent.ACTION_DOWN);
            outsideEvent.setLocation(-(this.touchSlop + 1), -(this.touchSlop + 1));
        }
        view.performClick();
        return this.dialog.onTouchEvent(outsideEvent);
    }
}
