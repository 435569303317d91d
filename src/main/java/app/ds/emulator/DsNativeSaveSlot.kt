/*
 * Describes one save slot, whether it exists, and its optional preview image.
 */
package app.ds.emulator

data class DsNativeSaveSlot(
    val index: Int,
    val exists: Boolean,
    val lastModified: Long,
    val previewWidth: Int,
    val previewHeight: Int,
    val previewPixels: IntArray?,
)
