/*
 * Identifies a download by id and file name, together with its status.
 */
package app.storage2

import com.zennonex.Status

data class StorageDownloadSignature(
    val id: Int,
    val fileName: String,
    val status: Status,
)
