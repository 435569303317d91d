/*
 * Runs a suspend block while holding a process-wide coroutine Mutex and an exclusive OS lock on
 * the given file. If another holder has the file lock, it polls every 50 ms, checking for
 * cancellation before each wait. The file lock is released in a finally block after the block
 * returns or throws.
 */
package app.bios2

import java.io.File
import java.io.RandomAccessFile
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object FileLocker {
    // Serializes callers within this process; the file lock guards against other processes.
    private val mutex = Mutex()
    private fun tryLock(file: RandomAccessFile): FileLock? = try {
        // Returns null when another process holds the lock; an overlapping lock inside this JVM
        // throws instead and is treated the same way.
        file.channel.tryLock()
    } catch (_: OverlappingFileLockException) {
        null
    }

    suspend fun <T> withFileLock(file: File, block: suspend () -> T): T = mutex.withLock {
        // Mode "rw" creates the lock file if it is absent.
        RandomAccessFile(file, "rw").use { handle ->
            var lock = tryLock(handle)
            while (true) {
                if (lock != null) {
                    try {
                        // Cancellation is checked after the lock is acquired, so a cancelled
                        // caller releases it without running the block.
                        coroutineContext.ensureActive()
                        return@withLock block()
                    } finally {
                        lock.release()
                    }
                }
                coroutineContext.ensureActive()
                // The lock is held elsewhere; poll again after a short pause.
                delay(50)
                lock = tryLock(handle)
            }
        }
        @Suppress("UNREACHABLE_CODE")
        error("unreachable")
    }
}
