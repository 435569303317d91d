package com.mellemex.uturn.app.mobile.feature.story.model

import androidx.annotation.Keep

/**
 * RomCover Model
 * This model corresponds to the ROM cover in StoryRom.
 */
@Keep
data class RomCover(
    val id: String,
    val filenameDisk: String,
    val filenameDownload: String
)
