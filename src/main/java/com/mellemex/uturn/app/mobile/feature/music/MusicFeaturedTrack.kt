package com.mellemex.uturn.app.mobile.feature.music

import Qd.c_2
import app.music.filterPlatformTitles

data class MusicFeaturedTrack(
    val id: String = "",
    @field:c_2("feature_id") val featureId: Int = 0,
    @field:c_2("track_id") val trackId: String = "",
    @field:c_2("album_id") val albumId: String = "",
    val title: String = "",
    @field:c_2("album_title") val albumTitle: String = "",
    @field:c_2("album_type") val albumType: String? = null,
    @field:c_2("platform_ids") val platformIds: List<String> = emptyList(),
    @field:c_2("platform_titles") val platformTitles: List<String> = emptyList(),
    @field:c_2("published_platform_ids") val publishedPlatformIds: List<String> = emptyList(),
    @field:c_2("image_id") val imageId: String? = null,
    val position: Int = 0,
    @field:c_2("duration_seconds") val durationSeconds: Long = 0,
) {
    val publishedPlatformTitles: List<String>
        get() = filterPlatformTitles(
            platformIds,
            platformTitles,
            publishedPlatformIds,
        )

    /**
     * Builds an album from this single track: trackCount is fixed at 1, and year and images are
     * not passed because the featured track carries neither.
     */
    fun toAlbum(): MusicAlbum {
        return MusicAlbum(
            id = albumId,
            title = albumTitle,
            albumType = albumType,
            imageId = imageId,
            platformIds = platformIds,
            platformTitles = platformTitles,
            publishedPlatformIds = publishedPlatformIds,
            trackCount = 1,
        )
    }

    /**
     * Uses trackId as the id. The platform lists and imageId stay on the featured track and are
     * not copied.
     */
    fun toTrack(): MusicTrack {
        return MusicTrack(
            id = trackId,
            title = title,
            position = position,
            albumId = albumId,
            albumTitle = albumTitle,
            durationSeconds = durationSeconds,
        )
    }
}
