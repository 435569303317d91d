/*
 * Returns the shared COROUTINE_SUSPENDED marker object from CoroutineIntrinsics.
 */
package app.coroutines;

public abstract class CoroutineMarkers extends CoroutineBase {
    public static Object getSuspendedMarker() {
        return CoroutineIntrinsics.COROUTINE_SUSPENDED;
    }
}
