package com.mellemex.uturn.app.mobile.feature.splash.domain

import androidx.annotation.Keep
import json.JsonField

/**
 * Wraps the profile under the data key. Data may be null.
 */
@Keep
data class CommunityProfileResponse(
    @JsonField("data") val data: CommunityProfileData?,
)
