package com.mellemex.uturn.app.mobile.feature.story.model

import androidx.annotation.Keep

/**
 * StoryAsset Model
 * This model corresponds to the media asset associated with a story.
 */
@Keep
data class StoryAsset(
    val id: String,
    val filenameDisk: String,
    val filenameDownload: String
)
