package com.mellemex.uturn.app.mobile.feature.music

import Qd.c_2
import app.music.filterPlatformTitles

data class MusicFeaturedAlbum(
    val id: String = "",
    @field:c_2("feature_id") val featureId: Int = 0,
    @field:c_2("album_id") val albumId: String = "",
    val title: String = "",
    @field:c_2("album_type") val albumType: String? = null,
    val year: Int? = null,
    @field:c_2("platform_ids") val platformIds: List<String> = emptyList(),
    @field:c_2("platform_titles") val platformTitles: List<String> = emptyList(),
    @field:c_2("published_platform_ids") val publishedPlatformIds: List<String> = emptyList(),
    @field:c_2("image_id") val imageId: String? = null,
    val images: List<String> = emptyList(),
    @field:c_2("track_count") val trackCount: Int = 0,
) {
    /**
     * Computed on every read from the three platform lists, so it never goes stale but repeats the
     * work each time.
     */
    val publishedPlatformTitles: List<String>
        get() = filterPlatformTitles(
            platformIds,
            platformTitles,
            publishedPlatformIds,
        )

    /**
     * The album id comes from albumId, not id, and featureId is dropped, so the result no longer
     * shows which feature row it came from.
     */
    fun toAlbum(): MusicAlbum {
        return MusicAlbum(
            id = albumId,
            title = title,
            albumType = albumType,
            year = year,
            imageId = imageId,
            images = images,
            platformIds = platformIds,
            platformTitles = platformTitles,
            publishedPlatformIds = publishedPlatformIds,
            trackCount = trackCount,
        )
    }
}
