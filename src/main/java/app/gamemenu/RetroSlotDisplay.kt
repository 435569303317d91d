/*
 * Display data for one slot; loadable copies exists unless given.
 */
package app.gamemenu

import android.graphics.Bitmap

data class RetroSlotDisplay(
    val exists: Boolean,
    val loadable: Boolean = exists,
    val preview: Bitmap?,
    val description: String,
    val timestamp: String
)
