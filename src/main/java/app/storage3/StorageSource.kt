package app.storage3

import android.os.ParcelFileDescriptor
import java.io.File

/**
 * Virtual entries each carry an open ParcelFileDescriptor; filePath names the entry, not a
 * filesystem location.
 */
sealed class StorageSource {
    /** Standard Filesystem files */
    data class Standard(
        val files: List<File>,
    ) : StorageSource()

    /** Files opened through file descriptors */
    data class Virtual(
        val files: List<Entry>,
    ) : StorageSource() {
        /**
         * @param filePath The relative filename/path inside the archive or slot
         * @param fd The ParcelFileDescriptor for the data
         */
        data class Entry(
            val filePath: String, // The "Name" of the file
            val fd: ParcelFileDescriptor,
        )
    }
}
