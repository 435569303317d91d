/*
 * Single-method factory producing a Painter for a given Android Canvas.
 */
package painting;

import android.graphics.Canvas;

public interface PainterFactory {
  Painter createPainter(Canvas canvas);
}
