/*
 * Keeps a count behind a coroutine Mutex. increment marks it dirty, and current returns null until
 * clearIfMatches, called with the same count and clear true, marks it clean. updateIfMatch runs
 * its block only for a clean, matching count.
 */
package app.input2

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class MutexCounter {

    private val lock = Mutex()

    private var counter = 0L
    private var dirty = false

    suspend fun increment(): Long {
        lock.withLock {
            counter += 1
            dirty = true
            return counter
        }
    }

    suspend fun current(): Long? {
        lock.withLock {
            return if (dirty) null else counter
        }
    }

    suspend fun clearIfMatches(
        expectedCount: Long,
        clear: Boolean,
    ) {
        lock.withLock {
            if (counter == expectedCount && clear) {
                dirty = false
            }
        }
    }

    suspend fun updateIfMatch(
        expectedCount: Long?,
        update: suspend () -> Unit,
    ): Boolean {
        // update runs while the lock is held, and Mutex is not reentrant, so calling this counter
        // from inside update suspends forever.
        lock.withLock {
            if (dirty || expectedCount == null || expectedCount != counter) {
                return false
            }

            update()
            return true
        }
    }

}
