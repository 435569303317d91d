/*
 * Holds one save slot's display data: labels, preview, availability and modification time.
 */
package app.gamemenu2

import android.graphics.Bitmap

data class GameMenuStateEntry(
    val title: String,
    val description: String,
    val enabled: Boolean,
    val preview: Bitmap?,
    val exists: Boolean,
    val date: Long,
    val timestamp: String,
)
