package com.mellemex.uturn.app.mobile.feature.splash.domain

import json.JsonKey
import androidx.annotation.Keep

/**
 * The ticket sits under the "data" key and may be null.
 */
@Keep
data class TicketDetailResponse(
    @JsonKey("data") val data: TicketDetailData?
)
