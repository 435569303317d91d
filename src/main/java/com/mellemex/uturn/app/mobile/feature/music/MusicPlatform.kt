/*
 * Describes one music platform and its album and track counts, mapped from JSON by Gson.
 */
package com.mellemex.uturn.app.mobile.feature.music

import com.google.gson.annotations.SerializedName

data class MusicPlatform(
    val id: String = "",
    val title: String = "",
    @field:SerializedName("album_count") val albumCount: Int = 0,
    @field:SerializedName("track_count") val trackCount: Int = 0,
)
