/*
 * Coordinates cache sessions across processes with one file per session, each holding a state
 * (PENDING or ACTIVE) and an owner. Every change to session files runs through runCoordinated
 * under a lock on a shared coordination file. A session starts PENDING and a heartbeat refreshes
 * it every 30 seconds. openLease takes an OS lock on the file and marks it ACTIVE.
 * acquireCoordination succeeds only when every session file can be locked and none is recently
 * pending, and it deletes each file it clears. Deleting a session or closing a lease runs the
 * registered cleanup callback.
 */
package app.cache2

import android.content.Context
import java.io.Closeable
import java.io.File
import java.io.RandomAccessFile
import java.nio.channels.FileLock
import java.util.UUID
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

object CacheSessions {
    class SessionHandle internal constructor(
        private val context: Context,
        val sessionId: String,
        private val owner: String,
    ) : Closeable {
        /**
         * close and handOff share this flag, so only the first of them cancels the heartbeat and
         * acts.
         */
        private val closed = AtomicBoolean(false)
        /**
         * The first run comes 30 seconds after construction and then every 30 seconds on the
         * single lease thread.
         */
        private val heartbeat = getExecutor().scheduleAtFixedRate(
            { heartbeat() },
            HEARTBEAT_SECONDS,
            HEARTBEAT_SECONDS,
            TimeUnit.SECONDS,
        )

        private fun heartbeat() {
            if (!closed.get()) {
                // The file is rewritten only if it still exists, which refreshes its modified time
                // inside the ten-minute window that acquireCoordination checks; a deleted session
                // is not recreated.
                markPendingChecked(context, sessionId, "$owner-preparing")
            }
        }

        override fun close() {
            if (!closed.compareAndSet(false, true)) return
            heartbeat.cancel(false)
            // This deletes the session file and runs cleanup only if the deletion succeeded.
            removeSession(context, sessionId)
        }

        fun handOff(): String {
            // After a handoff, close does nothing and the file stays PENDING for the receiver of
            // the id; a repeated call just returns the id.
            if (closed.compareAndSet(false, true)) {
                heartbeat.cancel(false)
                markPendingChecked(context, sessionId, "$owner-handoff")
            }
            return sessionId
        }
    }

    /**
     * 10 × 60,000 = 600,000 ms, or ten minutes.
     */
    private const val ACTIVE_STALE_MS = 10 * 60_000L
    private const val HEARTBEAT_SECONDS = 30L
    private const val STATE_PENDING = "PENDING"
    private const val STATE_ACTIVE = "ACTIVE"
    /**
     * Only hex digits and dashes are accepted, so an id cannot put path separators into a session
     * file name.
     */
    private val uuidPattern = Regex("[0-9a-fA-F-]{36}")
    private val coordinator = ProcessFileLock()
    /**
     * Daemon threads do not keep the JVM alive, and removeOnCancelPolicy drops cancelled
     * heartbeats from the queue.
     */
    private val executor = ScheduledThreadPoolExecutor(1) { runnable ->
        Thread(runnable, "uturn-cache-lease").apply { isDaemon = true }
    }.apply { removeOnCancelPolicy = true }

    @Volatile
    private var cleanupCallback: ((Context) -> Unit)? = null

    internal fun getExecutor() = executor

    internal fun sessionDirectory(context: Context): File =
        File(context.filesDir, "cache-sessions-v1").also {
            // This runs on every path lookup and throws IllegalStateException if the directory
            // cannot be created.
            check(it.isDirectory || it.mkdirs()) { "Unable to create cache session directory" }
        }

    private fun coordinationFile(context: Context) =
        File(sessionDirectory(context), ".coordination")

    internal fun sessionFile(context: Context, id: String) =
        File(sessionDirectory(context), "$id.session")

    internal fun isValidSessionId(id: String?) =
        id != null && uuidPattern.matches(id)

    internal fun setCleanupCallback(callback: (Context) -> Unit) {
        cleanupCallback = callback
    }

    internal fun <T> runCoordinated(context: Context, operation: () -> T): T =
        coordinator.withLock(coordinationFile(context), operation)

    internal fun removeSession(context: Context, sessionId: String?) {
        if (!isValidSessionId(sessionId)) return
        val removed = runCoordinated(context) { deleteSession(context, requireNotNull(sessionId)) }
        // Cleanup runs after the coordination lock is released.
        if (removed) runCleanup(context)
    }

    internal fun markPendingChecked(context: Context, sessionId: String?, owner: String): Boolean {
        if (!isValidSessionId(sessionId)) return false
        return runCoordinated(context) {
            markPendingIfFile(context, requireNotNull(sessionId), owner)
        }
    }

    internal fun markPendingIfFile(context: Context, sessionId: String, owner: String): Boolean {
        val target = sessionFile(context, sessionId)
        // A removed session is not recreated; the caller gets false.
        if (!target.isFile) return false
        writeSessionFile(target, STATE_PENDING, owner)
        return true
    }

    internal fun markPending(context: Context, sessionId: String, owner: String) {
        // Unlike markPendingIfFile, this creates the file, so callers wrap it in runCoordinated as
        // beginSession does.
        writeSessionFile(sessionFile(context, sessionId), STATE_PENDING, owner)
    }

    internal fun acquireLease(context: Context, sessionId: String?, owner: String): FileLease? {
        if (!isValidSessionId(sessionId)) return null
        return openLease(context, requireNotNull(sessionId), owner)
    }

    internal fun beginSession(context: Context, owner: String): String {
        val sessionId = UUID.randomUUID().toString()
        runCoordinated(context) {
            markPending(context, sessionId, owner)
        }
        return sessionId
    }

    internal fun startSession(context: Context, owner: String): SessionHandle =
        context.applicationContext.let { SessionHandle(it, beginSession(it, owner), owner) }

    /**
     * Waits outside the coordination lock, since channel.lock() blocks until no other process
     * holds the session file's lock and the holder needs the coordination lock to release it.
     */
    private fun openLease(context: Context, sessionId: String, owner: String): FileLease {
        val file = sessionFile(context, sessionId)
        // The loop repeats only when the locked file was deleted while this call waited.
        while (true) {
            runCoordinated(context) {
                // A missing file is recreated as PENDING so that there is something to lock.
                if (!file.exists()) writeSessionFile(file, STATE_PENDING, owner)
            }
            val randomAccessFile = RandomAccessFile(file, "rw")
            try {
                val lock = randomAccessFile.channel.lock()
                val lease = runCoordinated(context) {
                    // A holder that closed while this call waited has deleted the file; start over.
                    if (!file.exists()) null else {
                        writeState(randomAccessFile, STATE_ACTIVE, owner)
                        FileLease(context.applicationContext, file, randomAccessFile, lock)
                    }
                }
                if (lease != null) return lease
                // Closing the file drops its lock before the next attempt.
                randomAccessFile.close()
            } catch (t: Throwable) {
                randomAccessFile.close()
                throw t
            }
        }
    }

    internal class FileLease(
        private val context: Context,
        private val file: File,
        private val randomAccessFile: RandomAccessFile,
        private val lock: FileLock,
    ) : Closeable {
        /**
         * Access is guarded by synchronized(this), so a second release or close does nothing.
         */
        private var released = false

        /**
         * This keeps the file as PENDING with a fresh modified time, so acquireCoordination treats
         * the session as live for ten more minutes. No cleanup runs.
         */
        fun release() = releaseInternal(preserve = false, cleanup = false)

        /**
         * This deletes the session file and then runs cleanup.
         */
        override fun close() = releaseInternal(preserve = true, cleanup = true)

        private fun releaseInternal(preserve: Boolean, cleanup: Boolean) {
            synchronized(this) {
                if (released) return
                released = true
                runCoordinated(context) {
                    try {
                        if (!preserve) {
                            writeState(randomAccessFile, STATE_PENDING, "activity-recreation")
                            file.setLastModified(System.currentTimeMillis())
                        }
                    } finally {
                        // Each step is wrapped separately so that a failed release still closes
                        // the file and deletes it.
                        runCatching {
                            if (lock.isValid) lock.release()
                        }
                        runCatching {
                            randomAccessFile.close()
                        }
                        if (preserve) file.delete()
                    }
                }
            }
            if (cleanup) runCleanup(context)
        }
    }

    internal class CoordinationHandle(
        val coordinationPermit: ProcessFileLock.LockHandle
    ) : Closeable {
        override fun close() {
            coordinationPermit.close()
        }
    }

    private fun deleteSession(context: Context, sessionId: String): Boolean {
        val target = sessionFile(context, sessionId)
        return target.delete()
    }

    // Succeeds only when no session is live; leftover session files are deleted on the way.
    internal fun acquireCoordination(context: Context): CoordinationHandle? {
        // This does not wait: if another holder has the lock, the result is null at once.
        val permit = coordinator.tryLock(coordinationFile(context)) ?: return null
        try {
            val now = System.currentTimeMillis()
            sessionDirectory(context).listFiles().orEmpty().forEach { file ->
                if (!file.name.endsWith(".session")) return@forEach
                val handle = try {
                    RandomAccessFile(file, "rw")
                } catch (_: Exception) {
                    permit.close()
                    return null
                }
                val sessionLock = try {
                    handle.channel.tryLock()
                } catch (_: Exception) {
                    null
                }
                // A file that is still locked belongs to a live lease, so coordination is refused.
                if (sessionLock == null) {
                    handle.close()
                    permit.close()
                    return null
                }
                val state = readState(handle)
                val modified = file.lastModified()
                // With now = 1,000,000,000 the window is 999,400,000 to 1,000,600,000. A PENDING
                // file touched five minutes ago blocks coordination. One touched eleven minutes
                // ago, or an unlocked ACTIVE file, is deleted.
                val recentlyPending = state == STATE_PENDING &&
                    modified >= now - ACTIVE_STALE_MS && modified <= now + ACTIVE_STALE_MS
                sessionLock.release()
                handle.close()
                if (recentlyPending) {
                    permit.close()
                    return null
                }
                // Files already deleted stay deleted even if a later file makes this call return
                // null.
                file.delete()
            }
        } catch (t: Throwable) {
            permit.close()
            throw t
        }
        return CoordinationHandle(permit)
    }

    private fun writeSessionFile(target: File, state: String, owner: String) {
        RandomAccessFile(target, "rw").use { writeState(it, state, owner) }
        target.setLastModified(System.currentTimeMillis())
    }

    private fun writeState(file: RandomAccessFile, state: String, owner: String) {
        // Truncating stops a shorter write from leaving old bytes behind.
        file.setLength(0)
        file.seek(0)
        file.writeUTF(state)
        file.writeUTF(owner.take(100))
        // The sync pushes the state to disk before the caller's lock or file is released.
        file.fd.sync()
    }

    private fun readState(file: RandomAccessFile): String =
        runCatching {
            file.seek(0)
            file.readUTF()
        }.getOrDefault("")

    private fun runCleanup(context: Context) {
        // Exceptions from the callback are swallowed so they cannot break removal or close.
        runCatching {
            cleanupCallback?.invoke(context.applicationContext)
        }
    }
}
