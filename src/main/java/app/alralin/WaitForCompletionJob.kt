/*
 * Suspends until the deferred completes, returning its value or rethrowing its failure.
 */
package app.alralin

import kotlinx.coroutines.CompletableDeferred

class WaitForCompletionJob(
    val target: CompletableDeferred<Any?>,
) {
    suspend fun run(): Any? {
        return target.await()
    }
}
