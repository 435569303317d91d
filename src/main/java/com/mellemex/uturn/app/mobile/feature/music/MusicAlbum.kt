/*
 * Album record read from JSON by Gson, with JsonName mapping the snake_case keys. Every parameter
 * has a default, so Kotlin generates a no-arg constructor and keys absent from the JSON keep these
 * defaults. The body properties are recomputed on each read and are not part of equals, hashCode
 * or copy. For example, images ["a", "", "b", "a"] with imageId "b" gives galleryImageIds ["a"].
 */
package com.mellemex.uturn.app.mobile.feature.music

import com.google.gson.annotations.SerializedName as JsonName
import app.music.buildImageUrl
import app.music.filterPlatformTitles

/** A music album. */
data class MusicAlbum(
    val id: String = "",
    val title: String = "",
    @field:JsonName("album_type") val albumType: String? = null,
    val year: Int? = null,
    @field:JsonName("image_id") val imageId: String? = null,
    val images: List<String> = emptyList(),
    @field:JsonName("platform_ids") val platformIds: List<String> = emptyList(),
    @field:JsonName("platform_titles") val platformTitles: List<String> = emptyList(),
    @field:JsonName("published_platform_ids") val publishedPlatformIds: List<String> = emptyList(),
    @field:JsonName("track_count") val trackCount: Int = 0,
    @field:JsonName("disc_count") val discCount: Int = 1,
    @field:JsonName("total_duration_seconds") val totalDurationSeconds: Long = 0,
) {
    /** Full cover art URL. */
    val coverUrl: String? get() = imageId?.let { buildImageUrl(it) }

    /** Deduplicated gallery image ids, excluding blank ones and the cover. */
    val galleryImageIds: List<String>
        get() = images
            .filter { it.isNotBlank() && it != imageId }
            .distinct()

    /**
     * Built from the three platform lists on every access with no caching, so callers that read it
     * repeatedly pay the filter cost each time.
     */
    val publishedPlatformTitles: List<String>
        get() = filterPlatformTitles(platformIds, platformTitles, publishedPlatformIds)
}
