/*
 * Collector contract that adds update, close and failure signals to plain emission.
 */
package app.collect;

import painting.base.ArcadeNaming;

public interface FlowEmitter extends FlowCollector {
    void emit(Object element);

    void update(Object transform);

    void close();

    void fail(ArcadeNaming cause);
}
