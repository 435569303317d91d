/*
 * Pairs a file with its size and last-modified value.
 */
package app.storage2

import java.io.File

data class MiscFile(val file: File, val size: Long, val lastModified: Long)
