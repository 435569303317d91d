package painting.base;

import painting.Painter;

/** The base of every Painter: holds the two parts it is built with (BasePainter passes null for both). */
public abstract class PainterCore implements Painter {
    protected final Object first;
    protected final Object second;

    protected PainterCore(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
