/*
 * Hands the session source's awaitSession result straight back to the caller.
 */
package app.lan2

internal class AwaitSessionFlow(
    private val source: SessionSource,
) {
    suspend fun run() = source.awaitSession()
}
