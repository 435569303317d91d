/*
 * Holds one upcoming release's display data: titles, platform, publish time in epoch milliseconds,
 * optional cover URL and an accent color.
 */
package app.releases

import androidx.compose.ui.graphics.Color

data class UpcomingReleaseGame(
    val id: String,
    val title: String,
    val titleEn: String?,
    val platformId: String,
    val platformName: String,
    val publishedAtEpochMillis: Long,
    val coverUrl: String?,
    val accent: Color
)
