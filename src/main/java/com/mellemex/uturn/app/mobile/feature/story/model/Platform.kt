/*
 * Holds a platform's two ids, titleEn, titleFa and a status string.
 */
package com.mellemex.uturn.app.mobile.feature.story.model

import androidx.annotation.Keep

@Keep
data class Platform(
    val id: String,
    val platformId: String,
    val titleEn: String,
    val titleFa: String,
    val status: String
)
