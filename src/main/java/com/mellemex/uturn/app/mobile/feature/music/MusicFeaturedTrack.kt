/*
 * Holds one featured track entry as Gson reads it from JSON, carrying both the track's data and
 * that of its album. It can work out published platform titles and split into a MusicAlbum and a
 * MusicTrack, which share albumId and albumTitle.
 */
package com.mellemex.uturn.app.mobile.feature.music

import com.google.gson.annotations.SerializedName
import app.music.filterPlatformTitles

data class MusicFeaturedTrack(
    val id: String = "",
    @field:SerializedName("feature_id") val featureId: Int = 0,
    @field:SerializedName("track_id") val trackId: String = "",
    @field:SerializedName("album_id") val albumId: String = "",
    val title: String = "",
    @field:SerializedName("album_title") val albumTitle: String = "",
    @field:SerializedName("album_type") val albumType: String? = null,
    @field:SerializedName("platform_ids") val platformIds: List<String> = emptyList(),
    @field:SerializedName("platform_titles") val platformTitles: List<String> = emptyList(),
    @field:SerializedName("published_platform_ids") val publishedPlatformIds: List<String> = emptyList(),
    @field:SerializedName("image_id") val imageId: String? = null,
    val position: Int = 0,
    @field:SerializedName("duration_seconds") val durationSeconds: Long = 0,
) {
    /**
     * Recomputed on each read from the three platform lists, passed in the same order as in
     * MusicFeaturedAlbum.
     */
    val publishedPlatformTitles: List<String>
        get() = filterPlatformTitles(
            platformIds,
            platformTitles,
            publishedPlatformIds,
        )

    /**
     * Builds the album from the album fields only; year and images are not passed, and trackCount
     * is always 1.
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
     * The id comes from trackId; platform and image fields go only to the album side.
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
