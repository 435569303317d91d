package app.launch2

import android.content.Context
import java.io.File
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException

/**
 * An exclusive file lock the ":game" process holds for its whole life, so other processes can
 * tell whether a game is still running.
 */
object GameProcessLock {
    private var channel: FileChannel? = null
    private var lock: FileLock? = null

    private fun lockFile(context: Context) = File(context.noBackupFilesDir, "game-process.lock")

    /** Takes the lock for this process; it is released when the process ends. */
    @Synchronized
    fun acquireLock(context: Context) {
        if (lock?.isValid == true) return
        val opened = RandomAccessFile(lockFile(context), "rw").channel
        channel = opened
        lock = opened.lock()
    }

    /** True while another process (the game process) holds the lock. */
    fun isHeldByOtherProcess(context: Context): Boolean {
        if (lock?.isValid == true) return false
        RandomAccessFile(lockFile(context), "rw").channel.use { probe ->
            val probeLock = try {
                probe.tryLock()
            } catch (held: OverlappingFileLockException) {
                // This process holds it.
                return false
            } ?: return true
            probeLock.release()
            return false
        }
    }
}
