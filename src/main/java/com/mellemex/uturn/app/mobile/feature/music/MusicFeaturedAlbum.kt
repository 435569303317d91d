/*
 * Holds one featured album entry as Gson reads it from JSON, with the SerializedName annotations
 * mapping snake_case keys to fields. It can work out the titles of its published platforms and
 * turn itself into a MusicAlbum for code that handles plain albums.
 */
package com.mellemex.uturn.app.mobile.feature.music

import com.google.gson.annotations.SerializedName
import app.music.filterPlatformTitles

data class MusicFeaturedAlbum(
    val id: String = "",
    @field:SerializedName("feature_id") val featureId: Int = 0,
    @field:SerializedName("album_id") val albumId: String = "",
    val title: String = "",
    @field:SerializedName("album_type") val albumType: String? = null,
    val year: Int? = null,
    @field:SerializedName("platform_ids") val platformIds: List<String> = emptyList(),
    @field:SerializedName("platform_titles") val platformTitles: List<String> = emptyList(),
    @field:SerializedName("published_platform_ids") val publishedPlatformIds: List<String> = emptyList(),
    @field:SerializedName("image_id") val imageId: String? = null,
    val images: List<String> = emptyList(),
    @field:SerializedName("track_count") val trackCount: Int = 0,
) {
    /**
     * Has no backing field, so filterPlatformTitles runs again on every read, given the three
     * platform lists in this order.
     */
    val publishedPlatformTitles: List<String>
        get() = filterPlatformTitles(
            platformIds,
            platformTitles,
            publishedPlatformIds,
        )

    /**
     * The album id comes from albumId, not from this entry's own id, and featureId is dropped.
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
