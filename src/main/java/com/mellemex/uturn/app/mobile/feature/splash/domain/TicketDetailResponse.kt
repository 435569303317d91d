/*
 * Top-level envelope whose data key carries the ticket detail, which is null when the response
 * lacks it.
 */
package com.mellemex.uturn.app.mobile.feature.splash.domain

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class TicketDetailResponse(
    @SerializedName("data") val data: TicketDetailData?
)
