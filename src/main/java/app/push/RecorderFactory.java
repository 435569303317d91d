/*
 * Creates named MetricRecorder instances, and runs a two-argument block under a name that
 * completes through a continuation.
 */
package app.push;

import coroutines.Continuation;
import functions.Function2;

public interface RecorderFactory {
    MetricRecorder createRecorder(String name);

    Object withRecorder(String name, Function2 block, Continuation continuation);
}
