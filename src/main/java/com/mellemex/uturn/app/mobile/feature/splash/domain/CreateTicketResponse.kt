/*
 * Wraps CreateTicketData under the JSON key data, which is null when that key is absent.
 */
package com.mellemex.uturn.app.mobile.feature.splash.domain

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class CreateTicketResponse(
    @SerializedName("data") val data: CreateTicketData?
)
