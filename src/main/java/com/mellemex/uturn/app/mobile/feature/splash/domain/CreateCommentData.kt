/*
 * Created comment as Gson parses it; every field is nullable, so missing keys leave nulls.
 */
package com.mellemex.uturn.app.mobile.feature.splash.domain

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CreateCommentData(
    @SerializedName("id") val id: String?,
    @SerializedName("body") val body: String?,
    @SerializedName("status") val status: String?,
    @SerializedName("client_id") val clientId: String? = null,
)
