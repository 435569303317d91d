/*
 * Serializes access to a file through a hidden lock file beside it, polling every 100 ms until the
 * lock is free.
 */
package app.download

import java.io.File
import java.io.RandomAccessFile
import java.nio.channels.OverlappingFileLockException
import kotlinx.coroutines.delay

object FileLocks {
    suspend fun <T> withLock(file: File, block: suspend () -> T): T {
        file.parentFile?.mkdirs()
        val handle = RandomAccessFile(File(file.parentFile, ".${file.name}.lock"), "rw")
        try {
            while (true) {
                // A lock already held inside this process counts as busy, just like a null result
                // from tryLock.
                val lock = try { handle.channel.tryLock() } catch (_: OverlappingFileLockException) { null }
                if (lock != null) lock.use { return block() }
                delay(100)
            }
        } finally { handle.close() }
    }
}
