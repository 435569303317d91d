/*
 * Holds one save slot's display data. loadable defaults to exists unless it is set separately.
 */
package app.gamemenu

import android.graphics.Bitmap

data class GarranixSaveSlotEntry(
    val index: Int,
    val exists: Boolean,
    val loadable: Boolean = exists,
    val preview: Bitmap?,
    val description: String,
    val timestamp: String,
    val dateMillis: Long
)
