/*
 * Gson model of a created ticket; all four fields are nullable, so absent JSON keys become null.
 */
package com.mellemex.uturn.app.mobile.feature.splash.domain

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class CreateTicketData(
    @SerializedName("id") val id: String?,
    @SerializedName("status") val status: String?,
    @SerializedName("subject") val subject: String?,
    @SerializedName("type") val type: String?
)
