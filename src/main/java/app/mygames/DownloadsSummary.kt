/*
 * Turns download counts into the label, number and color for one summary tile. Each getter ranks
 * active over queued over paused, so label, count and color always describe the same state.
 */
package app.mygames

import app.palette.AppColors
import app.query2.ResourceIds
import androidx.compose.ui.graphics.Color

data class DownloadsSummary(
    private val activeCount: Int,
    val queuedCount: Int,
    private val pausedCount: Int,
    val progress: Float?
) {
    /**
     * Example: active 2 and queued 3 give the combined label. Active 2 and queued 0 give the
     * active label. Active 0 and queued 0 fall to the paused label, even when pausedCount is also
     * 0.
     */
    fun getStatusLabelRes(): Int {
        if (activeCount > 0 && queuedCount > 0) {
            return ResourceIds.downloadsActiveAndQueued
        }
        if (activeCount > 0) {
            return ResourceIds.downloadsActive
        }
        if (queuedCount > 0) {
            return ResourceIds.downloadsQueued
        }
        return ResourceIds.downloadsPaused
    }

    /**
     * With active 2 and queued 3 this returns 2. The queued count appears only once nothing is
     * active.
     */
    fun getDisplayCount(): Int {
        if (activeCount > 0) {
            return activeCount
        }
        if (queuedCount > 0) {
            return queuedCount
        }
        return pausedCount
    }

    /**
     * Matches the branch order of getStatusLabelRes, so the tile's color never disagrees with its
     * label.
     */
    fun getStatusColor(): Color {
        if (activeCount > 0) {
            return Color(0xFF00C853)
        }
        if (queuedCount > 0) {
            return AppColors.darkText
        }
        return Color(0xFFFF9800)
    }
}
