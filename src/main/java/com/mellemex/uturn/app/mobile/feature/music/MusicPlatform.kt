package com.mellemex.uturn.app.mobile.feature.music

import Qd.c_2

/**
 * Every field has a default, so it can be built with no arguments.
 */
data class MusicPlatform(
    val id: String = "",
    val title: String = "",
    @field:c_2("album_count") val albumCount: Int = 0,
    @field:c_2("track_count") val trackCount: Int = 0,
)
