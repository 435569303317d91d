package com.mellemex.uturn.app.mobile.feature.story.model

import androidx.annotation.Keep

/**
 * RomLogo Model
 * This model corresponds to the ROM logo in StoryRom.
 */
@Keep
data class RomLogo(
    val id: String,
    val filenameDisk: String,
    val filenameDownload: String
)
