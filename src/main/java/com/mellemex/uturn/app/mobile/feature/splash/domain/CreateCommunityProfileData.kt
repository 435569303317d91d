package com.mellemex.uturn.app.mobile.feature.splash.domain

import androidx.annotation.Keep
import json.JsonField

/**
 * Carries only the created profile's id, which may be null.
 */
@Keep
data class CreateCommunityProfileData(
    @JsonField("id") val id: String?,
)
