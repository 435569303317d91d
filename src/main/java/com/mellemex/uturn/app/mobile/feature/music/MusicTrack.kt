/*
 * Describes one music track as Gson reads it, mapping snake_case JSON keys onto fields; every
 * field has a default, so the constructor can run with no values.
 */
package com.mellemex.uturn.app.mobile.feature.music

import com.google.gson.annotations.SerializedName as JsonName

data class MusicTrack(
    val id: String = "",
    val title: String = "",
    val position: Int = 0,
    @field:JsonName("track_number") val trackNumber: Int? = null,
    @field:JsonName("disc_number") val discNumber: Int? = null,
    @field:JsonName("duration_seconds") val durationSeconds: Long = 0L,
    @field:JsonName("album_id") val albumId: String = "",
    @field:JsonName("album_title") val albumTitle: String = "",
)
