/*
 * Reports storage sizes in bytes. folderSize adds up file lengths through a directory tree, and
 * readStorageStats reads block counts through StatFs for the volume holding the app's files
 * directory.
 */
package app.storage2

import android.content.Context
import android.os.StatFs
import java.io.File

class StorageInfoProvider(private val context: Context) {

    /**
     * Recursively calculates the size of a folder in bytes.
     */
    fun folderSize(directory: File?): Long {
        var length: Long = 0
        if (directory != null && directory.exists()) {
            // listFiles returns null for a non-directory or on an I/O error, and such an entry
            // adds zero.
            val files = directory.listFiles()
            if (files != null) {
                for (file in files) {
                    length += if (file.isFile) file.length() else folderSize(file)
                }
            }
        }
        return length
    }

    /**
     * Fetches current Device Storage Stats (Total, Used, Free).
     */
    fun readStorageStats(): StorageStats {
        val stat = StatFs(context.filesDir.absolutePath)
        // Each figure is a block count times the block size, so 1000 blocks of 4096 bytes give
        // 4,096,000 bytes.
        val totalMemory = stat.blockCountLong * stat.blockSizeLong
        val availableMemory = stat.availableBlocksLong * stat.blockSizeLong
        val usedMemory = totalMemory - availableMemory

        return StorageStats(totalMemory, usedMemory, availableMemory)
    }
}
