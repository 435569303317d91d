/*
 * Serializes cache work with two layers: an in-process ReentrantLock picked by hash, then an OS
 * file lock on a lock file, so threads of one process and other processes both wait their turn.
 */
package app.archive

import android.content.Context
import app.cache2.CacheSessions
import app.model.Game
import java.io.File
import java.io.RandomAccessFile
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal object CacheLocks {
    /**
     * A fixed pool of 64 locks; unrelated paths can share one, which only adds contention.
     */
    private val locks = Array(64) { ReentrantLock() }

    /** Serializes materialization of the same game across threads and app processes. */
    fun <T> withMaterializationLock(context: Context, game: Game, action: () -> T): T {
        val identity = "${game.systemId}:${game.romKey ?: game.fileUri}"
        // Masking with Int.MAX_VALUE clears the sign bit, so a negative hashCode still gives a
        // slot in 0..63; games that hash to the same slot share one lock file.
        val slot = (identity.hashCode() and Int.MAX_VALUE) % locks.size
        val scope = CacheSessions.startSession(context, "rom-materialization")
        return scope.use {
            withFileLock(File(context.filesDir, "cache-materialization-locks-v1/$slot.lock"), action)
        }
    }

    fun <T> withFileLock(lockFile: File, action: () -> T): T {
        val gate = locks[(lockFile.absolutePath.hashCode() and Int.MAX_VALUE) % locks.size]
        // The in-process lock is taken first because FileChannel.lock only excludes other
        // processes and throws OverlappingFileLockException when a second thread of the same JVM
        // tries it.
        return gate.withLock {
            val parent = lockFile.parentFile
            check(parent != null && (parent.isDirectory || parent.mkdirs() || parent.isDirectory))
            RandomAccessFile(lockFile, "rw").use { file ->
                file.channel.lock().use { action() }
            }
        }
    }
}
