/*
 * Adapts a DiskLruCache journal to the Cache interface, storing each entry under a hashed key as
 * two files: value 0 holds metadata and value 1 holds data. Editors and snapshots from the journal
 * are wrapped in DiskEditor and DiskSnapshot. A null from the journal is passed on as null.
 */
package app.cache

import kotlinx.coroutines.CoroutineDispatcher
import okio.ByteString.Companion.encodeUtf8
import okio.FileSystem
import okio.Path

class DiskCache(
    val maxSize: Long,
    val directory: Path,
    override val fileSystem: FileSystem,
    ioDispatcher: CoroutineDispatcher,
) : Cache {

    /**
     * A valueCount of 2 backs the two path indices, 0 and 1, used by both wrappers.
     */
    private val journal = DiskLruCache(
        fileSystem = fileSystem,
        directory = directory,
        ioDispatcher = ioDispatcher,
        maxSize = maxSize,
        appVersion = 1,
        valueCount = 2,
    )

    override fun edit(key: String): Cache.Editor? {
        // Hashing first turns any key string, whatever its characters or length, into a
        // fixed-length hex name.
        return journal.openEditor(hashKey(key))?.let { DiskEditor(it) }
    }

    override fun get(key: String): Cache.Snapshot? {
        return journal.openSnapshot(hashKey(key))?.let { DiskSnapshot(it) }
    }

    // Entries are stored under the SHA-256 hex digest of their key.
    fun hashKey(key: String): String {
        return key.encodeUtf8().sha256().hex()
    }

    override fun remove(key: String): Boolean {
        return journal.remove(hashKey(key))
    }

    class DiskEditor(
        private val editor: DiskLruCache.Editor
    ) : Cache.Editor {

        override val metadata: Path get() = editor.path(0)

        override val data: Path get() = editor.path(1)

        override fun abort() {
            editor.abort()
        }

        /**
         * Commits and reopens in one call; a null from the journal gives null rather than a
         * snapshot.
         */
        override fun commitAndGet(): DiskSnapshot? {
            return editor.commitAndGet()?.let { DiskSnapshot(it) }
        }
    }

    class DiskSnapshot(
        private val snapshot: DiskLruCache.Snapshot,
    ) : Cache.Snapshot {

        override val metadata: Path get() = snapshot.path(0)

        override val data: Path get() = snapshot.path(1)

        override fun edit(): DiskEditor? {
            return snapshot.edit()?.let { DiskEditor(it) }
        }

        override fun close() {
            snapshot.close()
        }
    }
}
