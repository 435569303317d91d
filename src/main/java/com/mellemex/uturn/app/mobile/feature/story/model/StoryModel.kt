/*
 * Immutable story record: text, status, dates and action fields, a required asset, and optional
 * ROM and platform links.
 */
package com.mellemex.uturn.app.mobile.feature.story.model

import androidx.annotation.Keep

@Keep
data class StoryModel(
    val id: String,
    val status: String,
    val dateCreated: String,
    val dateUpdated: String?,
    val storyType: String,
    val storyText: String,
    val storyActionText: String,
    val userGroup: String?,
    val storyAction: String?,
    val marketAction: String?,
    val bazaarAction: String? = null,
    val storyActionUrl: String?,
    val duration: String?,
    val watched: Boolean = false,
    val storyAsset: StoryAsset,
    val storyRom: StoryRom?,
    val storyPlatform: Platform?
)
