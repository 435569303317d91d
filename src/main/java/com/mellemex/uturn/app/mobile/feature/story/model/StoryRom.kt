/*
 * Immutable ROM record with a platform id, two titles, and optional cover, logo and platform.
 */
package com.mellemex.uturn.app.mobile.feature.story.model

import androidx.annotation.Keep

@Keep
data class StoryRom(
    val id: String,
    val platformId: String,
    val titleEn: String,
    val titleFa: String,
    val romCover: RomCover?,
    val romLogo: RomLogo?,
    val platform: Platform?
)
