/*
 * Runs capture and turns any other exception into onFailure plus null, but rethrows cancellation
 * so it still propagates.
 */
package app.input2

import java.util.concurrent.CancellationException

internal inline fun tryCapture(
    capture: () -> ByteArray,
    onFailure: (Exception) -> Unit,
): ByteArray? {
    return try {
        capture()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        onFailure(e)
        null
    }
}
