/*
 * Guards a file with a fair one-permit semaphore within the process and an OS file lock across
 * processes. tryLock returns a handle or null without waiting, and withLock blocks and then runs
 * an action. Each takes the permit before opening the file and gives it back after closing.
 */
package app.cache2

import java.io.Closeable
import java.io.File
import java.io.RandomAccessFile
import java.nio.channels.FileLock
import java.util.concurrent.Semaphore
import java.util.concurrent.atomic.AtomicBoolean

internal class ProcessFileLock {
    private val permit = Semaphore(1, true)

    fun tryLock(file: File): LockHandle? {
        // Returns null at once while another holder in this process has the permit.
        if (!permit.tryAcquire()) return null
        var stream: RandomAccessFile? = null
        try {
            stream = RandomAccessFile(file, "rw")
            val lock = try {
                stream.channel.tryLock()
            } catch (error: Exception) {
                null
            }
            if (lock != null) {
                return LockHandle(stream, lock, permit)
            }
        } catch (error: Exception) {
            // Failing to open or lock the file counts as not acquired.
        } catch (error: Throwable) {
            // On an Error, the stream and permit are freed before rethrowing, so neither leaks.
            runCatching { stream?.close() }
            permit.release()
            throw error
        }
        // Reached when opening or locking failed or the lock is held elsewhere; this undoes both
        // acquisitions.
        runCatching { stream?.close() }
        permit.release()
        return null
    }

    fun <T> withLock(file: File, action: () -> T): T {
        permit.acquireUninterruptibly()
        try {
            RandomAccessFile(file, "rw").use { stream ->
                stream.channel.lock().use {
                    return action()
                }
            }
        } finally {
            permit.release()
        }
    }

    class LockHandle(
        val randomAccessFile: RandomAccessFile,
        val fileLock: FileLock,
        private val processPermit: Semaphore,
    ) : Closeable {
        private val closed = AtomicBoolean(false)

        override fun close() {
            // A second close does nothing, so the permit is released only once.
            if (!closed.compareAndSet(false, true)) return
            try {
                if (fileLock.isValid) fileLock.release()
            } finally {
                try {
                    randomAccessFile.close()
                } finally {
                    processPermit.release()
                }
            }
        }
    }
}
