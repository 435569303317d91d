/*
 * Returns whatever the session source's awaitSession produces, with nothing added.
 */
package app.lan2

internal class AwaitSessionState(
    private val source: SessionSource,
) {
    suspend fun run() = source.awaitSession()
}
