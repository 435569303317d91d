package com.mellemex.uturn.app.mobile.feature.splash.domain

import androidx.annotation.Keep
import json.JsonField

/**
 * Holds the created profile under the data key. It may be null.
 */
@Keep
data class CreateCommunityProfileResponse(
    @JsonField("data") val data: CreateCommunityProfileData?,
)
