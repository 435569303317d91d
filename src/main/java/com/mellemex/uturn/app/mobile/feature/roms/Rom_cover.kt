/*
 * Serializable record of a cover file's id with its disk and download filenames.
 */
package com.mellemex.uturn.app.mobile.feature.roms

import kotlinx.serialization.Serializable

@Serializable
data class Rom_cover(
    val id: String,
    val filename_disk: String,
    val filename_download: String,
)
