/*
 * Holds a paused flag and one listener under a single lock, and pushes each change to the listener
 * until close ends both for good.
 */
package app.lan

class PauseGate internal constructor() {
    private val lock = Any()
    private var closed = false

    var pauseListener: ((Boolean) -> Unit)? = null
        private set

    var paused = false
        private set

    fun attachPauseListener(setPaused: (Boolean) -> Unit): Boolean {
        synchronized(lock) {
            if (closed) {
                return false
            }

            pauseListener = setPaused
            // A new listener replaces the old one and is told the current state at once.
            setPaused.invoke(paused)
            return true
        }
    }

    fun close() {
        synchronized(lock) {
            closed = true
            pauseListener = null
        }
    }

    fun setPaused(value: Boolean) {
        synchronized(lock) {
            if (closed) {
                return
            }

            paused = value
            // Runs under the lock, so calls to the gate from other threads wait for the listener
            // to return.
            pauseListener?.invoke(value)
        }
    }
}
