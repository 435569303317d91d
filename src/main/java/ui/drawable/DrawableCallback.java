/*
 * Listener for drawable start, end and change; every method is an empty default, so implementers
 * override only what they need.
 */
package ui.drawable;

import android.graphics.drawable.Drawable;

public interface DrawableCallback {

    @SuppressWarnings({"unused"})
    default void onDrawableStart(Drawable drawable) {
    }

    @SuppressWarnings({"unused"})
    default void onDrawableEnd(Drawable drawable) {
    }

    @SuppressWarnings({"unused"})
    default void onDrawableChanged(Drawable drawable) {
    }

}
