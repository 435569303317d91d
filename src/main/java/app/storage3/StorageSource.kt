package app.storage3

import android.os.ParcelFileDescriptor
import java.io.File

/**
 * Virtual entries each carry an open ParcelFileDescriptor; filePath names the entry, not a
 * filesystem location.
 */
sealed class StorageSource {
    /** Standard Filesystem files */
    data class StandardSource(
        val files: List<File>,
    ) : StorageSource()

    /** Files opened through file descriptors */
    data class VirtualSource(
        val files: List<VirtualEntry>,
    ) : StorageSource() {
        /**
         * @param filePath The relative filename/path inside the archive or slot
         * @param descriptor The ParcelFileDescriptor for the data
         */
        data class VirtualEntry(
            val filePath: String, // The "Name" of the file
            val descriptor: ParcelFileDescriptor,
        )
    }
}
