package meta

import android.content.Context
import cores.ContentId

/**
 * One entry of the systems grid: a (meta) system and how many games of the library belong to it.
 */
data class ArcadeNaming(
    val contentId: ContentId,
    val count: Int,
) {
    /** The name the grid shows: the system's catalogue code (NES, SNES, PSX ...). */
    fun displayName(context: Context): String = contentId.platformId
}
